package kz.zallavik.app;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;

/**
 * A binding between a member field, or method parameter, and a resource to inject.
 */
public final class LoaderService$$InjectAdapter extends Binding<LoaderService> implements Provider<LoaderService>, MembersInjector<LoaderService> {
  /**
   * Field names match LoaderService's package-private fields, which this class assigns directly.
   */
  private Binding<CarBoxApp> mainApp;
  private Binding<MainRepository> mainRepository;
  private Binding<EntityManager> entityManager;

  /**
   * Creates a new binding to {@code kz.zallavik.app.LoaderService}, injecting its
   * members into {@code kz.zallavik.app.LoaderService#mainApp}, {@code kz.zallavik.app.LoaderService#mainRepository}, and {@code kz.zallavik.app.LoaderService#entityManager}.
   */
  public LoaderService$$InjectAdapter() {
    // Not a singleton: each get() builds a new service; the last argument names the class that
    // requires the binding.
    super("kz.zallavik.app.LoaderService", "members/kz.zallavik.app.LoaderService", false, LoaderService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // Bindings are looked up by key string and must be attached before injectMembers runs.
    mainApp = (Binding<CarBoxApp>) linker.requestBinding("kz.zallavik.app.CarBoxApp", LoaderService.class, getClass().getClassLoader());
    mainRepository = (Binding<MainRepository>) linker.requestBinding("kz.zallavik.app.resource.MainRepository", LoaderService.class, getClass().getClassLoader());
    entityManager = (Binding<EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager", LoaderService.class, getClass().getClassLoader());
  }

  /**
   * Used internally to gather a complete list of the transitive dependencies
   * of this binding.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member bindings are listed; the service has no constructor dependencies.
    injectMembersBindings.add(mainApp);
    injectMembersBindings.add(mainRepository);
    injectMembersBindings.add(entityManager);
  }

  /**
   * Returns a fully injected instance of {@code kz.zallavik.app.LoaderService}.
   */
  @Override public LoaderService get() {
    // The system creates services itself, so this path is separate from the injection in
    // onHandleIntent.
    LoaderService result = new LoaderService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members of {@code instance} to this instance's dependencies.
   */
  @Override public void injectMembers(LoaderService object) {
    object.mainApp = mainApp.get();
    object.mainRepository = mainRepository.get();
    object.entityManager = entityManager.get();
  }
}
