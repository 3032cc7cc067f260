/*
 * Creates NewsItemDetailsFragment instances and fills their injected fields for Dagger. attach
 * runs first and asks the Linker for one binding per injected field, plus a members binding for
 * BaseFragment. getDependencies reports all of these as members-injection dependencies and none as
 * constructor dependencies, because the no-argument constructor needs nothing. get builds a
 * fragment and passes it to injectMembers, which copies each binding's value into the matching
 * package-private field and then lets the BaseFragment binding fill the inherited fields. attach
 * must have run before get or injectMembers, since both read the binding fields it sets.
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
import kz.zallavik.app.utils.TestUtil;

public final class NewsItemDetailsFragment$$InjectAdapter extends Binding<NewsItemDetailsFragment> implements Provider<NewsItemDetailsFragment>, MembersInjector<NewsItemDetailsFragment> {
  private Binding<ProjectSettings> projectSettings;
  private Binding<Credential> credential;
  private Binding<MainRepository> mainRepository;
  private Binding<EntityManager> entityManager;
  private Binding<SettingReader> settingReader;
  private Binding<Picasso> picasso;
  private Binding<TestUtil> testUtil;
  private Binding<BaseFragment> supertype;

  public NewsItemDetailsFragment$$InjectAdapter() {
    // The first key is for providing instances and the second, prefixed "members/", is for
    // injecting fields into an existing object; false marks the binding as not singleton, so each
    // get call returns a new fragment.
    super("kz.zallavik.app.fragments.NewsItemDetailsFragment", "members/kz.zallavik.app.fragments.NewsItemDetailsFragment", false, NewsItemDetailsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names NewsItemDetailsFragment as the class that needs the key and uses this
    // class's loader; the cast is unchecked because the Linker returns an untyped binding.
    projectSettings = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", NewsItemDetailsFragment.class, getClass().getClassLoader());
    credential = (Binding<Credential>) linker.requestBinding("kz.zallavik.app.models.Credential", NewsItemDetailsFragment.class, getClass().getClassLoader());
    mainRepository = (Binding<MainRepository>) linker.requestBinding("kz.zallavik.app.resource.MainRepository", NewsItemDetailsFragment.class, getClass().getClassLoader());
    entityManager = (Binding<EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager", NewsItemDetailsFragment.class, getClass().getClassLoader());
    settingReader = (Binding<SettingReader>) linker.requestBinding("kz.zallavik.app.utils.SettingReader", NewsItemDetailsFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", NewsItemDetailsFragment.class, getClass().getClassLoader());
    testUtil = (Binding<TestUtil>) linker.requestBinding("kz.zallavik.app.utils.TestUtil", NewsItemDetailsFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members key, so it only fills BaseFragment's fields on an
    // object given to it and never creates one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", NewsItemDetailsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because construction takes no dependencies; every binding is needed
    // only for field injection.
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
  public NewsItemDetailsFragment get() {
    NewsItemDetailsFragment result = new NewsItemDetailsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NewsItemDetailsFragment object) {
    object.projectSettings = projectSettings.get();
    object.credential = credential.get();
    object.mainRepository = mainRepository.get();
    object.entityManager = entityManager.get();
    object.settingReader = settingReader.get();
    object.picasso = picasso.get();
    object.testUtil = testUtil.get();
    // The inherited fields are filled last, after this class's own seven fields.
    supertype.injectMembers(object);
  }

}
