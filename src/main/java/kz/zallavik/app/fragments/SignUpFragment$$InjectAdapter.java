/*
 * Lets a Dagger object graph create SignUpFragment instances and fill their @Inject fields without
 * reflection. The linker first calls attach, which looks up one binding per injected field plus a
 * members binding for BaseFragment. getDependencies reports all of these bindings so the graph can
 * resolve them. get builds a fragment with its no-argument constructor and passes it to
 * injectMembers, which copies each binding's value into its field and then injects the inherited
 * fields.
 */
package kz.zallavik.app.fragments;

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
 * Dagger Adapter for injection to use in place of reflection based injection
 **/

public final class SignUpFragment$$InjectAdapter extends Binding<SignUpFragment> implements Provider<SignUpFragment>, MembersInjector<SignUpFragment> {
	/**
	 * Each of these is null until attach runs, so get and injectMembers depend on attach having
	 * been called first.
	 */
	private Binding<ProjectSettings> projectSettings;
	private Binding<Credential> credential;
	private Binding<MainRepository> mainRepository;
	private Binding<EntityManager> entityManager;
	private Binding<SettingReader> settingReader;
	private Binding<BaseFragment> supertype;

	public SignUpFragment$$InjectAdapter() {
		// The provide key is the class name and the members key adds the members/ prefix; false
		// marks the binding as not a singleton, so every get call yields a new fragment.
		super("kz.zallavik.app.fragments.SignUpFragment", "members/kz.zallavik.app.fragments.SignUpFragment", false, SignUpFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		projectSettings = (Binding<ProjectSettings>)linker.requestBinding("kz.zallavik.app.app.ProjectSettings", SignUpFragment.class, getClass().getClassLoader());
		credential = (Binding<Credential>)linker.requestBinding("kz.zallavik.app.models.Credential", SignUpFragment.class, getClass().getClassLoader());
		mainRepository = (Binding<MainRepository>)linker.requestBinding("kz.zallavik.app.resource.MainRepository", SignUpFragment.class, getClass().getClassLoader());
		entityManager = (Binding<EntityManager>)linker.requestBinding("kz.zallavik.app.utils.EntityManager", SignUpFragment.class, getClass().getClassLoader());
		settingReader = (Binding<SettingReader>)linker.requestBinding("kz.zallavik.app.utils.SettingReader", SignUpFragment.class, getClass().getClassLoader());
		// The members/ key asks only for field injection of the superclass, not for a way to
		// construct a BaseFragment.
		supertype = (Binding<BaseFragment>)linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", SignUpFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Nothing goes into getBindings because the fragment's constructor takes no injected
		// arguments.
		injectMembersBindings.add(projectSettings);
		injectMembersBindings.add(credential);
		injectMembersBindings.add(mainRepository);
		injectMembersBindings.add(entityManager);
		injectMembersBindings.add(settingReader);
		injectMembersBindings.add(supertype);
	}

	@Override
	public SignUpFragment get() {
		SignUpFragment result = new SignUpFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SignUpFragment object) {
		object.projectSettings = projectSettings.get();
		object.credential = credential.get();
		object.mainRepository = mainRepository.get();
		object.entityManager = entityManager.get();
		object.settingReader = settingReader.get();
		// Superclass fields are injected last, after this class's own five fields.
		supertype.injectMembers(object);
	}

}
