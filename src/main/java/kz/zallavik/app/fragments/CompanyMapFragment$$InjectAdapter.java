/*
 * Supplies and fills CompanyMapFragment instances for a Dagger 1 object graph. The Linker calls
 * attach, which stores the binding for each injected dependency in a field. getDependencies then
 * reports all of them as members-injection dependencies so the graph can check them. get builds a
 * fragment with its no-argument constructor and passes it to injectMembers. injectMembers writes
 * each dependency into the fragment's package-visible fields and then lets the BaseFragment
 * binding inject the inherited members. attach must run before get or injectMembers, because the
 * fields start out null.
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

/**
 * A {@link Binding} for members of {@link CompanyMapFragment}.
 */
public final class CompanyMapFragment$$InjectAdapter extends Binding<CompanyMapFragment>
        implements Provider<CompanyMapFragment>, MembersInjector<CompanyMapFragment> {
  /**
   * Bindings resolved in attach; each stays null until the Linker has called attach.
   */
  private Binding<ProjectSettings> projectSettings;
  private Binding<MainRepository> mainRepository;
  private Binding<SettingReader> settingReader;
  private Binding<EntityManager> entityManager;
  private Binding<Picasso> picasso;
  private Binding<Context> context;
  /**
   * Members-injection binding for BaseFragment, used to fill the fields the fragment inherits.
   */
  private Binding<BaseFragment> supertype;

  public CompanyMapFragment$$InjectAdapter() {
    // The first key names the provided type and the second the members-injection key; false marks
    // the binding as not a singleton, so each get builds a new fragment.
    super("kz.zallavik.app.fragments.CompanyMapFragment", "members/kz.zallavik.app.fragments.CompanyMapFragment", false, CompanyMapFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    projectSettings = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", CompanyMapFragment.class, getClass().getClassLoader());
    mainRepository = (Binding<MainRepository>) linker.requestBinding("kz.zallavik.app.resource.MainRepository", CompanyMapFragment.class, getClass().getClassLoader());
    settingReader = (Binding<SettingReader>) linker.requestBinding("kz.zallavik.app.utils.SettingReader", CompanyMapFragment.class, getClass().getClassLoader());
    entityManager = (Binding<EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager", CompanyMapFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", CompanyMapFragment.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", CompanyMapFragment.class, getClass().getClassLoader());
    // The members key is requested with mustHaveInjections false and library true, unlike the
    // plain keys above.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", CompanyMapFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(projectSettings);
    injectMembersBindings.add(mainRepository);
    injectMembersBindings.add(settingReader);
    injectMembersBindings.add(entityManager);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(context);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to create instances when needed.
   */
  @Override
  public CompanyMapFragment get() {
    CompanyMapFragment result = new CompanyMapFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies for members injection.
   */
  @Override
  public void injectMembers(CompanyMapFragment object) {
    object.projectSettings = projectSettings.get();
    object.mainRepository = mainRepository.get();
    object.settingReader = settingReader.get();
    object.entityManager = entityManager.get();
    object.picasso = picasso.get();
    object.context = context.get();
    // Inherited members are filled through the supertype binding, after this class's own fields.
    supertype.injectMembers(object);
  }

}
