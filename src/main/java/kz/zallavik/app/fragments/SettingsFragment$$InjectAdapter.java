/*
 * Supplies SettingsFragment instances to the Dagger object graph and fills their @Inject fields.
 * The linker calls attach first, which resolves one binding for each injected dependency plus the
 * members binding of BaseFragment. getDependencies then reports all seven so the graph can check
 * them. get builds a fresh fragment with the no-argument constructor and hands it to
 * injectMembers, which sets the six fields of SettingsFragment and then runs BaseFragment's field
 * injection. Every binding field stays null until attach has run, so get and injectMembers rely on
 * that order.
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
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;

/**
 * Injection binding for {@code kz.zallavik.app.fragments.SettingsFragment}.
 *
 * @see kz.zallavik.app.fragments.SettingsFragment
 */
public final class SettingsFragment$$InjectAdapter extends Binding<SettingsFragment>
    implements Provider<SettingsFragment>, MembersInjector<SettingsFragment> {
  /**
   * Set by attach; each holds the binding whose get() supplies the field of the same name on
   * SettingsFragment.
   */
  private Binding<ProjectSettings> projectSettings;
  private Binding<Credential> credential;
  private Binding<MainRepository> mainRepository;
  private Binding<EntityManager> entityManager;
  private Binding<SettingReader> settingReader;
  private Binding<Picasso> picasso;
  private Binding<BaseFragment> supertype;

  public SettingsFragment$$InjectAdapter() {
    // The first key is the provider key and the second the members-injection key. The false marks
    // the binding as not singleton, so every get() returns a new fragment.
    super("kz.zallavik.app.fragments.SettingsFragment", "members/kz.zallavik.app.fragments.SettingsFragment", false, SettingsFragment.class);
  }

  /**
   * This method links the binding for field and constructor injections.
   *
   * @param linker is used to lookup bindings that the binding depends on.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    projectSettings = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", SettingsFragment.class, getClass().getClassLoader());
    credential = (Binding<Credential>) linker.requestBinding("kz.zallavik.app.models.Credential", SettingsFragment.class, getClass().getClassLoader());
    mainRepository = (Binding<MainRepository>) linker.requestBinding("kz.zallavik.app.resource.MainRepository", SettingsFragment.class, getClass().getClassLoader());
    entityManager = (Binding<EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager", SettingsFragment.class, getClass().getClassLoader());
    settingReader = (Binding<SettingReader>) linker.requestBinding("kz.zallavik.app.utils.SettingReader", SettingsFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", SettingsFragment.class, getClass().getClassLoader());
    // The members/ prefix asks for BaseFragment's field injection, not for a provider of
    // BaseFragment instances. The false flag lets BaseFragment have no injectable members.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", SettingsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * This method adds the member injection bindings to the injectMembersBindings set.
   *
   * @param getBindings Add injected bindings to this set.
   * @param injectMembersBindings Add other bindings to this set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven go into injectMembersBindings and none into getBindings, because the constructor
    // takes no arguments and every dependency is field-injected.
    injectMembersBindings.add(projectSettings);
    injectMembersBindings.add(credential);
    injectMembersBindings.add(mainRepository);
    injectMembersBindings.add(entityManager);
    injectMembersBindings.add(settingReader);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingsFragment get() {
    SettingsFragment result = new SettingsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsFragment object) {
    object.projectSettings = projectSettings.get();
    object.credential = credential.get();
    object.mainRepository = mainRepository.get();
    object.entityManager = entityManager.get();
    object.settingReader = settingReader.get();
    object.picasso = picasso.get();
    // Runs last, so the supertype's fields are set after the subclass's own.
    supertype.injectMembers(object);
  }

}
