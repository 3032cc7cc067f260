/*
 * Supplies SPMainFragment instances for Dagger and fills their injected fields. attach must run
 * first: it resolves the MainRepository binding and BaseFragment's members binding, which get and
 * injectMembers later dereference. getDependencies reports both as member-injection dependencies
 * only, because building the fragment needs nothing. get builds with the no-argument constructor
 * and then injects.
 */
package kz.zallavik.app.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.resource.MainRepository;

public final class SPMainFragment$$InjectAdapter extends Binding<SPMainFragment> implements Provider<SPMainFragment>, MembersInjector<SPMainFragment> {
  private Binding<MainRepository> mainRepository;
  private Binding<BaseFragment> supertype;

  public SPMainFragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call returns a new
    // fragment.
    super("kz.zallavik.app.fragments.SPMainFragment", "members/kz.zallavik.app.fragments.SPMainFragment", false, SPMainFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mainRepository = (Binding<MainRepository>) linker.requestBinding("kz.zallavik.app.resource.MainRepository", SPMainFragment.class, getClass().getClassLoader());
    // Requested by its members key, so only the fields BaseFragment declares are injected into
    // this object, and no separate instance is built.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", SPMainFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mainRepository);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SPMainFragment get() {
    SPMainFragment result = new SPMainFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SPMainFragment object) {
    // The repository is set before the supertype pass, so both field sets are filled by the time
    // injectMembers returns.
    object.mainRepository = mainRepository.get();
    supertype.injectMembers(object);
  }
}
