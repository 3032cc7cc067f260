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
import kz.zallavik.app.utils.TestUtil;

/**
 * Injection binding for {@link MapFragment}; Dagger finds it by its class name.
 */
public final class MapFragment$$InjectAdapter extends Binding<MapFragment> implements Provider<MapFragment>, MembersInjector<MapFragment> {
  private Binding<Credential> credential;

  private Binding<EntityManager> entityManager;

  private Binding<MainRepository> mainRepository;

  private Binding<ProjectSettings> projectSettings;

  private Binding<SettingReader> settingReader;

  private Binding<Picasso> picasso;

  private Binding<TestUtil> testUtil;

  /**
   * Binding for BaseFragment's members, so fields declared in the superclass get filled as well.
   */
  private Binding<BaseFragment> supertype;

  public MapFragment$$InjectAdapter() {
    // The first key serves provider lookups and the second serves members-only injection. False
    // marks the binding as not a singleton, so each get() builds a new fragment.
    super("kz.zallavik.app.fragments.MapFragment", "members/kz.zallavik.app.fragments.MapFragment", false, MapFragment.class);
  }

  /**
   * Requests the bindings of all injected fields and of the supertype's members.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    projectSettings = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", MapFragment.class, getClass().getClassLoader());
    credential = (Binding<Credential>) linker.requestBinding("kz.zallavik.app.models.Credential", MapFragment.class, getClass().getClassLoader());
    mainRepository = (Binding<MainRepository>) linker.requestBinding("kz.zallavik.app.resource.MainRepository", MapFragment.class, getClass().getClassLoader());
    entityManager = (Binding<EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager", MapFragment.class, getClass().getClassLoader());
    settingReader = (Binding<SettingReader>) linker.requestBinding("kz.zallavik.app.utils.SettingReader", MapFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", MapFragment.class, getClass().getClassLoader());
    testUtil = (Binding<TestUtil>) linker.requestBinding("kz.zallavik.app.utils.TestUtil", MapFragment.class, getClass().getClassLoader());
    // The members/ prefix asks for BaseFragment's members injector rather than a provider. The
    // trailing false and true let BaseFragment have no injectable fields of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", MapFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Collects the bindings this adapter depends on.
   * @param getBindings Set of bindings that provide objects the caller can inject into code.
   * @param injectMembersBindings Set of MembersInjectors that this Binding depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All bindings go into injectMembersBindings and none into getBindings, because nothing
    // reaches a constructor. attach must run first, or these fields are still null.
    injectMembersBindings.add(projectSettings);
    injectMembersBindings.add(credential);
    injectMembersBindings.add(mainRepository);
    injectMembersBindings.add(entityManager);
    injectMembersBindings.add(settingReader);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(testUtil);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new fragment and injects its members.
   *
   * @return the injected fragment
   */
  @Override
  public MapFragment get() {
    // Only the no-argument constructor is used; every dependency arrives through fields
    // afterwards.
    MapFragment result = new MapFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fields marked with &#064;{@link javax.inject.Inject}.
   *
   * @param object An object whose fields should be injected
   */
  @Override
  public void injectMembers(MapFragment object) {
    // Each field gets whatever its binding's get() returns now, so sharing between fragments
    // depends on that binding's scope.
    object.projectSettings = projectSettings.get();
    object.credential = credential.get();
    object.mainRepository = mainRepository.get();
    object.entityManager = entityManager.get();
    object.settingReader = settingReader.get();
    object.picasso = picasso.get();
    object.testUtil = testUtil.get();
    // Superclass fields are injected last, after this class's own fields.
    supertype.injectMembers(object);
  }
}
