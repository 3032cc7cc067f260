/*
 * Dagger members-injection binding for AdvertismentPageFragment. attach asks the linker for a
 * MainRepository binding and for the members binding of BaseFragment. getDependencies reports both
 * so the graph can resolve them. get builds a fragment and injects it, and injectMembers fills
 * mainRepository and then lets the BaseFragment binding inject the inherited fields, so attach
 * must run before either of them.
 */
package kz.zallavik.app.adapters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.resource.MainRepository;

public final class AdvertismentPageFragment$$InjectAdapter extends Binding<AdvertismentPageFragment> implements Provider<AdvertismentPageFragment>, MembersInjector<AdvertismentPageFragment> {
  private Binding<MainRepository> mainRepository;
  private Binding<BaseFragment> supertype;

  public AdvertismentPageFragment$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so each call to get builds a new
    // fragment.
    super("kz.zallavik.app.adapters.AdvertismentPageFragment", "members/kz.zallavik.app.adapters.AdvertismentPageFragment", false, AdvertismentPageFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mainRepository = (Binding<MainRepository>) linker.requestBinding("kz.zallavik.app.resource.MainRepository", AdvertismentPageFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for injection of BaseFragment's fields, which injectMembers
    // below applies to the same object.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", AdvertismentPageFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mainRepository);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AdvertismentPageFragment get() {
    AdvertismentPageFragment result = new AdvertismentPageFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AdvertismentPageFragment object) {
    object.mainRepository = mainRepository.get();
    // Delegating to the supertype binding makes the fields declared in BaseFragment get injected
    // after this class's own field.
    supertype.injectMembers(object);
  }
}
