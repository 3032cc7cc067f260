/*
 * Supplies CompanyListFragment instances to Dagger's object graph and fills their injected fields.
 * The linker calls attach first, which resolves one binding for each of the six field types plus
 * the members binding of BaseFragment. getDependencies then reports all seven as members-injection
 * dependencies. get builds a fragment and hands it to injectMembers, which assigns each field from
 * its binding and then lets the BaseFragment binding fill the inherited fields. attach must run
 * before get or injectMembers, because every binding field starts out null.
 */
package kz.zallavik.app.fragments;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;

public final class CompanyListFragment$$InjectAdapter extends Binding<CompanyListFragment> implements Provider<CompanyListFragment>, MembersInjector<CompanyListFragment> {
  private Binding<ProjectSettings> projectSettings;
  private Binding<MainRepository> mainRepository;
  private Binding<SettingReader> settingReader;
  private Binding<EntityManager> entityManager;
  private Binding<Picasso> picasso;
  private Binding<Context> context;
  private Binding<BaseFragment> supertype;

  public CompanyListFragment$$InjectAdapter() {
    // The first key serves callers that ask for a CompanyListFragment, and the second serves
    // callers that only want its fields injected; false marks the binding as not a singleton, so
    // each get builds a new fragment.
    super("kz.zallavik.app.fragments.CompanyListFragment", "members/kz.zallavik.app.fragments.CompanyListFragment", false, CompanyListFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    projectSettings = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", CompanyListFragment.class, getClass().getClassLoader());
    mainRepository = (Binding<MainRepository>) linker.requestBinding("kz.zallavik.app.resource.MainRepository", CompanyListFragment.class, getClass().getClassLoader());
    settingReader = (Binding<SettingReader>) linker.requestBinding("kz.zallavik.app.utils.SettingReader", CompanyListFragment.class, getClass().getClassLoader());
    entityManager = (Binding<EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager", CompanyListFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", CompanyListFragment.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", CompanyListFragment.class, getClass().getClassLoader());
    // The members/ prefix asks for BaseFragment's field-injection binding rather than a way to
    // construct one, so the inherited fields get filled without a second instance.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", CompanyListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because the fragment is built with its no-argument constructor;
    // every dependency is used only for field injection.
    injectMembersBindings.add(projectSettings);
    injectMembersBindings.add(mainRepository);
    injectMembersBindings.add(settingReader);
    injectMembersBindings.add(entityManager);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(context);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CompanyListFragment get() {
    CompanyListFragment result = new CompanyListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CompanyListFragment object) {
    object.projectSettings = projectSettings.get();
    object.mainRepository = mainRepository.get();
    object.settingReader = settingReader.get();
    object.entityManager = entityManager.get();
    object.picasso = picasso.get();
    object.context = context.get();
    // The superclass fields are filled last, after the six fields declared on CompanyListFragment.
    supertype.injectMembers(object);
  }
}
