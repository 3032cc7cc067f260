/*
 * Supplies PlaceRoadEventDetailsFragment instances to the Dagger 1 object graph and fills their
 * injected fields. The Linker must call attach first, which looks up one binding per dependency by
 * its key. getDependencies then reports those bindings, and get or injectMembers read a value from
 * each one and write it into the fragment. Fields declared on BaseFragment are handed to the
 * supertype members binding, which runs last.
 */
package kz.zallavik.app.fragments;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import kz.zallavik.app.fragments.core.BaseFragment;

public final class PlaceRoadEventDetailsFragment$$InjectAdapter extends Binding<PlaceRoadEventDetailsFragment> implements javax.inject.Provider<PlaceRoadEventDetailsFragment>, dagger.MembersInjector<PlaceRoadEventDetailsFragment> {
  /**
   * Each field holds the resolved binding for one injected field of the fragment. They stay null
   * until attach runs, so calling get or injectMembers before that throws a NullPointerException.
   */
  private Binding<kz.zallavik.app.app.ProjectSettings> projectSettings;
  private Binding<kz.zallavik.app.models.Credential> credential;
  private Binding<kz.zallavik.app.resource.MainRepository> mainRepository;
  private Binding<kz.zallavik.app.utils.EntityManager> entityManager;
  private Binding<kz.zallavik.app.utils.SettingReader> settingReader;
  private Binding<com.squareup.picasso.Picasso> picasso;
  private Binding<kz.zallavik.app.utils.TestUtil> testUtil;
  private Binding<BaseFragment> supertype;

  public PlaceRoadEventDetailsFragment$$InjectAdapter() {
    // The first key provides the fragment itself and the second, prefixed "members/", injects its
    // fields. False marks the binding as not a singleton, so each get builds a new fragment.
    super("kz.zallavik.app.fragments.PlaceRoadEventDetailsFragment", "members/kz.zallavik.app.fragments.PlaceRoadEventDetailsFragment", false, PlaceRoadEventDetailsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    projectSettings = (Binding<kz.zallavik.app.app.ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", PlaceRoadEventDetailsFragment.class, getClass().getClassLoader());
    credential = (Binding<kz.zallavik.app.models.Credential>) linker.requestBinding("kz.zallavik.app.models.Credential", PlaceRoadEventDetailsFragment.class, getClass().getClassLoader());
    mainRepository = (Binding<kz.zallavik.app.resource.MainRepository>) linker.requestBinding("kz.zallavik.app.resource.MainRepository", PlaceRoadEventDetailsFragment.class, getClass().getClassLoader());
    entityManager = (Binding<kz.zallavik.app.utils.EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager", PlaceRoadEventDetailsFragment.class, getClass().getClassLoader());
    settingReader = (Binding<kz.zallavik.app.utils.SettingReader>) linker.requestBinding("kz.zallavik.app.utils.SettingReader", PlaceRoadEventDetailsFragment.class, getClass().getClassLoader());
    picasso = (Binding<com.squareup.picasso.Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", PlaceRoadEventDetailsFragment.class, getClass().getClassLoader());
    testUtil = (Binding<kz.zallavik.app.utils.TestUtil>) linker.requestBinding("kz.zallavik.app.utils.TestUtil", PlaceRoadEventDetailsFragment.class, getClass().getClassLoader());
    // Unlike the other requests, this one asks for the BaseFragment members key rather than a
    // provide key, so it fills the parent's fields on an existing object instead of creating one.
    // The two extra flags are passed only here.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", PlaceRoadEventDetailsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All eight bindings go into the members set and none into the get set, because the fragment
    // is built through its no-argument constructor and receives everything by field assignment.
    injectMembersBindings.add(projectSettings);
    injectMembersBindings.add(credential);
    injectMembersBindings.add(mainRepository);
    injectMembersBindings.add(entityManager);
    injectMembersBindings.add(settingReader);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(testUtil);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PlaceRoadEventDetailsFragment get() {
    PlaceRoadEventDetailsFragment result = new PlaceRoadEventDetailsFragment();
    // No dependency goes to the constructor, so the new fragment is fully populated only after
    // injectMembers returns.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlaceRoadEventDetailsFragment object) {
    object.projectSettings = projectSettings.get();
    object.credential = credential.get();
    object.mainRepository = mainRepository.get();
    object.entityManager = entityManager.get();
    object.settingReader = settingReader.get();
    object.picasso = picasso.get();
    object.testUtil = testUtil.get();
    // Runs after this class's own fields are set, so BaseFragment's fields are filled on the same
    // object last.
    supertype.injectMembers(object);
  }
}
