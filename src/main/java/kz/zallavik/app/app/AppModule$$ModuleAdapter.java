/*
 * Describes AppModule to Dagger at runtime. It lists the members-injection keys the module serves
 * and the modules it includes, MainModule. getBindings registers one provider per provide method,
 * keyed by class name. Each provider holds the module instance and calls its method when asked for
 * a value.
 */
package kz.zallavik.app.app;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import kz.zallavik.app.CarBoxApp;

/**
 * A manifest of {@link kz.zallavik.app.app.AppModule}.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  private static final String[] INJECTS = { "members/kz.zallavik.app.MainActivity", "members/kz.zallavik.app.CarBoxApp", "members/kz.zallavik.app.LoaderService", "members/kz.zallavik.app.BackgroundLocationService", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { MainModule.class, };

  public AppModule$$ModuleAdapter() {
    // In Dagger's ModuleAdapter, the flags after the arrays mean: overrides off, complete on and
    // library off.
    super(AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, AppModule module) {
    // Both keys end up at the module's single carBoxApp field, so CarBoxApp and Context injections
    // receive the same object.
    map.contributeProvidesBinding("kz.zallavik.app.CarBoxApp", new ProvideApplicationProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
  }

  /**
   * Binds {@link Context} to {@link AppModule#provideContext()}.
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final AppModule module;

    public ProvideContextProvidesAdapter(AppModule module) {
      // The key is the Context class name. true marks a singleton, matching @Singleton on
      // provideContext, so the first result is reused. The last two arguments name the module
      // class and method that supply the value.
      super("android.content.Context", true, "kz.zallavik.app.app.AppModule", "provideContext");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Context get() {
      return module.provideContext();
    }
  }

  /**
   * Binds {@link CarBoxApp} to {@link AppModule#provideApplication()}.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<CarBoxApp> implements Provider<CarBoxApp> {
    private final AppModule module;

    public ProvideApplicationProvidesAdapter(AppModule module) {
      // Same layout as the Context binding: CarBoxApp's class name as key, singleton, and
      // provideApplication as the source.
      super("kz.zallavik.app.CarBoxApp", true, "kz.zallavik.app.app.AppModule", "provideApplication");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public CarBoxApp get() {
      return module.provideApplication();
    }
  }
}
