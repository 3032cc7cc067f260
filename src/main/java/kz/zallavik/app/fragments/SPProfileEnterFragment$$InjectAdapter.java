/*
 * Supplies SPProfileEnterFragment instances to the Dagger 1 object graph and fills their injected
 * fields. The linker calls attach first to resolve one binding per dependency, then
 * getDependencies reports those bindings, and only after that can get or injectMembers run,
 * because both read the resolved bindings. Each field value comes from its binding's get, and
 * BaseFragment's own fields are filled last through the supertype binding.
 */
package kz.zallavik.app.fragments;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.models.SecurityContext;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;

public final class SPProfileEnterFragment$$InjectAdapter extends Binding<SPProfileEnterFragment> implements Provider<SPProfileEnterFragment>, MembersInjector<SPProfileEnterFragment> {
  private Binding<Picasso> picasso;
  private Binding<ProjectSettings> projectSettings;
  private Binding<Credential> credential;
  private Binding<MainRepository> mainRepository;
  private Binding<EntityManager> entityManager;
  private Binding<SettingReader> settingReader;
  private Binding<SecurityContext> securityContext;
  private Binding<BaseFragment> supertype;

  public SPProfileEnterFragment$$InjectAdapter() {
    // The first key is the provide key and the second is the members-injection key; false marks
    // the binding as not singleton, so every get call builds a new fragment.
    super("kz.zallavik.app.fragments.SPProfileEnterFragment", "members/kz.zallavik.app.fragments.SPProfileEnterFragment", false, SPProfileEnterFragment.class);
  }

  @Override public void attach(Linker linker) {
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", SPProfileEnterFragment.class, getClass().getClassLoader());
    projectSettings = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", SPProfileEnterFragment.class, getClass().getClassLoader());
    credential = (Binding<Credential>) linker.requestBinding("kz.zallavik.app.models.Credential", SPProfileEnterFragment.class, getClass().getClassLoader());
    mainRepository = (Binding<MainRepository>) linker.requestBinding("kz.zallavik.app.resource.MainRepository", SPProfileEnterFragment.class, getClass().getClassLoader());
    entityManager = (Binding<EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager", SPProfileEnterFragment.class, getClass().getClassLoader());
    settingReader = (Binding<SettingReader>) linker.requestBinding("kz.zallavik.app.utils.SettingReader", SPProfileEnterFragment.class, getClass().getClassLoader());
    securityContext = (Binding<SecurityContext>) linker.requestBinding("kz.zallavik.app.models.SecurityContext", SPProfileEnterFragment.class, getClass().getClassLoader());
    // The members key asks for BaseFragment's field injector rather than for an instance, so the
    // superclass fields are set on this same object.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", SPProfileEnterFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Every binding goes into the members set and none into the get set, because the fragment is
   * built with a no-argument constructor and needs nothing before it exists.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(projectSettings);
    injectMembersBindings.add(credential);
    injectMembersBindings.add(mainRepository);
    injectMembersBindings.add(entityManager);
    injectMembersBindings.add(settingReader);
    injectMembersBindings.add(securityContext);
    injectMembersBindings.add(supertype);
  }

  @Override public SPProfileEnterFragment get() {
    SPProfileEnterFragment result = new SPProfileEnterFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Writes straight to the fragment's fields, so those fields must stay reachable from this
   * package; calling this before attach throws a NullPointerException on the first binding, which
   * is still null.
   */
  @Override public void injectMembers(SPProfileEnterFragment object) {
    object.picasso = picasso.get();
    object.projectSettings = projectSettings.get();
    object.credential = credential.get();
    object.mainRepository = mainRepository.get();
    object.entityManager = entityManager.get();
    object.settingReader = settingReader.get();
    object.securityContext = securityContext.get();
    // Fills the fields declared on BaseFragment, which the assignments above do not cover.
    supertype.injectMembers(object);
  }
}
