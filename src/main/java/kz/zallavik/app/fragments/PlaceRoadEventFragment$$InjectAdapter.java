/*
 * Supplies PlaceRoadEventFragment instances to the Dagger 1 object graph and fills their injected
 * fields. attach must run before get or injectMembers, because it resolves the bindings for
 * ProjectSettings, EntityManager and the BaseFragment members. get builds a fragment with the
 * no-argument constructor, and injectMembers copies the provided values into it before handing it
 * to the supertype binding.
 */
package kz.zallavik.app.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.utils.EntityManager;

public final class PlaceRoadEventFragment$$InjectAdapter extends Binding<PlaceRoadEventFragment> implements Provider<PlaceRoadEventFragment>, MembersInjector<PlaceRoadEventFragment> {
  private Binding<ProjectSettings> projectSettings;
  private Binding<EntityManager> entityManager;
  private Binding<BaseFragment> supertype;

  public PlaceRoadEventFragment$$InjectAdapter() {
    // The first key is the provides key and the second is the members-injection key; false means
    // the binding is not a singleton.
    super("kz.zallavik.app.fragments.PlaceRoadEventFragment", "members/kz.zallavik.app.fragments.PlaceRoadEventFragment", false, PlaceRoadEventFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    projectSettings = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", PlaceRoadEventFragment.class, getClass().getClassLoader());
    entityManager = (Binding<EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager", PlaceRoadEventFragment.class, getClass().getClassLoader());
    // The false flag lets BaseFragment have no injectable members without a linking error.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", PlaceRoadEventFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings go into the members set because the fragment is built with a plain
    // constructor; getBindings is left empty.
    injectMembersBindings.add(projectSettings);
    injectMembersBindings.add(entityManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PlaceRoadEventFragment get() {
    PlaceRoadEventFragment result = new PlaceRoadEventFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PlaceRoadEventFragment object) {
    object.projectSettings = projectSettings.get();
    object.entityManager = entityManager.get();
    // This runs after this class's own fields are set, so BaseFragment's injected fields are
    // filled last.
    supertype.injectMembers(object);
  }

}
