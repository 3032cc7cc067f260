/*
 * Gives Dagger the application object for MainActivity, CarBoxApp, LoaderService and
 * BackgroundLocationService, alongside MainModule's bindings.
 */
package kz.zallavik.app.app;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import kz.zallavik.app.BackgroundLocationService;
import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.ForApplication;
import kz.zallavik.app.LoaderService;
import kz.zallavik.app.MainActivity;

@Module(
        injects = {
                MainActivity.class,
                CarBoxApp.class,
                LoaderService.class,
                BackgroundLocationService.class,
        },
        includes = MainModule.class
)
@ForApplication
public class AppModule {

    private final CarBoxApp carBoxApp;

    public AppModule(CarBoxApp carBoxApp) {
        this.carBoxApp = carBoxApp;
    }

    @Provides
    @Singleton
    public CarBoxApp provideApplication() {
        return carBoxApp;
    }

    // Returns the same object as provideApplication, so anything injected as Context or as
    // CarBoxApp gets the single application instance passed to the constructor.
    @Provides
    @Singleton
    public Context provideContext() { return carBoxApp; }
}
