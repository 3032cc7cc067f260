/*
 * Supplies CommentFragment instances to the Dagger object graph and fills in their injected
 * fields. The linker first calls attach, which resolves a binding for each of the six field types
 * plus the members binding of BaseFragment. getDependencies reports all seven of these as
 * members-injection dependencies. get builds a fragment and passes it to injectMembers, which
 * assigns each field from its binding and then hands the object to the BaseFragment binding for
 * the inherited fields.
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

public final class CommentFragment$$InjectAdapter extends Binding<CommentFragment> implements Provider<CommentFragment>, MembersInjector<CommentFragment> {
  private Binding<ProjectSettings> projectSettings;
  private Binding<Credential> credential;
  private Binding<MainRepository> mainRepository;
  private Binding<EntityManager> entityManager;
  private Binding<SettingReader> settingReader;
  private Binding<Picasso> picasso;
  private Binding<BaseFragment> supertype;

  public CommentFragment$$InjectAdapter() {
    // The first key serves get(), the members/ key serves injectMembers(); NOT_SINGLETON makes
    // every get() build a new fragment.
    super("kz.zallavik.app.fragments.CommentFragment", "members/kz.zallavik.app.fragments.CommentFragment", NOT_SINGLETON, CommentFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    projectSettings = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", CommentFragment.class, getClass().getClassLoader());
    credential = (Binding<Credential>) linker.requestBinding("kz.zallavik.app.models.Credential", CommentFragment.class, getClass().getClassLoader());
    mainRepository = (Binding<MainRepository>) linker.requestBinding("kz.zallavik.app.resource.MainRepository", CommentFragment.class, getClass().getClassLoader());
    entityManager = (Binding<EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager", CommentFragment.class, getClass().getClassLoader());
    settingReader = (Binding<SettingReader>) linker.requestBinding("kz.zallavik.app.utils.SettingReader", CommentFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", CommentFragment.class, getClass().getClassLoader());
    // The members/ key asks only for BaseFragment's field injection, not for a provider of
    // BaseFragment, so the inherited fields are filled by that class's own adapter.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", CommentFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because the fragment is built with a no-argument constructor
    // and every dependency reaches it through a field.
    injectMembersBindings.add(projectSettings);
    injectMembersBindings.add(credential);
    injectMembersBindings.add(mainRepository);
    injectMembersBindings.add(entityManager);
    injectMembersBindings.add(settingReader);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CommentFragment get() {
    CommentFragment result = new CommentFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CommentFragment object) {
    // Each get() reads a binding resolved in attach, so attach must run before any injection; the
    // target fields are assigned directly and so cannot be private on CommentFragment.
    object.projectSettings = projectSettings.get();
    object.credential = credential.get();
    object.mainRepository = mainRepository.get();
    object.entityManager = entityManager.get();
    object.settingReader = settingReader.get();
    object.picasso = picasso.get();
    // Runs after this class's own fields are set and fills only the fields declared on
    // BaseFragment.
    supertype.injectMembers(object);
  }
}
