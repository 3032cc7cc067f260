package kz.zallavik.app.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.resource.MainRepository;

/**
 * A type-safe repository for members and their {@code @Inject} annotations.
 *
 * <p>This class supports <a href="https://github.com/square/javawriter">code
 * generation</a>. This type is <strong>not</strong> part of the stable public
 * API. Its interface may change as required to implement new language or VM
 * features.
 */
public final class ForgotPasswordFragment$$InjectAdapter extends Binding<ForgotPasswordFragment> implements Provider<ForgotPasswordFragment>, MembersInjector<ForgotPasswordFragment> {
  /**
   * Both stay null until attach runs, so get and injectMembers only work after linking.
   */
  private Binding<MainRepository> mainRepository;
  private Binding<BaseFragment> supertype;

  public ForgotPasswordFragment$$InjectAdapter() {
    // false marks this binding as not a singleton, so every get call builds a new fragment.
    super("kz.zallavik.app.fragments.ForgotPasswordFragment", "members/kz.zallavik.app.fragments.ForgotPasswordFragment", false, ForgotPasswordFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mainRepository = (Binding<MainRepository>) linker.requestBinding("kz.zallavik.app.resource.MainRepository", ForgotPasswordFragment.class, getClass().getClassLoader());
    // The members key fills BaseFragment's injected fields without constructing a BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/kz.zallavik.app.fragments.core.BaseFragment", ForgotPasswordFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members dependencies because the fragment gets them by field injection after a
    // no-argument constructor.
    injectMembersBindings.add(mainRepository);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ForgotPasswordFragment get() {
    ForgotPasswordFragment result = new ForgotPasswordFragment();
    // Fields are set right after construction, before any lifecycle callback can read them.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ForgotPasswordFragment object) {
    object.mainRepository = mainRepository.get();
    // The fragment's own field is set first, then BaseFragment's fields through the supertype
    // binding.
    supertype.injectMembers(object);
  }

}
