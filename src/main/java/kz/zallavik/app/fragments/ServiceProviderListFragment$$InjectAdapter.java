package kz.zallavik.app.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;

/**
 * kz.zallavik.app.fragments.ServiceProviderListFragment has fields that use @Inject.
 */
public final class ServiceProviderListFragment$$InjectAdapter extends Binding<ServiceProviderListFragment> implements Provider<ServiceProviderListFragment>, MembersInjector<ServiceProviderListFragment> {
  private Binding<SettingReader> settingReader;
  private Binding<EntityManager> entityManager;
  private Binding<BaseFragment> supertype;

  /**
   * false marks this binding as non-singleton. get() builds a new fragment on every call.
   */
  public ServiceProviderListFragment$$InjectAdapter() {
    super("kz.zallavik.app.fragments.ServiceProviderListFragment", "members/kz.zallavik.app.fragments.ServiceProviderListFragment", false, ServiceProviderListFragment.class);
  }

  /**
   * Used by the JIT to link this adapter to its dependencies.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    settingReader = (Binding<SettingReader>) linker.requestBinding("kz.zallavik.app.utils.SettingReader", ServiceProviderListFragment.class, getClass().getClassLoader());
    entityManager = (Binding<EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager", ServiceProviderListFragment.class, getClass().getClassLoader());
    // The "members/" key asks for BaseFragment's member injector rather than a provider. The flags
    // allow BaseFragment to have no injected fields of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", ServiceProviderListFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used by the JIT to gather all the dependencies of this binding.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are field or supertype injections. Nothing goes into getBindings because the
    // fragment is built with its no-argument constructor.
    injectMembersBindings.add(settingReader);
    injectMembersBindings.add(entityManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of kz.zallavik.app.fragments.ServiceProviderListFragment.  Instances
   * are created with {@code new ServiceProviderListFragment()} and injected by calling
   * {@link #injectMembers} on it.
   */
  @Override public ServiceProviderListFragment get() {
    ServiceProviderListFragment result = new ServiceProviderListFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields {@code kz.zallavik.app.fragments.ServiceProviderListFragment.settingReader},
   * {@code kz.zallavik.app.fragments.ServiceProviderListFragment.entityManager} and its superclass.
   */
  @Override public void injectMembers(ServiceProviderListFragment object) {
    object.settingReader = settingReader.get();
    object.entityManager = entityManager.get();
    // The superclass's fields are filled after this class's own. Skipping this call would leave
    // BaseFragment's injected fields unset.
    supertype.injectMembers(object);
  }

}
