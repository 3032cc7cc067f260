/*
 * Supplies the dependency-injection graph with bindings for every provider method of MainModule,
 * plus the list of classes whose fields the graph may fill. The graph first calls getBindings,
 * which registers one binding per key string. During linking it calls attach on each binding that
 * has parameters, to resolve those parameters into Binding fields, and getDependencies, which
 * reports the same parameters for validation. Only after that does a get call run, which calls the
 * matching MainModule method with freshly obtained arguments. Credential, SecurityContext,
 * PinCache, Picasso and SettingReader are flagged as singletons, and the graph caches them. Every
 * other binding runs its provider on each request.
 */
package kz.zallavik.app.app;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import io.realm.RealmConfiguration;

import java.util.Set;

import javax.inject.Provider;

import kz.zallavik.app.models.Credential;
import kz.zallavik.app.models.PinCache;
import kz.zallavik.app.models.SecurityContext;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.resource.SecuredRepository;
import kz.zallavik.app.resource.SharedRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.SettingReader;
import kz.zallavik.app.utils.TestUtil;

import okhttp3.OkHttpClient;

import retrofit.Endpoint;
import retrofit.RestAdapter;

/**
 * Dagger module adapter exposing the bindings provided by {@link MainModule}.
 */
public  final class MainModule$$ModuleAdapter extends ModuleAdapter<MainModule> {

    /**
     * Each entry is a members-injection key, made of the prefix "members/" and a fully qualified
     * class name. Keys are matched as text, not by type. Renaming or moving one of these fragments
     * therefore needs this string changed too, or the graph will not recognise that class as
     * injectable through this module.
     */
    private static final String[] INJECTS = {
        "members/kz.zallavik.app.fragments.CommentFragment",
        "members/kz.zallavik.app.fragments.CompanyListFragment",
        "members/kz.zallavik.app.fragments.CompanyMapFragment",
        "members/kz.zallavik.app.fragments.FeedbacksFragment",
        "members/kz.zallavik.app.fragments.ForgotPasswordFragment",
        "members/kz.zallavik.app.fragments.LookingForFragment",
        "members/kz.zallavik.app.fragments.MapFragment",
        "members/kz.zallavik.app.fragments.NavigationDrawer",
        "members/kz.zallavik.app.fragments.NavigationDrawerFragment",
        "members/kz.zallavik.app.fragments.NewsItemDetailsFragment",
        "members/kz.zallavik.app.fragments.NewsItemFragment",
        "members/kz.zallavik.app.fragments.PlaceRoadEventDetailsFragment",
        "members/kz.zallavik.app.fragments.PlaceRoadEventFragment",
        "members/kz.zallavik.app.fragments.ProfileEnterFragment",
        "members/kz.zallavik.app.fragments.ServiceProviderFragment",
        "members/kz.zallavik.app.fragments.ServiceProviderListFragment",
        "members/kz.zallavik.app.fragments.SettingsFragment",
        "members/kz.zallavik.app.fragments.ShareFragment",
        "members/kz.zallavik.app.fragments.SignInFragment",
        "members/kz.zallavik.app.fragments.SignUpFragment",
        "members/kz.zallavik.app.fragments.WelcomeFragment",
        "members/kz.zallavik.app.fragments.SimpleMapFragment",
        "members/kz.zallavik.app.fragments.SPRegistrationFragment",
        "members/kz.zallavik.app.fragments.SPProfileEnterFragment",
        "members/kz.zallavik.app.fragments.SPMainFragment",
        "members/kz.zallavik.app.fragments.WebViewGragment",
        "members/kz.zallavik.app.adapters.AdvertismentPageFragment",
        "members/kz.zallavik.app.fragments.AdvertismentFragment",
    };

    /**
     * The empty array means the module asks for no static-field injection.
     */
    private static final Class<?>[] STATIC_INJECTIONS = {
    };

    /**
     * The empty array means no other modules are included. A key that no binding here supplies,
     * such as android.content.Context, must come from another module added to the same graph.
     */
    private static final Class<?>[] INCLUDES = {
    };

    public MainModule$$ModuleAdapter() {
        // The arguments, in order, are: module class, injectable keys, static injections,
        // overrides, includes, complete and library. With overrides false, these bindings cannot
        // replace the same key from another module. With complete false, unresolved keys such as
        // Context are allowed at module level. With library true, bindings that no injected class
        // uses are not reported.
        super(kz.zallavik.app.app.MainModule.class, INJECTS, STATIC_INJECTIONS,
                false /*overrides*/,
                INCLUDES,
                false /*complete*/,
                true /*library*/);
    }

    @Override
    public  MainModule newModule() {
        // The graph uses the module made here when it calls getBindings. Each adapter keeps a
        // reference to it and calls its provider methods.
        return new MainModule();
    }

    @Override
    public void getBindings(BindingsGroup map, MainModule module) {
        // Registers 17 adapters, one per key. Each key string here must equal the key passed to
        // that adapter's super constructor and the key that dependent adapters request in attach.
        // A mismatch leaves the dependent's request unresolved.
        map.contributeProvidesBinding("kz.zallavik.app.app.ProjectSettings", new ProvideProjectProvidesAdapter(module));
        map.contributeProvidesBinding("kz.zallavik.app.models.Credential", new ProvideCredentialProvidesAdapter(module));
        map.contributeProvidesBinding("kz.zallavik.app.models.SecurityContext", new ProvideSecurityContextProvidesAdapter(module));
        map.contributeProvidesBinding("kz.zallavik.app.models.PinCache", new ProvidePinCacheProvidesAdapter(module));
        map.contributeProvidesBinding("retrofit.Endpoint", new ProvideEndpointProvidesAdapter(module));
        map.contributeProvidesBinding("okhttp3.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
        // A Named qualifier becomes part of the key, written as
        // "@javax.inject.Named(value=X)/retrofit.RestAdapter". That is why two RestAdapter
        // bindings can coexist. A different value string would create a separate key that the
        // repository adapters do not request.
        map.contributeProvidesBinding("@javax.inject.Named(value=securityAdapter)/retrofit.RestAdapter", new ProvideRestAdapterForSecurityProvidesAdapter(module));
        map.contributeProvidesBinding("@javax.inject.Named(value=sharedAdapter)/retrofit.RestAdapter", new ProvideRestAdapterForSharedProvidesAdapter(module));
        map.contributeProvidesBinding("kz.zallavik.app.resource.SecuredRepository", new ProvideSecuredRepositoryProvidesAdapter(module));
        map.contributeProvidesBinding("kz.zallavik.app.resource.SharedRepository", new ProvideSharedRepositoryProvidesAdapter(module));
        // The MainRepository key is served by the adapter named with the suffix 2. That adapter
        // calls the four-argument overload of provideSharedRepository.
        map.contributeProvidesBinding("kz.zallavik.app.resource.MainRepository", new ProvideSharedRepositoryProvidesAdapter2(module));
        map.contributeProvidesBinding("io.realm.RealmConfiguration", new ProvidesRealmConfigurationProvidesAdapter(module));
        map.contributeProvidesBinding("com.fasterxml.jackson.databind.ObjectMapper", new ProvideObjectMapperProvidesAdapter(module));
        map.contributeProvidesBinding("com.squareup.picasso.Picasso", new ProvidesPicassoProvidesAdapter(module));
        map.contributeProvidesBinding("kz.zallavik.app.utils.TestUtil", new ProvidesTestUtilProvidesAdapter(module));
        map.contributeProvidesBinding("kz.zallavik.app.utils.EntityManager", new ProvidesEntityManagerProvidesAdapter(module));
        map.contributeProvidesBinding("kz.zallavik.app.utils.SettingReader", new ProvidesSettingReaderProvidesAdapter(module));
    }

    /**
     * The ProjectSettings binding has no parameters, so it needs no attach or getDependencies. Its
     * singleton flag is false, so each get runs provideProject again, and each consumer (Endpoint,
     * OkHttpClient, both RestAdapters and others) receives its own ProjectSettings.
     */
    public static final class ProvideProjectProvidesAdapter extends ProvidesBinding<ProjectSettings>
            implements Provider<ProjectSettings> {
        private  MainModule module;

        public ProvideProjectProvidesAdapter( MainModule module) {
            // The super arguments are the key, the singleton flag, and the module class and method
            // name that identify the provider.
            super("kz.zallavik.app.app.ProjectSettings", false, "kz.zallavik.app.app.MainModule", "provideProject");
            this.module = module;
            // Marks the binding as allowed to go unused without the graph reporting it.
            setLibrary(true);
        }

        @Override
        public ProjectSettings get() {
            return module.provideProject();
        }
    }

    /**
     * The singleton flag true makes the graph cache the first Credential it builds. Preferences
     * are therefore read once per graph, and every securityAdapter built later receives that same
     * instance.
     */
    public static final class ProvideCredentialProvidesAdapter extends ProvidesBinding<Credential>
            implements Provider<Credential> {
        private  MainModule module;
        private Binding<Context> context;
        private Binding<ProjectSettings> projectSettings;

        public ProvideCredentialProvidesAdapter( MainModule module) {
            super("kz.zallavik.app.models.Credential", true, "kz.zallavik.app.app.MainModule", "provideCredential");
            this.module = module;
            setLibrary(true);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            // Context has no binding in this module, so another module of the graph must supply
            // it. The unchecked casts hold only while each key string names the type of the field
            // it is assigned to.
            context = (Binding<Context>) linker.requestBinding("android.content.Context", MainModule.class, getClass().getClassLoader());
            projectSettings = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", MainModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Reports exactly the bindings resolved in attach. When a parameter is added to the
            // provider, attach, this method and get must all change together.
            getBindings.add(context);
            getBindings.add(projectSettings);
        }

        @Override
        public Credential get() {
            // Arguments follow the parameter order of provideCredential: Context, then
            // ProjectSettings. Calling get before attach would find null Binding fields.
            return module.provideCredential(context.get(), projectSettings.get());
        }
    }

    /**
     * A singleton without dependencies, so the graph keeps one SecurityContext.
     */
    public static final class ProvideSecurityContextProvidesAdapter extends ProvidesBinding<SecurityContext>
            implements Provider<SecurityContext> {
        private  MainModule module;

        public ProvideSecurityContextProvidesAdapter( MainModule module) {
            super("kz.zallavik.app.models.SecurityContext", true, "kz.zallavik.app.app.MainModule", "provideSecurityContext");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public SecurityContext get() {
            return module.provideSecurityContext();
        }
    }

    /**
     * A singleton without dependencies. The graph also caches the result of
     * PinCache.getInstance().
     */
    public static final class ProvidePinCacheProvidesAdapter extends ProvidesBinding<PinCache>
            implements Provider<PinCache> {
        private  MainModule module;

        public ProvidePinCacheProvidesAdapter( MainModule module) {
            super("kz.zallavik.app.models.PinCache", true, "kz.zallavik.app.app.MainModule", "providePinCache");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public PinCache get() {
            return module.providePinCache();
        }
    }

    /**
     * An unscoped binding, so each get builds a new Endpoint from a newly provided
     * ProjectSettings.
     */
    public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<Endpoint>
            implements Provider<Endpoint> {
        private  MainModule module;
        private Binding<ProjectSettings> project;

        public ProvideEndpointProvidesAdapter( MainModule module) {
            super("retrofit.Endpoint", false, "kz.zallavik.app.app.MainModule", "provideEndpoint");
            this.module = module;
            setLibrary(true);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            // The graph resolves this ProjectSettings binding once, at link time. The
            // ProjectSettings value itself is produced anew on each get.
            project = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", MainModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(project);
        }

        @Override
        public Endpoint get() {
            // The URL is read from the ProjectSettings passed in at this moment.
            return module.provideEndpoint(project.get());
        }
    }

    /**
     * An unscoped binding, so every RestAdapter that is built gets its own OkHttpClient,
     * configured from its own ProjectSettings.
     */
    public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient>
            implements Provider<OkHttpClient> {
        private  MainModule module;
        private Binding<ProjectSettings> project;

        public ProvideOkHttpClientProvidesAdapter( MainModule module) {
            super("okhttp3.OkHttpClient", false, "kz.zallavik.app.app.MainModule", "provideOkHttpClient");
            this.module = module;
            setLibrary(true);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            project = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", MainModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(project);
        }

        @Override
        public OkHttpClient get() {
            // The timeouts are taken from the ProjectSettings obtained on this call.
            return module.provideOkHttpClient(project.get());
        }
    }

    /**
     * Backs the securityAdapter key. Compared with the sharedAdapter binding, it needs two extra
     * inputs: Context and Credential. These are the inputs its request interceptor uses to add
     * authorization.
     */
    public static final class ProvideRestAdapterForSecurityProvidesAdapter extends ProvidesBinding<RestAdapter>
            implements Provider<RestAdapter> {
        private  MainModule module;
        private Binding<Context> context;
        private Binding<Endpoint> endpoint;
        private Binding<OkHttpClient> client;
        private Binding<ProjectSettings> project;
        private Binding<ObjectMapper> objectMapper;
        private Binding<Credential> credential;

        public ProvideRestAdapterForSecurityProvidesAdapter( MainModule module) {
            super("@javax.inject.Named(value=securityAdapter)/retrofit.RestAdapter", false, "kz.zallavik.app.app.MainModule", "provideRestAdapterForSecurity");
            this.module = module;
            setLibrary(true);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            // The six requests must name the same keys as the six parameters of
            // provideRestAdapterForSecurity. A key missing here would leave its field null, and
            // get would then fail.
            context = (Binding<Context>) linker.requestBinding("android.content.Context", MainModule.class, getClass().getClassLoader());
            endpoint = (Binding<Endpoint>) linker.requestBinding("retrofit.Endpoint", MainModule.class, getClass().getClassLoader());
            client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", MainModule.class, getClass().getClassLoader());
            project = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", MainModule.class, getClass().getClassLoader());
            objectMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", MainModule.class, getClass().getClassLoader());
            credential = (Binding<Credential>) linker.requestBinding("kz.zallavik.app.models.Credential", MainModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(context);
            getBindings.add(endpoint);
            getBindings.add(client);
            getBindings.add(project);
            getBindings.add(objectMapper);
            getBindings.add(credential);
        }

        @Override
        public RestAdapter get() {
            // Arguments are passed in the parameter order of provideRestAdapterForSecurity:
            // context, endpoint, client, project, objectMapper, credential. Swapping two of the
            // same type would compile but wire the wrong values.
            return module.provideRestAdapterForSecurity(context.get(), endpoint.get(), client.get(), project.get(), objectMapper.get(), credential.get());
        }
    }

    /**
     * Backs the sharedAdapter key. It needs no Context or Credential because this adapter sends no
     * authorization header.
     */
    public static final class ProvideRestAdapterForSharedProvidesAdapter extends ProvidesBinding<RestAdapter>
            implements Provider<RestAdapter> {
        private  MainModule module;
        private Binding<Endpoint> endpoint;
        private Binding<OkHttpClient> client;
        private Binding<ProjectSettings> project;
        private Binding<ObjectMapper> objectMapper;

        public ProvideRestAdapterForSharedProvidesAdapter( MainModule module) {
            super("@javax.inject.Named(value=sharedAdapter)/retrofit.RestAdapter", false, "kz.zallavik.app.app.MainModule", "provideRestAdapterForShared");
            this.module = module;
            setLibrary(true);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            // Requests the same Endpoint, OkHttpClient, ProjectSettings and ObjectMapper keys as
            // the security adapter. Being unscoped, each still yields new instances.
            endpoint = (Binding<Endpoint>) linker.requestBinding("retrofit.Endpoint", MainModule.class, getClass().getClassLoader());
            client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", MainModule.class, getClass().getClassLoader());
            project = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", MainModule.class, getClass().getClassLoader());
            objectMapper = (Binding<ObjectMapper>) linker.requestBinding("com.fasterxml.jackson.databind.ObjectMapper", MainModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(endpoint);
            getBindings.add(client);
            getBindings.add(project);
            getBindings.add(objectMapper);
        }

        @Override
        public RestAdapter get() {
            return module.provideRestAdapterForShared(endpoint.get(), client.get(), project.get(), objectMapper.get());
        }
    }

    /**
     * Requests the securityAdapter RestAdapter, so every SecuredRepository is built on the adapter
     * whose interceptor adds the Authorization header. Since that RestAdapter is unscoped, each
     * get first builds a new RestAdapter.
     */
    public static final class ProvideSecuredRepositoryProvidesAdapter extends ProvidesBinding<SecuredRepository>
            implements Provider<SecuredRepository> {
        private  MainModule module;
        private Binding<RestAdapter> restAdapter;

        public ProvideSecuredRepositoryProvidesAdapter( MainModule module) {
            super("kz.zallavik.app.resource.SecuredRepository", false, "kz.zallavik.app.app.MainModule", "provideSecuredRepository");
            this.module = module;
            setLibrary(true);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            // This qualifier string selects the authorizing adapter. Changing it to sharedAdapter
            // would build SecuredRepository without the credential interceptor.
            restAdapter = (Binding<RestAdapter>) linker.requestBinding("@javax.inject.Named(value=securityAdapter)/retrofit.RestAdapter", MainModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(restAdapter);
        }

        @Override
        public SecuredRepository get() {
            return module.provideSecuredRepository(restAdapter.get());
        }
    }

    /**
     * Requests the sharedAdapter RestAdapter, the one without authorization, and builds a new one
     * per get.
     */
    public static final class ProvideSharedRepositoryProvidesAdapter extends ProvidesBinding<SharedRepository>
            implements Provider<SharedRepository> {
        private  MainModule module;
        private Binding<RestAdapter> restAdapter;

        public ProvideSharedRepositoryProvidesAdapter( MainModule module) {
            super("kz.zallavik.app.resource.SharedRepository", false, "kz.zallavik.app.app.MainModule", "provideSharedRepository");
            this.module = module;
            setLibrary(true);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            // The sharedAdapter qualifier must match the key registered in getBindings exactly,
            // including the "value=" part.
            restAdapter = (Binding<RestAdapter>) linker.requestBinding("@javax.inject.Named(value=sharedAdapter)/retrofit.RestAdapter", MainModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(restAdapter);
        }

        @Override
        public SharedRepository get() {
            return module.provideSharedRepository(restAdapter.get());
        }
    }

    /**
     * A single get here builds a SharedRepository and a SecuredRepository. Each is built on its
     * own new RestAdapter, OkHttpClient, Endpoint, ObjectMapper and ProjectSettings chain.
     */
    public static final class ProvideSharedRepositoryProvidesAdapter2 extends ProvidesBinding<MainRepository>
            implements Provider<MainRepository> {
        private  MainModule module;
        private Binding<Context> context;
        private Binding<SharedRepository> sharedRepository;
        private Binding<SecuredRepository> securedRepository;
        private Binding<ProjectSettings> projectSettings;

        public ProvideSharedRepositoryProvidesAdapter2( MainModule module) {
            // The method name repeats "provideSharedRepository" because MainModule overloads that
            // name. The key MainRepository is what separates this binding from the
            // SharedRepository one.
            super("kz.zallavik.app.resource.MainRepository", false, "kz.zallavik.app.app.MainModule", "provideSharedRepository");
            this.module = module;
            setLibrary(true);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            context = (Binding<Context>) linker.requestBinding("android.content.Context", MainModule.class, getClass().getClassLoader());
            sharedRepository = (Binding<SharedRepository>) linker.requestBinding("kz.zallavik.app.resource.SharedRepository", MainModule.class, getClass().getClassLoader());
            securedRepository = (Binding<SecuredRepository>) linker.requestBinding("kz.zallavik.app.resource.SecuredRepository", MainModule.class, getClass().getClassLoader());
            projectSettings = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", MainModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(context);
            getBindings.add(sharedRepository);
            getBindings.add(securedRepository);
            getBindings.add(projectSettings);
        }

        @Override
        public MainRepository get() {
            // Argument order follows the overload's parameters: context, shared, secured,
            // settings. The module method then passes them to the MainRepository constructor in a
            // different order.
            return module.provideSharedRepository(context.get(), sharedRepository.get(), securedRepository.get(), projectSettings.get());
        }
    }

    /**
     * An unscoped binding, so each request builds a new RealmConfiguration for the supplied
     * Context.
     */
    public static final class ProvidesRealmConfigurationProvidesAdapter extends ProvidesBinding<RealmConfiguration>
            implements Provider<RealmConfiguration> {
        private  MainModule module;
        private Binding<Context> context;

        public ProvidesRealmConfigurationProvidesAdapter( MainModule module) {
            super("io.realm.RealmConfiguration", false, "kz.zallavik.app.app.MainModule", "providesRealmConfiguration");
            this.module = module;
            setLibrary(true);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            context = (Binding<Context>) linker.requestBinding("android.content.Context", MainModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(context);
        }

        @Override
        public RealmConfiguration get() {
            return module.providesRealmConfiguration(context.get());
        }
    }

    /**
     * An unscoped binding, so each RestAdapter gets its own, separately configured ObjectMapper.
     * Changing the configuration in provideObjectMapper affects both adapters alike.
     */
    public static final class ProvideObjectMapperProvidesAdapter extends ProvidesBinding<ObjectMapper>
            implements Provider<ObjectMapper> {
        private  MainModule module;

        public ProvideObjectMapperProvidesAdapter( MainModule module) {
            super("com.fasterxml.jackson.databind.ObjectMapper", false, "kz.zallavik.app.app.MainModule", "provideObjectMapper");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ObjectMapper get() {
            return module.provideObjectMapper();
        }
    }

    /**
     * Picasso depends on Context and on ProjectSettings. ProjectSettings is only consulted the
     * first time, because the cached instance is reused afterwards.
     */
    public static final class ProvidesPicassoProvidesAdapter extends ProvidesBinding<Picasso>
            implements Provider<Picasso> {
        private  MainModule module;
        private Binding<Context> context;
        private Binding<ProjectSettings> projectSettings;

        public ProvidesPicassoProvidesAdapter( MainModule module) {
            // Singleton, so every injection shares one Picasso instance and its 10-thread executor.
            super("com.squareup.picasso.Picasso", true, "kz.zallavik.app.app.MainModule", "providesPicasso");
            this.module = module;
            setLibrary(true);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            context = (Binding<Context>) linker.requestBinding("android.content.Context", MainModule.class, getClass().getClassLoader());
            projectSettings = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", MainModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(context);
            getBindings.add(projectSettings);
        }

        @Override
        public Picasso get() {
            return module.providesPicasso(context.get(), projectSettings.get());
        }
    }

    /**
     * An unscoped binding, so each injection point receives a new TestUtil with a new
     * ProjectSettings.
     */
    public static final class ProvidesTestUtilProvidesAdapter extends ProvidesBinding<TestUtil>
            implements Provider<TestUtil> {
        private  MainModule module;
        private Binding<Context> context;
        private Binding<ProjectSettings> projectSettings;

        public ProvidesTestUtilProvidesAdapter( MainModule module) {
            super("kz.zallavik.app.utils.TestUtil", false, "kz.zallavik.app.app.MainModule", "providesTestUtil");
            this.module = module;
            setLibrary(true);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            context = (Binding<Context>) linker.requestBinding("android.content.Context", MainModule.class, getClass().getClassLoader());
            projectSettings = (Binding<ProjectSettings>) linker.requestBinding("kz.zallavik.app.app.ProjectSettings", MainModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(context);
            getBindings.add(projectSettings);
        }

        @Override
        public TestUtil get() {
            return module.providesTestUtil(context.get(), projectSettings.get());
        }
    }

    /**
     * An unscoped binding, so each get creates an EntityManager together with a fresh
     * RealmConfiguration.
     */
    public static final class ProvidesEntityManagerProvidesAdapter extends ProvidesBinding<EntityManager>
            implements Provider<EntityManager> {
        private  MainModule module;
        private Binding<Context> context;
        private Binding<RealmConfiguration> realmConfiguration;

        public ProvidesEntityManagerProvidesAdapter( MainModule module) {
            super("kz.zallavik.app.utils.EntityManager", false, "kz.zallavik.app.app.MainModule", "providesEntityManager");
            this.module = module;
            setLibrary(true);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            context = (Binding<Context>) linker.requestBinding("android.content.Context", MainModule.class, getClass().getClassLoader());
            realmConfiguration = (Binding<RealmConfiguration>) linker.requestBinding("io.realm.RealmConfiguration", MainModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(context);
            getBindings.add(realmConfiguration);
        }

        @Override
        public EntityManager get() {
            return module.providesEntityManager(context.get(), realmConfiguration.get());
        }
    }

    /**
     * The singleton flag means the EntityManager binding is asked for a value only on the first
     * get. The cached SettingReader keeps that one EntityManager for the life of the graph.
     */
    public static final class ProvidesSettingReaderProvidesAdapter extends ProvidesBinding<SettingReader>
            implements Provider<SettingReader> {
        private  MainModule module;
        private Binding<EntityManager> entityManager;

        public ProvidesSettingReaderProvidesAdapter( MainModule module) {
            super("kz.zallavik.app.utils.SettingReader", true, "kz.zallavik.app.app.MainModule", "providesSettingReader");
            this.module = module;
            setLibrary(true);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void attach(Linker linker) {
            entityManager = (Binding<EntityManager>) linker.requestBinding("kz.zallavik.app.utils.EntityManager", MainModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(entityManager);
        }

        @Override
        public SettingReader get() {
            return module.providesSettingReader(entityManager.get());
        }
    }
}
