/*
 * Creates FeedbacksFragment instances and fills their injected fields through Dagger's runtime
 * binding graph. attach asks the Linker for one binding per injected field, plus the members-only
 * binding of BaseFragment. getDependencies reports all of them as members-injection dependencies.
 * get builds a fragment and passes it to injectMembers, which copies each binding's current value
 * into the matching package-private field and then lets the supertype binding fill the inherited
 * fields. attach must run before get or injectMembers, because every binding field stays null
 * until it does.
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

public final class FeedbacksFragment$$InjectAdapter extends Binding<FeedbacksFragment> implements Provider<FeedbacksFragment>, MembersInjector<FeedbacksFragment> {
  private Binding<ProjectSettings> projectSettings;
  private Binding<Credential> credential;
  private Binding<MainRepository> securedRepository;
  private Binding<EntityManager> entityManager;
  private Binding<SettingReader> settingReader;
  private Binding<Picasso> picasso;
  private Binding<BaseFragment> supertype;

  public FeedbacksFragment$$InjectAdapter() {
    // The provide key is the plain class name and the members key adds the "members/" prefix;
    // false marks the binding as not a singleton, so each get call yields a new fragment.
    super("kz.zallavik.app.fragments.FeedbacksFragment", "members/kz.zallavik.app.fragments.FeedbacksFragment", false, FeedbacksFragment.class);
  }

  @Override public void attach(Linker linker) {
    projectSettings = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", FeedbacksFragment.class, getClass().getClassLoader());
    credential = (Binding<Credential>) linker.requestBinding("kz.zallavik.app.models.Credential", FeedbacksFragment.class, getClass().getClassLoader());
    securedRepository = (Binding<MainRepository>) linker.requestBinding("kz.zallavik.app.resource.MainRepository", FeedbacksFragment.class, getClass().getClassLoader());
    entityManager = (Binding<EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager", FeedbacksFragment.class, getClass().getClassLoader());
    settingReader = (Binding<SettingReader>) linker.requestBinding("kz.zallavik.app.utils.SettingReader", FeedbacksFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", FeedbacksFragment.class, getClass().getClassLoader());
    // The "members/" key asks for BaseFragment's field injection only, so the base type's members
    // are filled without constructing a BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", FeedbacksFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Every dependency goes into injectMembersBindings, because the fragment is built with its
   * no-argument constructor and needs nothing at construction time.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(projectSettings);
    injectMembersBindings.add(credential);
    injectMembersBindings.add(securedRepository);
    injectMembersBindings.add(entityManager);
    injectMembersBindings.add(settingReader);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  @Override public FeedbacksFragment get() {
    // The no-argument constructor is used, so all dependencies arrive through field injection
    // afterwards.
    FeedbacksFragment result = new FeedbacksFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(FeedbacksFragment object) {
    object.projectSettings = projectSettings.get();
    object.credential = credential.get();
    object.securedRepository = securedRepository.get();
    object.entityManager = entityManager.get();
    object.settingReader = settingReader.get();
    object.picasso = picasso.get();
    // Inherited fields are injected last, after this class's own six fields have been assigned.
    supertype.injectMembers(object);
  }

}
