package kz.zallavik.app.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;

/**
 * kz.zallavik.app.fragments.SignInFragment has fields that use @Inject.
 */
public final class SignInFragment$$InjectAdapter extends Binding<SignInFragment> implements Provider<SignInFragment>, MembersInjector<SignInFragment> {
  /**
   * The binding field order differs from the declaration order, but each get() is independent, so
   * the order does not matter.
   */
  private Binding<ProjectSettings> projectSettings;
  private Binding<Credential> credential;
  private Binding<EntityManager> entityManager;
  private Binding<SettingReader> settingReader;
  private Binding<BaseFragment> supertype;

  public SignInFragment$$InjectAdapter() {
    // false marks this binding as non-singleton. get() builds a new SignInFragment on every call.
    super("kz.zallavik.app.fragments.SignInFragment", "members/kz.zallavik.app.fragments.SignInFragment", false, SignInFragment.class);
  }

  /**
   * Used by the JIT to link this adapter to its dependencies.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    projectSettings = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", SignInFragment.class, getClass().getClassLoader());
    credential = (Binding<Credential>) linker.requestBinding("kz.zallavik.app.models.Credential", SignInFragment.class, getClass().getClassLoader());
    entityManager = (Binding<EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager", SignInFragment.class, getClass().getClassLoader());
    settingReader = (Binding<SettingReader>) linker.requestBinding("kz.zallavik.app.utils.SettingReader", SignInFragment.class, getClass().getClassLoader());
    // The "members/" key requests BaseFragment's member injector. The flags allow BaseFragment to
    // have no injected fields.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", SignInFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used by the JIT to gather all the dependencies of this binding.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only field and supertype injections are listed. The constructor takes no arguments, so
    // getBindings stays empty.
    injectMembersBindings.add(projectSettings);
    injectMembersBindings.add(credential);
    injectMembersBindings.add(entityManager);
    injectMembersBindings.add(settingReader);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of kz.zallavik.app.fragments.SignInFragment.  Instances
   * are created with {@code new SignInFragment()} and injected by calling
   * {@link #injectMembers} on it.
   */
  @Override public SignInFragment get() {
    SignInFragment result = new SignInFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields {@code kz.zallavik.app.fragments.SignInFragment.settingReader}, {@code kz.zallavik.app.fragments.SignInFragment.credential}, {@code kz.zallavik.app.fragments.SignInFragment.entityManager}, {@code kz.zallavik.app.fragments.SignInFragment.projectSettings} and its superclass.
   */
  @Override public void injectMembers(SignInFragment object) {
    object.projectSettings = projectSettings.get();
    object.credential = credential.get();
    object.entityManager = entityManager.get();
    object.settingReader = settingReader.get();
    // BaseFragment's fields are filled last. Without this call they would stay unset.
    supertype.injectMembers(object);
  }

}
