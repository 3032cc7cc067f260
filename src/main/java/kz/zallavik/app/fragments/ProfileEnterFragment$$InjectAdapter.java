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

/**
 * Injection adapter for {@link dagger.ObjectGraph} to know how to inject
 * {@link kz.zallavik.app.fragments.ProfileEnterFragment} objects.
 */
public final class ProfileEnterFragment$$InjectAdapter
    extends Binding<ProfileEnterFragment> implements Provider<ProfileEnterFragment>, MembersInjector<ProfileEnterFragment> {

  private Binding<Picasso> picasso;
  private Binding<ProjectSettings> projectSettings;
  private Binding<Credential> credential;
  private Binding<MainRepository> mainRepository;
  private Binding<EntityManager> entityManager;
  private Binding<SettingReader> settingReader;
  private Binding<SecurityContext> securityContext;
  private Binding<BaseFragment> supertype;

  /** Creates a new instance and provides some details to Dagger. */
  public ProfileEnterFragment$$InjectAdapter() {
    // The first key serves instance requests and the second serves members-only requests. false
    // means get() builds a new fragment each time and never caches one.
    super("kz.zallavik.app.fragments.ProfileEnterFragment", "members/kz.zallavik.app.fragments.ProfileEnterFragment", false, ProfileEnterFragment.class);
  }

  /**
   * Requests the bindings of all injected fields and of the supertype's members.
   * @param linker used to create injection adapters for other required types.
   */
  @Override
  public void attach(Linker linker) {
    // Each key must match the fully qualified type name a module binds. If a bound class is
    // renamed or moved without changing this string, linking fails. ProfileEnterFragment.class is
    // recorded as the type that needs the binding.
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", ProfileEnterFragment.class, getClass().getClassLoader());
    projectSettings = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", ProfileEnterFragment.class, getClass().getClassLoader());
    credential = (Binding<Credential>) linker.requestBinding("kz.zallavik.app.models.Credential", ProfileEnterFragment.class, getClass().getClassLoader());
    mainRepository = (Binding<MainRepository>) linker.requestBinding("kz.zallavik.app.resource.MainRepository", ProfileEnterFragment.class, getClass().getClassLoader());
    entityManager = (Binding<EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager", ProfileEnterFragment.class, getClass().getClassLoader());
    settingReader = (Binding<SettingReader>) linker.requestBinding("kz.zallavik.app.utils.SettingReader", ProfileEnterFragment.class, getClass().getClassLoader());
    securityContext = (Binding<SecurityContext>) linker.requestBinding("kz.zallavik.app.models.SecurityContext", ProfileEnterFragment.class, getClass().getClassLoader());
    // false lets BaseFragment have no injectable members of its own. true marks the binding as a
    // library binding.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", ProfileEnterFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Provides the binding for {@link dagger.ObjectGraph} to set
   * up the object graph and inject fields and methods.
   * @param getBindings set of bindings injected directly into the object graph.
   * @param injectMembersBindings set of bindings injected into
   *          fields and methods of existing object instances.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into getBindings. The fragment has a no-arg
    // constructor, so only its fields need values. Adding supertype makes graph validation cover
    // BaseFragment's fields too.
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(projectSettings);
    injectMembersBindings.add(credential);
    injectMembersBindings.add(mainRepository);
    injectMembersBindings.add(entityManager);
    injectMembersBindings.add(settingReader);
    injectMembersBindings.add(securityContext);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance that is annotated with
   * {@code @Inject} and has had its members injected. This method
   * supports {@link dagger.ObjectGraph} requests for an instance
   * of {@link kz.zallavik.app.fragments.ProfileEnterFragment}. This
   * method instantiates the instance, retrieves its
   * dependencies, sets the dependency fields to the injected values, and
   * returns the instance.
   */
  @Override
  public ProfileEnterFragment get() {
    // Every injected field stays null until injectMembers runs.
    ProfileEnterFragment result = new ProfileEnterFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code object}. This method
   * supports {@link dagger.ObjectGraph} requests for members-injection
   * requests; object-graph injection; and injection of the fields and methods of
   * types which cannot be constructor-injected.
   */
  @Override
  public void injectMembers(ProfileEnterFragment object) {
    // attach must have run first, or these bindings are null and the call throws
    // NullPointerException. This class's fields are set before BaseFragment's members are
    // injected.
    object.picasso = picasso.get();
    object.projectSettings = projectSettings.get();
    object.credential = credential.get();
    object.mainRepository = mainRepository.get();
    object.entityManager = entityManager.get();
    object.settingReader = settingReader.get();
    object.securityContext = securityContext.get();
    supertype.injectMembers(object);
  }

}
