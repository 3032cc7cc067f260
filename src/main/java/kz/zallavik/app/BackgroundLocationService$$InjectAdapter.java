/*
 * Builds BackgroundLocationService instances for Dagger and fills the service's four injected
 * fields. attach looks up a binding for each dependency through the Linker, and getDependencies
 * reports those bindings to the graph. get and injectMembers then copy each binding's value into
 * the service. attach must run first, because the binding fields stay null until it does.
 */
package kz.zallavik.app;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;

/**
 * A binding that knows how to construct instances and assign its fields.
 */
public final class BackgroundLocationService$$InjectAdapter extends Binding<BackgroundLocationService>
        implements Provider<BackgroundLocationService>, MembersInjector<BackgroundLocationService> {
    private Binding<CarBoxApp> mainApp;
    private Binding<MainRepository> mainRepository;
    private Binding<EntityManager> entityManager;
    private Binding<SettingReader> settingReader;

    public BackgroundLocationService$$InjectAdapter() {
        // The arguments are the provide key, the members-injection key, the singleton flag (false,
        // so each get builds a new service) and the class that requires the binding.
        super("kz.zallavik.app.BackgroundLocationService", "members/kz.zallavik.app.BackgroundLocationService",
                false, BackgroundLocationService.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each request names the service as the requester and uses this adapter's class loader to
        // resolve the key.
        mainApp = (Binding<CarBoxApp>) linker.requestBinding("kz.zallavik.app.CarBoxApp",
                BackgroundLocationService.class, getClass().getClassLoader());
        mainRepository = (Binding<MainRepository>) linker.requestBinding("kz.zallavik.app.resource.MainRepository",
                BackgroundLocationService.class, getClass().getClassLoader());
        entityManager = (Binding<EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager",
                BackgroundLocationService.class, getClass().getClassLoader());
        settingReader = (Binding<SettingReader>) linker.requestBinding("kz.zallavik.app.utils.SettingReader",
                BackgroundLocationService.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four go into the members-injection set and none into getBindings, because the values
        // are assigned to fields rather than passed to a constructor.
        injectMembersBindings.add(mainApp);
        injectMembersBindings.add(mainRepository);
        injectMembersBindings.add(entityManager);
        injectMembersBindings.add(settingReader);
    }

    @Override
    public BackgroundLocationService get() {
        BackgroundLocationService result = new BackgroundLocationService();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BackgroundLocationService object) {
        // The direct writes need the target fields to be package-visible, and the adapter lives in
        // the service's package for that reason.
        object.mainApp = mainApp.get();
        object.mainRepository = mainRepository.get();
        object.entityManager = entityManager.get();
        object.settingReader = settingReader.get();
    }

}
