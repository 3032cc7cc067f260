/*
 * Supplies new NewsItemFragment instances and fills the injected fields of existing ones for a
 * Dagger object graph. attach runs first and resolves one binding for each injected field, plus
 * the members binding of BaseFragment. getDependencies then reports all of these bindings to the
 * linker, and get or injectMembers reads from them afterwards. Calling get or injectMembers before
 * attach would dereference null binding fields.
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

public final class NewsItemFragment$$InjectAdapter extends Binding<NewsItemFragment> implements Provider<NewsItemFragment>, MembersInjector<NewsItemFragment> {
  private Binding<ProjectSettings> projectSettings;
  private Binding<Credential> credential;
  private Binding<MainRepository> mainRepository;
  private Binding<EntityManager> entityManager;
  private Binding<SettingReader> settingReader;
  private Binding<Picasso> picasso;
  private Binding<TestUtil> testUtil;
  /**
   * Binding that fills the fields declared in BaseFragment; it is used after this class's own
   * fields are set.
   */
  private Binding<BaseFragment> supertype;

  public NewsItemFragment$$InjectAdapter() {
    // The first key lets the graph provide new instances and the second lets it inject existing
    // ones; false marks the binding as not a singleton, so each get builds a new fragment.
    super("kz.zallavik.app.fragments.NewsItemFragment", "members/kz.zallavik.app.fragments.NewsItemFragment", false, NewsItemFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    projectSettings = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", NewsItemFragment.class, getClass().getClassLoader());
    credential = (Binding<Credential>) linker.requestBinding("kz.zallavik.app.models.Credential", NewsItemFragment.class, getClass().getClassLoader());
    mainRepository = (Binding<MainRepository>) linker.requestBinding("kz.zallavik.app.resource.MainRepository", NewsItemFragment.class, getClass().getClassLoader());
    entityManager = (Binding<EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager", NewsItemFragment.class, getClass().getClassLoader());
    settingReader = (Binding<SettingReader>) linker.requestBinding("kz.zallavik.app.utils.SettingReader", NewsItemFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", NewsItemFragment.class, getClass().getClassLoader());
    testUtil = (Binding<TestUtil>) linker.requestBinding("kz.zallavik.app.utils.TestUtil", NewsItemFragment.class, getClass().getClassLoader());
    // Requested by members key rather than provide key, because only field injection of the parent
    // class is needed here, not a new BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", NewsItemFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members set and none into getBindings, because the fragment is
    // built with its no-argument constructor and receives nothing through it.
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
  public NewsItemFragment get() {
    NewsItemFragment result = new NewsItemFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NewsItemFragment object) {
    object.projectSettings = projectSettings.get();
    object.credential = credential.get();
    object.mainRepository = mainRepository.get();
    object.entityManager = entityManager.get();
    object.settingReader = settingReader.get();
    object.picasso = picasso.get();
    object.testUtil = testUtil.get();
    // Parent fields are filled last, after the seven fields declared on NewsItemFragment.
    supertype.injectMembers(object);
  }
}
