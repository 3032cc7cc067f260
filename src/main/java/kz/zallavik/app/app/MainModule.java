/*
 * Declares the providers for an injection graph that receives an Android Context from another
 * module. ProjectSettings supplies the URL, timeouts, log level and debug flag, which feed the
 * Endpoint, OkHttpClient and both RestAdapters. The securityAdapter adds Basic authorization from
 * the singleton Credential, while the sharedAdapter adds only language and content-type headers.
 * Retrofit turns each adapter into a repository interface, and MainRepository combines the two.
 * Only Credential, SecurityContext, PinCache, Picasso and SettingReader are singletons; every
 * other provider runs again on each injection.
 */
package kz.zallavik.app.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.jakewharton.retrofit.Ok3Client;
import com.squareup.picasso.Picasso;

import dagger.Module;
import dagger.Provides;

import io.realm.RealmConfiguration;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import kz.zallavik.app.adapters.AdvertismentPageFragment;
import kz.zallavik.app.fragments.AdvertismentFragment;
import kz.zallavik.app.fragments.CommentFragment;
import kz.zallavik.app.fragments.CompanyListFragment;
import kz.zallavik.app.fragments.CompanyMapFragment;
import kz.zallavik.app.fragments.FeedbacksFragment;
import kz.zallavik.app.fragments.ForgotPasswordFragment;
import kz.zallavik.app.fragments.LookingForFragment;
import kz.zallavik.app.fragments.MapFragment;
import kz.zallavik.app.fragments.NavigationDrawer;
import kz.zallavik.app.fragments.NavigationDrawerFragment;
import kz.zallavik.app.fragments.NewsItemDetailsFragment;
import kz.zallavik.app.fragments.NewsItemFragment;
import kz.zallavik.app.fragments.PlaceRoadEventDetailsFragment;
import kz.zallavik.app.fragments.PlaceRoadEventFragment;
import kz.zallavik.app.fragments.ProfileEnterFragment;
import kz.zallavik.app.fragments.SPMainFragment;
import kz.zallavik.app.fragments.SPProfileEnterFragment;
import kz.zallavik.app.fragments.SPRegistrationFragment;
import kz.zallavik.app.fragments.ServiceProviderFragment;
import kz.zallavik.app.fragments.ServiceProviderListFragment;
import kz.zallavik.app.fragments.SettingsFragment;
import kz.zallavik.app.fragments.ShareFragment;
import kz.zallavik.app.fragments.SignInFragment;
import kz.zallavik.app.fragments.SignUpFragment;
import kz.zallavik.app.fragments.SimpleMapFragment;
import kz.zallavik.app.fragments.WebViewGragment;
import kz.zallavik.app.fragments.WelcomeFragment;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.models.PinCache;
import kz.zallavik.app.models.SecurityContext;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.resource.SecuredRepository;
import kz.zallavik.app.resource.SharedRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.PreferencesUtils;
import kz.zallavik.app.utils.SettingReader;
import kz.zallavik.app.utils.TestUtil;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.JacksonConverter;

@Module(injects = {
        NavigationDrawerFragment.class,
        NavigationDrawer.class,
        WelcomeFragment.class,
        SignInFragment.class,
        SignUpFragment.class,
        ProfileEnterFragment.class,
        ForgotPasswordFragment.class,
        ServiceProviderListFragment.class,
        ServiceProviderFragment.class,
        CommentFragment.class,
        FeedbacksFragment.class,
        ShareFragment.class,
        LookingForFragment.class,
        SettingsFragment.class,
        MapFragment.class,
        NewsItemFragment.class,
        NewsItemDetailsFragment.class,
        CompanyListFragment.class,
        PlaceRoadEventFragment.class,
        PlaceRoadEventDetailsFragment.class,
        CompanyMapFragment.class,
        SimpleMapFragment.class,
        SPRegistrationFragment.class,
        SPProfileEnterFragment.class,
        SPMainFragment.class,
        WebViewGragment.class,
        AdvertismentPageFragment.class,
        AdvertismentFragment.class
}, complete = false, library = true)
public class MainModule {

    @Provides
    public ProjectSettings provideProject() {
        // Unscoped, so every dependent receives its own new ProjectSettings.
        return new ProjectSettings();
    }


    @Singleton
    @Provides
    public Credential provideCredential(Context context, ProjectSettings projectSettings) {
        // Both values default to an empty string when the preference is absent.
        String email = PreferencesUtils.getString(context, PreferencesUtils.KEY_EMAIL, "");
        String password = PreferencesUtils.getString(context, PreferencesUtils.KEY_PASSWORD, "");
        // In debug mode missing credentials fall back to a test account
        if (projectSettings.getDebugMode()){
            // The check treats null and whitespace-only values as missing, but only in debug mode.
            // For example, an email of "  " is replaced by the test value there.
            if (email == null || email.trim().length() == 0){
                email = "tester@mail.example";
            }
            if (password == null || password.trim().length() == 0){
                password = "PASSWORD_PLACEHOLDER";
            }
        }
        // A filled Credential needs both strings non-empty. Outside debug mode the check uses
        // isEmpty without trim, so an email of "  " with password "x" still yields
        // Credential(email, password). An email "a" with an empty password yields new
        // Credential().
        return (!email.isEmpty() && !password.isEmpty()) ? new Credential(email, password) : new Credential();
    }

    @Singleton
    @Provides
    public SecurityContext provideSecurityContext() {
        return new SecurityContext();
    }

    @Singleton
    @Provides
    public PinCache providePinCache() {
        // The singleton scope caches whatever instance PinCache.getInstance() returns.
        return PinCache.getInstance();
    }

    @Provides
    public Endpoint provideEndpoint(ProjectSettings project) {
        // The URL is fixed when the Endpoint is created, from the ProjectSettings passed in.
        return Endpoints.newFixedEndpoint(project.getUrl());
    }

    @Provides
    public OkHttpClient provideOkHttpClient(ProjectSettings project) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Connect and read timeouts are read from ProjectSettings and interpreted as seconds.
        return new OkHttpClient.Builder()
                .connectTimeout(project.getHttpConnectTimeout(), TimeUnit.SECONDS)
                .readTimeout(project.getHttpReadTimeout(), TimeUnit.SECONDS)
                .writeTimeout(project.getHttpReadTimeout(), TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Named("securityAdapter")
    public RestAdapter provideRestAdapterForSecurity(Context context, Endpoint endpoint, OkHttpClient client, ProjectSettings project, ObjectMapper objectMapper, Credential credential) {
        // The Jackson converter uses the mapper from provideObjectMapper, so JSON field names are
        // snake_case. Ok3Client lets this Retrofit RestAdapter send requests through the OkHttp3
        // client.
        return new RestAdapter.Builder()
                .setConverter(new JacksonConverter(objectMapper))
                .setClient(new Ok3Client(client))
                .setEndpoint(endpoint)
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        // The log entry is the request URL followed by the error message, written
                        // both to logcat and to the Crashlytics log.
                        Log.e("Retrofit", cause.getUrl() +  ": " + cause.getLocalizedMessage());
                        Crashlytics.log(cause.getUrl() +  ": " + cause.getLocalizedMessage());
                        // Returning the same RetrofitError means callers receive the original
                        // failure unchanged.
                        return cause;
                    }
                })
                .setLogLevel(project.getLogLevel())
                .setRequestInterceptor(new Interceptor(context, credential))
                .build();

    }

    @Provides
    @Named("sharedAdapter")
    public RestAdapter provideRestAdapterForShared(Endpoint endpoint, OkHttpClient client, ProjectSettings project, ObjectMapper objectMapper) {
        return new RestAdapter.Builder()
                .setConverter(new JacksonConverter(objectMapper))
                .setClient(new Ok3Client(client))
                .setEndpoint(endpoint)
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError cause) {
                        Log.e("Retrofit", cause.getUrl() +  ": " + cause.getLocalizedMessage());
                        Crashlytics.log(cause.getUrl() +  ": " + cause.getLocalizedMessage());
                        return cause;
                    }
                })
                .setLogLevel(project.getLogLevel())
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // Runs once per request, so both headers are set on every call made
                        // through the sharedAdapter.
                        request.addHeader("Accept-Language", "ru");
                        request.addHeader("Content-Type", "application/json");
                    }
                })
                .build();

    }

    // Adds HTTP Basic authorization from the stored credential to every request
    class Interceptor implements RequestInterceptor{

        private Context context;
        private Credential credential;

        public Interceptor(Context context, Credential credential){
            this.context = context;
            // Keeps the Credential reference rather than copying its fields, so the header is
            // built from the credential's username and password as they are at request time.
            this.credential = credential;
        }

        @Override
        public void intercept(RequestFacade request) {
            try {

                String authString = "";
               if (credential != null){
                   // Username and password are joined with a colon. For example, user "user" with
                   // password "pw" gives "user:pw", which the next step turns into "Basic
                   // dXNlcjpwdw==".
                   authString = credential.getUsername() + ":" + credential.getPassword();
               }

                // NO_WRAP keeps the Base64 output on one line, so no line break ends up inside the
                // header value.
                String authStringEnc = "Basic " + Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP);
                request.addHeader("Authorization", authStringEnc);
            } catch (Exception ex){

            }
            // These headers sit outside the try block, so they are added even when building the
            // Authorization header throws.
            request.addHeader("Accept-Language", "ru");
            request.addHeader("Content-Type", "application/json");

        }
    }

    @Provides
    public SecuredRepository provideSecuredRepository(@Named("securityAdapter") RestAdapter restAdapter) {
        // Retrofit's create returns an implementation of the SecuredRepository interface whose
        // calls go through the authorizing adapter.
        return restAdapter.create(SecuredRepository.class);
    }

    @Provides
    public SharedRepository provideSharedRepository(@Named("sharedAdapter") RestAdapter restAdapter) {
        // Built on the sharedAdapter, so calls through SharedRepository carry no Authorization
        // header.
        return restAdapter.create(SharedRepository.class);
    }

    @Provides
    public MainRepository provideSharedRepository(Context context, SharedRepository repository, SecuredRepository securedRepository, ProjectSettings projectSettings) {
        // The constructor takes the secured repository before the shared one, which is the reverse
        // of this method's parameter order.
        return new MainRepository(context, projectSettings, securedRepository, repository);
    }

    @Provides
    public RealmConfiguration providesRealmConfiguration(Context context) {
        // When the stored schema no longer matches the model classes, Realm deletes the existing
        // database file instead of migrating it, so locally stored data is lost.
        return new RealmConfiguration.Builder(context).deleteRealmIfMigrationNeeded().build();
    }

    @Provides
    public ObjectMapper provideObjectMapper(){
        // Dates are written and parsed as year-month-day, then hour:minute:second on a 24-hour
        // clock. Locale.ENGLISH keeps the output independent of the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        ObjectMapper mapper = new ObjectMapper();
        // Fields holding null are left out of serialized JSON.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        mapper.setDateFormat(simpleDateFormat);
        // Objects with no serializable properties become empty JSON objects instead of causing an
        // error, and map entries whose value is null are skipped.
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        mapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);
        // JSON properties with no matching Java field are ignored, and an unresolvable subtype id
        // no longer fails deserialization.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE, false);
        // Maps Java names to snake_case in JSON, for example a firstName field to first_name.
        mapper.setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);

        return mapper;
    }

    @Singleton
    @Provides
    public Picasso providesPicasso(Context context, ProjectSettings projectSettings) {
        // ARGB_4444 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 1000x1000 image takes
        // about 2 MB instead of about 4 MB. One Picasso with its 10-thread pool serves the graph.
        return projectSettings.getDebugMode() ?
                new Picasso.Builder(context).defaultBitmapConfig(Bitmap.Config.ARGB_4444).executor(Executors.newFixedThreadPool(10)).build()
                : new Picasso.Builder(context).defaultBitmapConfig(Bitmap.Config.ARGB_4444).executor(Executors.newFixedThreadPool(10)).build();
    }

    @Provides
    public TestUtil providesTestUtil(Context context, ProjectSettings projectSettings) {
        // Unscoped, so each injection creates a new TestUtil.
        return new TestUtil(context, projectSettings);
    }

    @Provides
    public EntityManager providesEntityManager(Context context, RealmConfiguration realmConfiguration) {
        // Each EntityManager receives its own RealmConfiguration, because
        // providesRealmConfiguration is unscoped too.
        return new EntityManager(context, realmConfiguration);
    }


    @Provides
    @Singleton
    public SettingReader providesSettingReader(EntityManager entityManager) {
        return new SettingReader(entityManager);
    }

}
