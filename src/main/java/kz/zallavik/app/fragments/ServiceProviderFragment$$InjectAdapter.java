/*
 * Supplies ServiceProviderFragment instances to the Dagger object graph and fills their injected
 * fields. attach resolves one binding per field, plus the BaseFragment members binding.
 * getDependencies reports those bindings to the graph. injectMembers copies each binding's value
 * into the fragment and then hands off to the supertype binding. attach must run before get or
 * injectMembers, because every binding field is null until then.
 */
package kz.zallavik.app.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;
import kz.zallavik.app.utils.TestUtil;

public final class ServiceProviderFragment$$InjectAdapter extends Binding<ServiceProviderFragment> implements Provider<ServiceProviderFragment>, MembersInjector<ServiceProviderFragment> {
  /**
   * Each Binding field below is set in attach and read in injectMembers; all are null until the
   * linker calls attach.
   */
  private Binding<ProjectSettings> projectSettings;

  private Binding<Credential> credential;

  private Binding<EntityManager> entityManager;

  private Binding<SettingReader> settingReader;

  private Binding<TestUtil> testUtil;

  private Binding<MainRepository> mainRepository;

  /**
   * Members-injection binding for BaseFragment, used to fill the superclass's own injected fields.
   */
  private Binding<BaseFragment> supertype;

  public ServiceProviderFragment$$InjectAdapter() {
    // Registers the class name as the provide key and the "members/" name as the members key;
    // false marks it as not a singleton, so each get creates a new fragment.
    super("kz.zallavik.app.fragments.ServiceProviderFragment", "members/kz.zallavik.app.fragments.ServiceProviderFragment", false, ServiceProviderFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    projectSettings = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", ServiceProviderFragment.class, getClass().getClassLoader());
    credential = (Binding<Credential>) linker.requestBinding("kz.zallavik.app.models.Credential", ServiceProviderFragment.class, getClass().getClassLoader());
    entityManager = (Binding<EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager", ServiceProviderFragment.class, getClass().getClassLoader());
    settingReader = (Binding<SettingReader>) linker.requestBinding("kz.zallavik.app.utils.SettingReader", ServiceProviderFragment.class, getClass().getClassLoader());
    testUtil = (Binding<TestUtil>) linker.requestBinding("kz.zallavik.app.utils.TestUtil", ServiceProviderFragment.class, getClass().getClassLoader());
    mainRepository = (Binding<MainRepository>) linker.requestBinding("kz.zallavik.app.resource.MainRepository", ServiceProviderFragment.class, getClass().getClassLoader());
    // Requested by its "members/" key rather than the plain type, so the linker returns the
    // binding that injects BaseFragment's fields instead of one that builds a BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", ServiceProviderFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven bindings go to the members set and none to getBindings, because the fragment is
    // built with its no-argument constructor and needs no constructor arguments.
    injectMembersBindings.add(projectSettings);
    injectMembersBindings.add(credential);
    injectMembersBindings.add(entityManager);
    injectMembersBindings.add(settingReader);
    injectMembersBindings.add(testUtil);
    injectMembersBindings.add(mainRepository);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ServiceProviderFragment get() {
    ServiceProviderFragment result = new ServiceProviderFragment();
    // A fresh fragment from get is injected at once, so callers never receive it with null
    // dependencies.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ServiceProviderFragment object) {
    object.projectSettings = projectSettings.get();
    object.credential = credential.get();
    object.entityManager = entityManager.get();
    object.settingReader = settingReader.get();
    object.testUtil = testUtil.get();
    object.mainRepository = mainRepository.get();
    // Supertype fields are injected last, after this class's six fields are assigned.
    supertype.injectMembers(object);
  }
}
