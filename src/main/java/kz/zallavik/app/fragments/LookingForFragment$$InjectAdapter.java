package kz.zallavik.app.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;

/**
 * A type-safe repository for members and their {@code @Inject} annotations.
 *
 * <p>This class supports <a href="https://github.com/square/javawriter">code
 * generation</a>. This type is <strong>not</strong> part of the stable public
 * API. Its interface may change as required to implement new language or VM
 * features.
 */
public final class LookingForFragment$$InjectAdapter extends Binding<LookingForFragment> implements Provider<LookingForFragment>, MembersInjector<LookingForFragment> {
  /**
   * All four stay null until attach runs, so get and injectMembers only work after linking.
   */
  private Binding<MainRepository> mainRepository;
  private Binding<SettingReader> settingReader;
  private Binding<EntityManager> entityManager;
  private Binding<BaseFragment> supertype;

  public LookingForFragment$$InjectAdapter() {
    // false marks this binding as not a singleton, so each get call builds a new fragment.
    super("kz.zallavik.app.fragments.LookingForFragment", "members/kz.zallavik.app.fragments.LookingForFragment", false, LookingForFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mainRepository = (Binding<MainRepository>) linker.requestBinding("kz.zallavik.app.resource.MainRepository", LookingForFragment.class, getClass().getClassLoader());
    settingReader = (Binding<SettingReader>) linker.requestBinding("kz.zallavik.app.utils.SettingReader", LookingForFragment.class, getClass().getClassLoader());
    entityManager = (Binding<EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager", LookingForFragment.class, getClass().getClassLoader());
    // The members key fills BaseFragment's injected fields without constructing a BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", LookingForFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are members dependencies because the fragment receives them by field injection
    // after a no-argument constructor.
    injectMembersBindings.add(mainRepository);
    injectMembersBindings.add(settingReader);
    injectMembersBindings.add(entityManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LookingForFragment get() {
    LookingForFragment result = new LookingForFragment();
    // Fields are set before any lifecycle callback, which onViewCreated relies on when it calls
    // entityManager.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LookingForFragment object) {
    // Each value comes from its own binding, so whether instances are shared depends on how those
    // types are bound.
    object.mainRepository = mainRepository.get();
    object.settingReader = settingReader.get();
    object.entityManager = entityManager.get();
    supertype.injectMembers(object);
  }

}
