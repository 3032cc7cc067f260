/*
 * Runs the app's main screen: it hosts three fragment containers (main content, an event overlay
 * and the map), a left sliding menu, sign-in and logout, and the routing of push payloads. On
 * resume with a stored user and in-memory credentials, startWindow asks OneSignal for ids, then
 * doSignIn sends a login with the current coordinates, and onUserLoginResponse either shows field
 * errors or runs afterDataWasLoaded. That step stores the user, fills the security context and
 * credentials, reloads dictionaries and calls start(), which opens the map or the pin, article or
 * company named by the launch intent. The broadcast receiver routes the same "type"/"type_id"
 * pairs while the activity is started. Every screen change goes through changeFragment, which
 * swaps whatever fragment sits in the chosen container.
 */
package kz.zallavik.app;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import dagger.ObjectGraph;

import java.io.IOException;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.converter.UserConverter;
import kz.zallavik.app.dto.ArticleDTO;
import kz.zallavik.app.dto.CompanyCategoryDTO;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.dto.PinCategoryDTO;
import kz.zallavik.app.dto.PinDTO;
import kz.zallavik.app.dto.UserDTO;
import kz.zallavik.app.dto.core.DTO;
import kz.zallavik.app.fragments.AdvertismentFragment;
import kz.zallavik.app.fragments.CommentFragment;
import kz.zallavik.app.fragments.FeedbacksFragment;
import kz.zallavik.app.fragments.ForgotPasswordFragment;
import kz.zallavik.app.fragments.LookingForFragment;
import kz.zallavik.app.fragments.MapFragment;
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
import kz.zallavik.app.fragments.core.BaseFragment;
import kz.zallavik.app.fragments.listener.OnListFragmentInteractionListener;
import kz.zallavik.app.models.Coordinates;
import kz.zallavik.app.models.Credential;
import kz.zallavik.app.models.SecurityContext;
import kz.zallavik.app.models.domain.Setting;
import kz.zallavik.app.models.domain.User;
import kz.zallavik.app.pojo.DefaultResponse;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.CircleTransform;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.PreferencesUtils;
import kz.zallavik.app.utils.SettingReader;
import kz.zallavik.app.utils.TestUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements
        OnListFragmentInteractionListener,
        SlidingMenu.OnClosedListener,
        SlidingMenu.OnOpenedListener {
    /**
     * Static, so it counts onCreate calls across every instance in the process; it is read only by
     * the showMap log lines.
     */
    private static int index = 0;
    /**
     * Request code handed to the Play services error dialog built in checkGoogleServices.
     */
    private static final int SERVICES_RESOLVE_REQUEST_CODE = 1001;
    private final String TAG = getClass().getName() + ":";
    @Inject
    SecurityContext securityContext;
    @Inject
    Picasso picasso;

    @Inject
    TestUtil testUtil;

    @Inject
    EntityManager entityManager;

    @Inject
    MainRepository mainRepository;

    @Inject
    Credential credential;

    @Inject
    ProjectSettings projectSettings;
    @Inject
    SettingReader settingReader;

    @Inject
    CarBoxApp mainApp;

    /**
     * The three containers are addressed by id: this one holds the current full screen, the event
     * container holds the road-event overlay placed over the map, and the map container holds the
     * MapFragment. showMap empties this one so that the map underneath becomes visible.
     */
    @Bind(R.id.viewFragmentContainer)
    FrameLayout viewFragmentContainer;
    @Bind(R.id.viewEventFragmentContainer)
    FrameLayout viewEventFragmentContainer;
    @Bind(R.id.viewMapFragmentContainer)
    FrameLayout viewMapFragmentContainer;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    private GoogleApiAvailability googleApiAvailability = null;

    private SlidingMenu slidingMenu = null;
    /**
     * Play services error dialog. While it is showing, startWindow does nothing. onPause dismisses
     * it and drops the reference.
     */
    private Dialog serviceDialog = null;
    /**
     * Set by exit() on the first back press that would leave the app. resetDoubleBackToExitFlag
     * clears it 2000 ms later, so a second press must come within that window.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Registered in onStart and unregistered in onStop, so pushes are only routed while the
     * activity is started. It does the same routing as start(), but reads the broadcast's extras
     * instead of the launch intent. Each id arrives as a string and must parse as a long.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            // Intents without a "type" extra are ignored entirely, so the current screen stays as
            // it is.
            if (b != null && b.containsKey("type")) {
                String type = b.getString("type");
                switch (type) {
                    case "pin":
                        if (b.containsKey("type_id")) {
                            Long id = Long.parseLong(b.getString("type_id"));
                            // On a failed lookup both handlers run: doOnError shows the map and
                            // the error subscriber logs the throwable.
                            mainRepository.pinById(id)
                                    .doOnError(t -> showMap())
                                    .subscribe(pinResp -> {
                                        if (pinResp.getData() != null) {
                                            // The map is placed first and the pin is handed over
                                            // 1500 ms later. showPin only acts if a MapFragment is
                                            // in the map container at that moment, so if none has
                                            // been attached by then the pin is dropped.
                                            showMap();
                                            new Handler().postDelayed(() -> {
                                                try {
                                                    showPin(pinResp.getData());
                                                } catch (Exception e) {
                                                    CarBoxApp.exception(e);
                                                }
                                            }, 1500);
                                        } else {
                                            showMap();
                                        }
                                    }, t -> CarBoxApp.exception(t));
                        }
                        break;
                    case "news":
                        if (b.containsKey("type_id")) {
                            Long id = Long.parseLong(b.getString("type_id"));
                            mainRepository.articleById(id)
                                    .doOnError(t -> showMap())
                                    .subscribe(artResp -> {
                                        // A response with no data falls back to the map instead of
                                        // opening an empty article screen.
                                        if (artResp.getData() != null)
                                            showNewsStockDetails(artResp.getData());
                                        else showMap();
                                    }, t -> CarBoxApp.exception(t));
                        }
                        break;
                    case "service":
                        if (b.containsKey("type_id")) {
                            Long id = Long.parseLong(b.getString("type_id"));
                            mainRepository.companyById(id, null, null)
                                    .doOnError(t -> showMap())
                                    .subscribe(companyResp -> {
                                        // "ORIGIN_PUSH" is passed to the provider screen as its
                                        // origin, the same value start() uses for this case.
                                        if (companyResp.getData() != null)
                                            showCompanyDetails(companyResp.getData(), "ORIGIN_PUSH");
                                        else showMap();
                                    }, t -> CarBoxApp.exception(t));
                        }
                        break;
                    // "balance" needs no lookup and ignores any type_id; it opens the
                    // service-provider main screen directly.
                    case "balance":
                        showSPMainFragment();
                        break;
                    default:
                        showMap();
                        break;
                }
            }
        }
    };

    /**
     * Decides on every resume whether to sign in again. It also refreshes the menu header from the
     * user JSON kept in preferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.serviceDialog != null && !this.serviceDialog.isShowing()) {
        }

        // An empty main container means nothing is in front of the map or splash. showMap empties
        // this container, so resuming while the map is in front also goes through startWindow and
        // signs in again.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.viewFragmentContainer);

        if (fragment == null) {
            if (PreferencesUtils.hasUser(this)) {
                startWindow();
            } else {
                // With no stored user the welcome screen is shown and any map left from an earlier
                // session is taken out.
                this.showSplash();
                removeMap();
            }
        }
        try {
            UserDTO user = PreferencesUtils.getUser(this);
            // Errors reading the stored user are printed and the header keeps its previous
            // content.
            if (user != null) initProfile(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counted before anything else, so the first instance logs 1 in showMap.
        index++;
        // Kept on until changeFragment shows a non-map fragment; in this class only onCreate sets
        // the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Loads car brands with the version marker kept in preferences, "0" when none is stored.
        // notifyAll wakes any thread waiting on this monitor, and onDictionaryChanges uses the
        // same lock when it reloads after sign-in.
        synchronized (resourcesForBrand) {
            LoaderService.start(this,
                    "kz.zallavik.app.action.LOAD_CAR_BRANDS",
                    PreferencesUtils.getString(this, "DICTIONARY_CAR_BRAND", "0"));
            resourcesForBrand.notifyAll();
        }

        // Same as the brand load, but for car models and their own stored marker.
        synchronized (resourcesForModel) {
            LoaderService.start(this,
                    "kz.zallavik.app.action.LOAD_CAR_MODELS",
                    PreferencesUtils.getString(this, "DICTIONARY_CAR_MODEL", "0"));
            resourcesForModel.notifyAll();
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        setContentView(R.layout.activity_main);
        this.googleApiAvailability = GoogleApiAvailability.getInstance();

        // On a fresh creation serviceDialog is still null, so the Play services check always runs
        // here.
        if (this.serviceDialog == null || !this.serviceDialog.isShowing())
            checkGoogleServices();

        // TOUCHMODE_NONE keeps the menu from opening by a swipe on the content; showDrawer toggles
        // it instead. changeFragment turns sliding on or off for each new screen. Any failure
        // while building the menu is only printed, which can leave slidingMenu partly set up.
        try {
            // configure the SlidingMenu
            slidingMenu = new SlidingMenu(this);
            slidingMenu.setMode(SlidingMenu.LEFT);
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
            slidingMenu.setShadowDrawable(R.drawable.shadow);
            slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            slidingMenu.setFadeDegree(0.35f);
            slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            slidingMenu.setMenu(R.layout.layout_menu);
            slidingMenu.setOnOpenedListener(this);
            slidingMenu.setOnClosedListener(this);

            //Кнопочки в сайд меню

            // SP Registration
            slidingMenu.findViewById(R.id.viewSPRegistation).setOnClickListener(this::onServiceProviderClick);

            //Looking For
            slidingMenu.findViewById(R.id.viewMenuLookFor).setOnClickListener(this::onLookingForClick);

            //News stock
            slidingMenu.findViewById(R.id.viewMenuNewsStock).setOnClickListener(this::onNewsStockClick);

            //Share APP
            slidingMenu.findViewById(R.id.viewShareApp).setOnClickListener(this::onShareClick);

            //Map
            slidingMenu.findViewById(R.id.viewShowMap).setOnClickListener(this::onMapClick);


            //My Profile
            slidingMenu.findViewById(R.id.viewMyProfile).setOnClickListener(this::onProfileClick);

            //About Penalties
            slidingMenu.findViewById(R.id.viewAboutPenalties).setOnClickListener(this::onPenaltiesClick);

            //Logout
            slidingMenu.findViewById(R.id.logout).setOnClickListener(this::onLogoutClick);


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        getSupportFragmentManager().findFragmentById(R.id.viewFragmentContainer);
    }

    /**
     * Users whose stored profile has a positive service id go to the provider dashboard; everyone
     * else goes to provider registration.
     */
    final void onServiceProviderClick(View v) {
        try {
            UserDTO user = PreferencesUtils.getUser(this);
            if (user.getServiceId() != null && user.getServiceId() > 0) {
                showSPMainFragment();
            } else {
                showSPRegistationFragment();
            }
        } catch (IOException e) {
            // If the stored user JSON cannot be read, the error is logged and no screen changes.
            CarBoxApp.exception(e);
        }
    }

    final void onLookingForClick(View v) {
        showLookingFor();
    }

    final void onNewsStockClick(View v) {
        showNewsStock();
    }

    final void onShareClick(View v) {
        showShareFragment();
    }

    final void onMapClick(View v) {
        showMap();
    }

    final void onProfileClick(View v) {
        // false marks a plain profile edit, as opposed to the registration flow opened with true.
        showProfile(false);
    }

    final void onPenaltiesClick(View v) {
        // The penalties page is a fixed URL shown in the in-app web view fragment.
        showStatic(ProjectSettings.URL_PENALTIES);
    }

    final void onLogoutClick(View v) {
        this.logout();
    }


    /**
     * Tears down the session in order. First push delivery is turned off and the push status tag
     * is set to "0". Then the in-memory credentials are cleared, which stops startWindow from
     * signing in again, and the location service is stopped. Finally the stored email, password,
     * user and service JSON are removed. The stored record of the last user is deleted in the
     * background, and the UI drops back to the splash screen with no map.
     */
    private void logout() {
        OneSignal.setSubscription(false);
        OneSignal.sendTag("status", "0");

        credential.setUsername(null);
        credential.setPassword(null);
        BackgroundLocationService.stop(getApplicationContext());
        PreferencesUtils.remove(this, PreferencesUtils.KEY_EMAIL);
        PreferencesUtils.remove(this, PreferencesUtils.KEY_PASSWORD);
        PreferencesUtils.remove(this, PreferencesUtils.KEY_USER_JSON);
        PreferencesUtils.remove(this, PreferencesUtils.KEY_SERVICE_JSON);

        // defer postpones deleteLastLoggedUser until subscription, so the preference read and the
        // database delete run on the pool thread rather than the caller. A new cached thread pool
        // is created on each logout.
        Observable.defer(this::deleteLastLoggedUser)
                .doOnError(MainActivity::logLogoutError)
                .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MainActivity::onLogoutDone, MainActivity::logLogoutSubscribeError);

        this.showSplash();
        removeMap();
    }

    /**
     * Reads the id saved by afterDataWasLoaded, defaulting to -1 when none is stored, and removes
     * the key before deleting that user entity. The Boolean it returns only signals completion.
     */
    final Observable<Boolean> deleteLastLoggedUser() {
        Long id = PreferencesUtils.getLong(this, PreferencesUtils.KEY_LAST_USER_ID, -1L);
        PreferencesUtils.remove(this, PreferencesUtils.KEY_LAST_USER_ID);
        entityManager.deleteById(User.class, id);
        return Observable.just(true);
    }

    static void logLogoutError(Throwable ex) {
        CarBoxApp.exception(ex);
    }

    /**
     * Intentionally empty success handler; the logout UI has already switched before the deletion
     * finishes.
     */
    static void onLogoutDone(Boolean o) {
    }

    static void logLogoutSubscribeError(Throwable ex) {
        CarBoxApp.exception(ex);
    }


    /**
     * Posting with delay 0 still runs after the current message. That chain cancels any queued
     * action-bar show (see hide).
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Trigger the initial hide() once the activity has been created.
        delayedHide(0);
    }

    /**
     * Synchronized with doSignIn so that two resumes cannot start overlapping sign-ins. Only the
     * in-memory Credential is checked, not preferences. If either field is null the splash is
     * shown instead of signing in.
     */
    public synchronized void startWindow() {

        if (this.serviceDialog == null || !this.serviceDialog.isShowing()) {
            if (this.credential != null && this.credential.getUsername() != null && this.credential.getPassword() != null) {
                // Sign-in waits for OneSignal to report its ids; the user id is then sent inside
                // the login Credential.
                this.getGCMData((userId, deviceId) -> this.onGcmIdsAvailable(userId, deviceId));
            } else {
                showSplash();
            }
        }
    }

    /**
     * Passing null for both EditTexts makes onUserLoginResponse show errors as toasts, since there
     * is no form on screen.
     */
    final void onGcmIdsAvailable(String userId, String deviceId) {
        doSignIn(credential.getUsername(), credential.getPassword(), userId, deviceId, null, null);
    }

    /**
     * Removes any pending mShowPart2Runnable and schedules mHidePart2Runnable after the configured
     * UI animation delay. That runnable is doNothing, so the visible effect is only the cancelled
     * show. The local ActionBar is not used.
     */
    private void hide() {
        ActionBar actionBar = getSupportActionBar();
        mHideHandler.removeCallbacks(mShowPart2Runnable);
        mHideHandler.postDelayed(mHidePart2Runnable, projectSettings.getUiAnimationDelay());
    }

    private static void doNothing() {
    }

    final void showActionBar() {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    final void hideDelayed() {
        hide();
    }

    /**
     * Removing first ensures at most one mHideRunnable is queued, however often this is called.
     */
    private void delayedHide(int delayMillis) {
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }

    /**
     * WelcomeFragment is the entry screen shown when there is no session. onBackPressed clears
     * back to it from the sign-in, sign-up and forgot-password screens.
     */
    public void showSplash() {
        Fragment fragment = new WelcomeFragment();
        this.changeFragment(fragment, false);
    }

    /**
     * Only the category id is passed on, under "CATEGORY". categoryDTO must be non-null or getId
     * throws.
     */
    public void showServiceProvidersList(CompanyCategoryDTO categoryDTO) {
        Fragment mFragment = null;
        Bundle args = new Bundle();
        args.putLong("CATEGORY", categoryDTO.getId());
        mFragment = new ServiceProviderListFragment();
        mFragment.setArguments(args);
        this.changeFragment(mFragment);
    }

    /**
     * The location screen is opened only when both coordinates are present; with either one null
     * the call does nothing.
     */
    public void showServiceSimpleMap(String name, String address, Double latitude, Double longitude, Boolean isService,
                                     DTO dto, String origin) {
        if (latitude != null && longitude != null) {

            SimpleMapFragment fragment = SimpleMapFragment.newInstance(name, address, latitude, longitude,
                    isService, dto, origin);
            this.changeFragment(fragment, true);
        }
    }

    public void showSignIn() {

        SignInFragment fragment = new SignInFragment();
        this.changeFragment(fragment, false);
    }

    public void showSignUp() {
        SignUpFragment fragment = new SignUpFragment();
        this.changeFragment(fragment, false);
    }

    public void showProfile(boolean isRegistration) {
        Fragment fragment = new ProfileEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_REGISTRATION", isRegistration);
        fragment.setArguments(bundle);
        this.changeFragment(fragment);
    }

    public void showSPProfile(boolean isRegistration) {
        Fragment fragment = new SPProfileEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_REGISTRATION", isRegistration);
        fragment.setArguments(bundle);
        // During registration the second argument is false, otherwise true. The single-container
        // changeFragment does not read it.
        this.changeFragment(fragment, !isRegistration);
    }

    public void showAdvertismentPlans() {
        this.changeFragment(new AdvertismentFragment());
    }

    public void showSettings() {
        this.changeFragment(new SettingsFragment());
    }

    /**
     * A MapFragment is rebuilt only if one already exists, so a map removed by removeMap stays
     * gone. The main screen is also cleared so the new map is visible. Both commits are
     * asynchronous and any failure is swallowed.
     */
    public void restartMap() {
        MapFragment mFragment = (MapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.viewMapFragmentContainer);

        if (mFragment != null)
            try {
                getSupportFragmentManager().beginTransaction().replace(R.id.viewMapFragmentContainer, new MapFragment()).commit();
            } catch (Exception ex) {
            }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.viewFragmentContainer);
        if (fragment != null)
            try {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            } catch (Exception ex) {
            }
    }

    /**
     * Serialized on mapLock because it is called both from click handlers and from delayed push
     * callbacks. The main-container fragment is removed with an asynchronous commit. A MapFragment
     * is added only when the map container is empty, so repeated calls keep the existing map and
     * its state. The menu is then closed without animation.
     */
    public void showMap() {
        String tid = Thread.currentThread().getName() + "_" + Thread.currentThread().getId() + "_";
        synchronized (this.mapLock) {
            Log.w("SHOWMAP", "START[" + tid + this.index + "] " + viewMapFragmentContainer.getChildCount());
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.viewFragmentContainer);
            if (fragment != null)
                try {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                } catch (Exception ex) {
                }

            fragment = getSupportFragmentManager().findFragmentById(R.id.viewMapFragmentContainer);
            if (fragment == null)
                this.changeFragment(new MapFragment(), false, R.id.viewMapFragmentContainer);
            Log.w("SHOWMAP", "END[" + tid + this.index + "] " + viewMapFragmentContainer.getChildCount());
            // Wakes threads blocked in mapLock.wait(), if any, once the map container has been
            // settled.
            this.mapLock.notifyAll();
        }
        if (this.slidingMenu != null && this.slidingMenu.isMenuShowing())
            this.slidingMenu.toggle(false);
    }

    /**
     * Removal is asynchronous; immediately after this call findFragmentById can still return the
     * old map.
     */
    public void removeMap() {
        MapFragment fragment = (MapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.viewMapFragmentContainer);

        if (fragment != null)
            try {
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            } catch (Exception ex) {
            }
    }

    public void showRoadEventComments(PinDTO lastPindDTO) {
        Bundle bundle = new Bundle();
        // The keys in these bundles are the ones the target fragments read back, so renaming one
        // on either side breaks the hand-off.
        bundle.putSerializable("kz.zallavik.app.fragments.EXTRA_LAST_PIN_ID", lastPindDTO);
        BaseFragment mFragment = new CommentFragment();
        mFragment.setArguments(bundle);
        this.changeFragment(mFragment);
    }

    public void showCompanyFeedbacks(CompanyDTO companyDTO, boolean hideInput, String origin) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("kz.zallavik.app.fragments.EXTRA_COMPANY_DTO", companyDTO);
        bundle.putBoolean("HIDE_INPUT", hideInput);
        bundle.putString("KEY_ORIGIN", origin);
        BaseFragment mFragment = new FeedbacksFragment();
        mFragment.setArguments(bundle);
        this.changeFragment(mFragment);
    }

    /**
     * Any URL goes into the web view fragment, the same path the penalties menu item uses.
     */
    public void showStatic(String url) {
        WebViewGragment webViewGragment = WebViewGragment.instance(url);
        this.changeFragment(webViewGragment);
    }

    public void showCompanyDetails(CompanyDTO companyDTO, String origin) {
        ServiceProviderFragment serviceProviderFragment = ServiceProviderFragment.newInstance(companyDTO, origin);
        this.changeFragment(serviceProviderFragment);
    }

    public void showDrawer() {
        if (slidingMenu != null)
            slidingMenu.toggle(true);
    }

    public void showNewsStock() {
        NewsItemFragment newsItemFragment = new NewsItemFragment();
        this.changeFragment(newsItemFragment);
    }

    public void showNewsStockDetails(ArticleDTO articleDTO) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("article", articleDTO);
        BaseFragment newsItemDetailsFragment = new NewsItemDetailsFragment();
        newsItemDetailsFragment.setArguments(bundle);
        this.changeFragment(newsItemDetailsFragment);
    }

    /**
     * The placement screen goes into the event container over the map, leaving the main container
     * untouched. The map freeze is posted so that it runs after the overlay transaction has been
     * processed. removeFragment unfreezes the map when the overlay is closed.
     */
    public void showPlaceEvent(double lat, double lng) {
        Bundle bundle = new Bundle();
        bundle.putDouble("kz.zallavik.app.fragments.PlaceRoadEventFragment.EXTRA_LATITUDE", lat);
        bundle.putDouble("kz.zallavik.app.fragments.PlaceRoadEventFragment.EXTRA_LONGITUDE", lng);

        BaseFragment placeRoadEventFragment = new PlaceRoadEventFragment();
        placeRoadEventFragment.setArguments(bundle);
        this.changeFragment(placeRoadEventFragment, false, R.id.viewEventFragmentContainer);
        new Handler().post(this::freezeMapOnPlaceEvent);

    }

    /**
     * The map is frozen only if the map container really holds a MapFragment; otherwise nothing
     * happens.
     */
    final void freezeMapOnPlaceEvent() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.viewMapFragmentContainer);

        if (fragment != null && fragment instanceof MapFragment)
            ((MapFragment) fragment).frezze(true);
    }

    /**
     * Same as showPlaceEvent, but it also passes the chosen pin category, and the event-details
     * fragment reads it under its own extra keys.
     */
    public void showPlaceEventDetails(PinCategoryDTO type, double lat, double lng) {
        PlaceRoadEventDetailsFragment eventDetailsFragment = new PlaceRoadEventDetailsFragment();
        Bundle args = new Bundle();
        args.putDouble("kz.zallavik.app.fragments.PlaceRoadEventDetailsFragment.EXTRA_LATITUDE", lat);
        args.putDouble("kz.zallavik.app.fragments.PlaceRoadEventDetailsFragment.EXTRA_LONGITUDE", lng);
        args.putSerializable("kz.zallavik.app.fragments.PlaceRoadEventDetailsFragment.EXTRA_EVENT_TYPE", type);
        eventDetailsFragment.setArguments(args);
        this.changeFragment(eventDetailsFragment, false, R.id.viewEventFragmentContainer);
        new Handler().post(this::freezeMapOnPlaceEventDetails);
    }

    final void freezeMapOnPlaceEventDetails() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.viewMapFragmentContainer);

        if (fragment != null && fragment instanceof MapFragment)
            ((MapFragment) fragment).frezze(true);
    }

    public void showLookingFor() {
        LookingForFragment fragment = new LookingForFragment();
        this.changeFragment(fragment);
    }

    public void showForgetPassword() {
        ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
        this.changeFragment(forgotPasswordFragment, false);
    }

    public void showSPRegistationFragment() {
        Fragment fragment = new SPRegistrationFragment();
        this.changeFragment(fragment, false);
    }

    /**
     * Reached from the menu for users with a service id and from "balance" pushes.
     */
    public void showSPMainFragment() {
        Fragment fragment = new SPMainFragment();
        this.changeFragment(fragment, true);
    }

    public void showShareFragment() {
        Fragment fragment = new ShareFragment();
        this.changeFragment(fragment, true);
    }

    /**
     * Default form used by most screens: it targets the main container through the two-argument
     * overload.
     */
    public void changeFragment(android.support.v4.app.Fragment newFragment) {
        changeFragment(newFragment, true);
    }

    /**
     * Before the swap, the progress bar is hidden, the keyboard is closed, keep-screen-on is
     * dropped for any non-map screen, and the menu is closed on the next loop pass. The addToStack
     * flag is not read.
     */
    public void changeFragment(android.support.v4.app.Fragment newFragment, boolean addToStack) {
        if (this.progressBar != null)
            this.progressBar.setVisibility(View.GONE);

        this.hideSoftKeyboard();

        if (newFragment != null) {
            if (!(newFragment instanceof MapFragment))
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            android.support.v4.app.Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.viewFragmentContainer);
            this.hideSlidingMenu(0L);

            // A fragment of the same class is never replaced. For example, calling
            // showProfile(true) while a ProfileEnterFragment opened with false is showing keeps
            // the old one and its arguments.
            if (currentFragment != null && currentFragment.getClass().equals(newFragment.getClass()))
                return;

            FragmentTransaction transaction = null;
            try {
                transaction = getSupportFragmentManager().beginTransaction();
                if (currentFragment != null) {
                    transaction.remove(currentFragment);
                    transaction.add(R.id.viewFragmentContainer, newFragment);
                } else {
                    transaction.add(R.id.viewFragmentContainer, newFragment);
                }
                // commitNow applies the swap before the method returns. If it throws, for example
                // because the state is already saved, the failure is logged and the same
                // transaction is retried with commitAllowingStateLoss.
                transaction.commitNow();
            } catch (Exception ex) {
                CarBoxApp.exception(ex);
                try {
                    transaction.commitAllowingStateLoss();
                } catch (Exception ex1) {
                    CarBoxApp.exception(ex1);
                }
            }

            // The drawer is enabled only for a BaseFragment that allows it, and only while a user
            // is stored in preferences. Splash and sign-in screens shown before login therefore
            // never open the menu.
            if (this.slidingMenu != null)
                if (newFragment instanceof BaseFragment && PreferencesUtils.hasUser(this))
                    slidingMenu.setSlidingEnabled(((BaseFragment) newFragment).isDrawerEnabled());
                else
                    slidingMenu.setSlidingEnabled(false);

        }
    }

    /**
     * Container-specific variant, used for the map and event overlays. Unlike the single-container
     * form, it does not hide the keyboard, change keep-screen-on, close the menu or skip
     * same-class fragments, so an existing fragment is always replaced by the new instance. Only
     * IllegalStateException triggers the state-loss retry, and the drawer rule ignores whether a
     * user is stored.
     */
    public void changeFragment(android.support.v4.app.Fragment newFragment, boolean addToStack, int container) {
        if (this.progressBar != null)
            this.progressBar.setVisibility(View.GONE);

        if (newFragment != null) {
            android.support.v4.app.Fragment currentFragment = getSupportFragmentManager().findFragmentById(container);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.remove(currentFragment);
                transaction.add(container, newFragment);
            } else {
                transaction.add(container, newFragment);
            }

            try {
                transaction.commitNow();
            } catch (IllegalStateException ex) {
                CarBoxApp.exception(ex);
                try {
                    transaction.commitAllowingStateLoss();
                } catch (IllegalStateException ie) {
                    CarBoxApp.exception(ie);
                }

            }

            if (this.slidingMenu != null)
                if (newFragment instanceof BaseFragment)
                    slidingMenu.setSlidingEnabled(((BaseFragment) newFragment).isDrawerEnabled());
                else
                    slidingMenu.setSlidingEnabled(false);

        }
    }

    /**
     * Posting even with 0 ms defers showContent until the current fragment transaction work has
     * finished.
     */
    public void hideSlidingMenu(Long milliseconds) {
        new Handler().postDelayed(this::showContentIfMenuShowing, milliseconds);
    }

    final void showContentIfMenuShowing() {
        if (this.slidingMenu != null && this.slidingMenu.isMenuShowing())
            this.slidingMenu.showContent(true);
    }

    /**
     * Back presses are handled in priority order. An open menu is closed first. Then the event
     * overlay handles the press, then the main-screen fragment, or the map if the main container
     * is empty. If no container holds a fragment, nothing happens.
     */
    @Override
    public void onBackPressed() {
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle(true);

        } else {
            BaseFragment fragment = null;

            try {
                fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.viewEventFragmentContainer);
                if (fragment != null) {
                    fragment.onActivityBackPressed();
                    return;
                }
            } catch (IllegalStateException | ClassCastException ex) {
                CarBoxApp.exception(ex);
            }

            try {
                fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.viewFragmentContainer);
                if (fragment == null)
                    fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.viewMapFragmentContainer);
                if (fragment != null) {
                    fragment.onActivityBackPressed();
                }
            } catch (IllegalStateException ex) {
                if (fragment != null && !(fragment instanceof MapFragment)) {
                    if (fragment instanceof SignInFragment || fragment instanceof SignUpFragment ||
                            fragment instanceof ForgotPasswordFragment) {
                        clearFragments();
                        showSplash();
                    } else {
                        if (fragment instanceof WelcomeFragment) {
                            super.onBackPressed();
                        } else {
                            super.onBackPressed();
                        }
                    }
                } else
                    exit();
            } catch (ClassCastException ca) {
                exit();
            }
        }
    }

    /**
     * Decides between leaving the app, returning to the map, or arming the double-press check. For
     * example, on the map with an empty back stack, the first press shows the toast and sets the
     * flag. A second press within 2000 ms calls super.onBackPressed, finds the back stack at 0 and
     * finishes.
     */
    public void exit() {
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.viewFragmentContainer);

        // On auth screens the second press finishes only when the back stack is empty; otherwise
        // it returns without doing anything. The first press falls through and arms the flag.
        if (fragment instanceof SignInFragment || fragment instanceof SignUpFragment || fragment instanceof ForgotPasswordFragment) {
            if (doubleBackToExitPressedOnce) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                    finish();

                return;
            }
        } else if (!(fragment instanceof MapFragment) &&
                getSupportFragmentManager().getBackStackEntryCount() == 1 &&
                getSupportFragmentManager().getBackStackEntryAt(0).getName().equals(MapFragment.class.getName())
        ) {
            showMap();
            return;
        }

        // With more than one entry back acts as a normal pop; the activity also finishes if that
        // pop leaves the stack empty.
        if (doubleBackToExitPressedOnce || getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
            if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(this::resetDoubleBackToExitFlag, 2000);

    }

    final void resetDoubleBackToExitFlag() {
        doubleBackToExitPressedOnce = false;
    }

    /**
     * Initialized at construction, before onCreate, even though declared here; delayedHide and
     * hide depend on them being non-null. mShowPart2Runnable is only ever removed in this class,
     * never posted.
     */
    private final Handler mHideHandler = new Handler();
    private final Runnable mHidePart2Runnable = MainActivity::doNothing;


    private final Runnable mShowPart2Runnable = this::showActionBar;

    private final Runnable mHideRunnable = this::hideDelayed;

    @Override
    protected void onStart() {
        super.onStart();
        // Only broadcasts whose action is exactly "type" reach the receiver; the payload is read
        // from their extras. onStop must keep unregistering it, because registering again on the
        // next onStart would otherwise leave two registrations.
        registerReceiver(broadcastReceiver, new IntentFilter("type"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Closes the menu without animation and stops the base class's internet checker. It also
     * dismisses the Play services dialog. Because the reference is dropped, startWindow is no
     * longer held back by it, and checkGoogleServices runs again only from onCreate or an outside
     * caller.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.slidingMenu != null)
            this.slidingMenu.showContent(false);

        if (this.internetChecker != null) {
            this.internetChecker.unsubscribe();
        }

        if (this.serviceDialog != null && this.serviceDialog.isShowing()) {
            this.serviceDialog.dismiss();
        }
        this.serviceDialog = null;
    }

    /**
     * List clicks are acted on only while the news list is the front screen; the item is then
     * treated as an ArticleDTO.
     */
    @Override
    public void onListFragmentInteraction(Object item) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.viewFragmentContainer);
        if (fragment != null && fragment instanceof NewsItemFragment) {
            showNewsStockDetails((ArticleDTO) item);
        }
    }

    /**
     * Forwards drawer closing to the front screen so it can react; non-BaseFragment screens are
     * skipped.
     */
    @Override
    public void onClosed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.viewFragmentContainer);
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onDrawerClosed();
        }
    }

    @Override
    public void onOpened() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.viewFragmentContainer);
        if (fragment != null) {
            ((BaseFragment) fragment).onDrawerOpened();
        }
    }


    /**
     * Returns null when the application object was not injected; callers must handle that.
     */
    public ObjectGraph getObjectGraph() {
        return mainApp != null ? mainApp.getObjectGraph() : null;
    }

    /**
     * Exceptions thrown while starting the login are logged and swallowed; errors from the request
     * itself arrive in onUserLoginError instead. The EditTexts are null for automatic sign-in and
     * set when the sign-in form calls this.
     */
    public synchronized void doSignIn(String name,
                                      String password,
                                      String userId,
                                      String deviceId,
                                      EditText viewEmailView,
                                      EditText viewPasswordView) {
        try {
            this.doSignInData(name, password, userId, deviceId, viewEmailView, viewPasswordView);
        } catch (Exception ex) {
            CarBoxApp.exception(ex);
        }
    }

    private synchronized void doSignInData(String name,
                                           String password,
                                           String userId,
                                           String deviceId,
                                           EditText viewEmailView,
                                           EditText viewPasswordView) {

        // When offline, no request is made and nothing retries later. The splash is shown only if
        // no screen is in front, and any progress dialog is dismissed.
        if (!testUtil.hasNetworkAndInternet()) {
            Toast.makeText(this, R.string.message_no_internet, Toast.LENGTH_LONG).show();
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.viewFragmentContainer);
            if (fragment == null) {
                this.showSplash();
            }
            this.dissmissDialog();
        } else {
            // Coordinates come from the last location set by setLocation, then from the base
            // class's last known location, and are sent as null when neither exists.
            Coordinates coordinates = null;
            if (this.location != null)
                coordinates = new Coordinates(this.location.latitude, this.location.longitude);
            else if (this.getmLastLocation() != null)
                coordinates = new Coordinates(this.getmLastLocation().getLatitude(), this.getmLastLocation().getLongitude());
            this.mainRepository
                    .userLogin(new Credential(name, password, userId, coordinates))
                    .subscribe(
                            res -> this.onUserLoginResponse(viewEmailView, viewPasswordView, name, password, res),
                            throwable -> this.onUserLoginError(throwable)
                    );
        }
    }

    /**
     * parseErrorData returning true means the response carries errors. "identity" errors go onto
     * the email field, or a toast for automatic sign-in. "password" errors show a generic
     * wrong-login message and, without a form, also open the sign-in screen. Each recognised error
     * dismisses the dialog.
     */
    final void onUserLoginResponse(EditText viewEmailView, EditText viewPasswordView, String name, String password, DefaultResponse response) {
        Log.d(TAG, "userLogin:onNext#response: " + response.getData());
        if (parseErrorData(response)) {
            if (response.getErrors().size() == 0)
                this.dissmissDialogData();

            if (response.getErrors().containsKey("identity")) {
                if (viewEmailView != null) {
                    viewEmailView.setError(response.getErrors().get("identity").toString());
                } else
                    this.showToast(response.getErrors().get("identity").toString());

                this.dissmissDialogData();
            }

            if (response.getErrors().containsKey("password")) {
                String errorMessage = getString(R.string.login_or_password_is_wrong);

                if (viewPasswordView != null) {
                    viewPasswordView.setError(errorMessage);
                } else {
                    this.showToast(errorMessage);
                    this.showSignIn();
                }
                this.dissmissDialogData();
            }
        } else if (response != null && response.getData() != null) {
            try {
                afterDataWasLoaded(name, password, response, ((UserDTO) response.getData()).getId());
                OneSignal.setSubscription(true);
                OneSignal.sendTag("user_id", ((UserDTO) response.getData()).getId().toString());
                OneSignal.sendTag("status", "1");
            } catch (JsonProcessingException e) {
                CarBoxApp.exception(e);
            }
        } else {
            Log.e(TAG, "doSignIn#Server response is null");
        }
    }

    /**
     * Any transport or parsing failure sends the user back to the sign-in screen with the dialog
     * closed.
     */
    final void onUserLoginError(Throwable throwable) {


        CarBoxApp.exception(throwable);
        Log.e(TAG, "doSignIn#throwable: ", throwable);
        this.showSignIn();
        this.dissmissDialog();
    }

    /**
     * Also hides the activity's own progress bar, so one dismiss clears both indicators.
     */
    @Override
    public void dissmissDialog() {
        super.dissmissDialog();
        if (this.progressBar != null)
            this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Runs after a successful sign-in and routes the launch intent. "pin", "news" and "service"
     * fetch the item named by "type_id"; a missing id is passed on as null. "balance" opens the
     * provider dashboard. Anything else, or no "type" at all, clears the fragments and shows the
     * map.
     */
    public synchronized void start() {

        if (getIntent() != null && getIntent().hasExtra("type")) {
            String type = getIntent().getStringExtra("type");
            Long typeId = null;
            if (getIntent().hasExtra("type_id"))
                typeId = Long.parseLong(getIntent().getStringExtra("type_id"));

            switch (type) {
                case "pin":
                    this.mainRepository.pinById(typeId)
                            .doOnError(t -> this.onPinLoadError(t))
                            .subscribe(pinResp -> {
                                this.onPinLoaded(pinResp);
                            }, t -> MainActivity.logPinError(t));
                    break;
                case "news":
                    this.mainRepository.articleById(typeId)
                            .doOnError(t -> this.onArticleLoadError(t))
                            .subscribe(artResp -> {
                                this.onArticleLoaded(artResp);
                            }, t -> MainActivity.logArticleError(t));

                    break;
                case "service":
                    this.mainRepository.companyById(typeId, null, null)
                            .doOnError(t -> this.onCompanyLoadError(t))
                            .subscribe(companyResp -> {
                                this.onCompanyLoaded(companyResp);
                            }, t -> MainActivity.logCompanyError(t));
                    break;
                case "balance":
                    this.showSPMainFragment();
                    break;
                default:
                    this.clearFragments();
                    this.showMap();
                    break;
            }
        } else {
            this.clearFragments();
            this.showMap();
        }
    }

    final void onArticleLoadError(Throwable t) {
        this.showMap();
    }

    /**
     * The article screen is opened only when the lookup returned data; otherwise the map is shown.
     */
    final void onArticleLoaded(DefaultResponse artResp) {
        if (artResp.getData() != null)
            showNewsStockDetails((ArticleDTO) artResp.getData());
        else
            this.showMap();
    }

    static void logArticleError(Throwable ex) {
        CarBoxApp.exception(ex);
    }

    final void onPinLoadError(Throwable t) {
        this.showMap();
    }

    /**
     * Same two-step pattern as the receiver: the map is shown at once and the pin is handed to it
     * 1500 ms later.
     */
    final void onPinLoaded(DefaultResponse pinResp) {
        if (pinResp.getData() != null) {
            showMap();
            new Handler().postDelayed(() -> this.showPinFromResponse(pinResp), 1500);
        } else
            this.showMap();
    }

    final void showPinFromResponse(DefaultResponse response) {
        showPin((PinDTO) response.getData());
    }

    static void logPinError(Throwable ex) {
        CarBoxApp.exception(ex);
    }

    final void onCompanyLoadError(Throwable t) {
        this.showMap();
    }

    /**
     * Found companies open with origin "ORIGIN_PUSH"; an empty result falls back to the map.
     */
    final void onCompanyLoaded(DefaultResponse companyResp) {
        if (companyResp.getData() != null)
            showCompanyDetails((CompanyDTO) companyResp.getData(), "ORIGIN_PUSH");
        else
            this.showMap();
    }

    static void logCompanyError(Throwable ex) {
        CarBoxApp.exception(ex);
    }

    /**
     * The order matters. The last user id is stored first, because logout reads it to delete the
     * stored user. The menu header and security context are filled, and the user JSON is saved; if
     * saving throws, the remaining steps are skipped and the caller logs the error. Credentials
     * are then stored through updateSecurityContext, dictionaries are reloaded with the server's
     * markers, and the location service is started. Finally start() routes to the map or a pushed
     * item.
     */
    private void afterDataWasLoaded(String name, String password, DefaultResponse<UserDTO> response, Long userId) throws JsonProcessingException {
        PreferencesUtils.setLong(this, PreferencesUtils.KEY_LAST_USER_ID, userId);
        this.initProfile(response.getData());

        this.dissmissDialog();

        securityContext.setLoggedIn(true);
        securityContext.setLoginDate(new Date());
        securityContext.setUser(response.getData());
        PreferencesUtils.saveUser(this, response.getData());
        this.updateSecurityContext(name, password, response.getData().getId());
        this.onDictionaryChanges(response.getData());
        BackgroundLocationService.start(this);
        this.start();
    }

    /**
     * Returns the server user at once, while the database lookup finishes separately in
     * onUserFoundForPersist.
     */
    private Observable<UserDTO> userPersistLogic(String name, String password, DefaultResponse<UserDTO> response, UserDTO userFromServer, Long userId) {
        this.entityManager.findByIdUnwrapped(new UserConverter(), userId)
                .doOnError(e -> MainActivity.logUserLookupError(e))
                .subscribe(
                        userFromDB -> this.onUserFoundForPersist(response, userFromServer, name, password, userId, userFromDB),
                        t -> MainActivity.logUserPersistError(t)
                );
        return Observable.just(userFromServer);
    }

    static void logUserLookupError(Throwable ex) {
        CarBoxApp.exception(ex);
    }

    /**
     * The server's dictionary takes the id already held by the stored copy, so saving replaces
     * that record. A random UUID is used only when there is no stored dictionary to take the id
     * from. The credentials and dictionaries are then refreshed as after a normal login.
     */
    final void onUserFoundForPersist(DefaultResponse response, UserDTO userFromServer, String name, String password, Long userId, UserDTO userFromDB) {
        if (response != null && userFromServer != null) {
            if (userFromServer.getDictionary() != null && userFromDB != null && userFromDB.getDictionary() != null)
                userFromServer.getDictionary().setId(userFromDB.getDictionary().getId());
            else if (userFromServer.getDictionary() != null)
                userFromServer.getDictionary().setId(UUID.randomUUID().toString());

            this.entityManager.save(userFromServer, new UserConverter());
        }
        this.updateSecurityContext(name, password, userId);
        this.onDictionaryChanges(userFromServer);
    }

    static void logUserPersistError(Throwable ex) {
        CarBoxApp.exception(ex);
    }

    /**
     * Replaces the context user with the stored database copy when one is found. The email and
     * password are persisted, which logout removes, and the USER_LOGIN setting is saved as "true"
     * under the user id. The in-memory Credential is filled last; it is what startWindow checks on
     * the next resume.
     */
    private void updateSecurityContext(String name, String password, Long userId) {
        this.entityManager.findByIdUnwrapped(new UserConverter(), userId)
                .subscribe(
                        this::onUpdatedUser,
                        e -> MainActivity.logSecurityContextError(e)
                );

        this.securityContext.setLoginDate(new Date());
        this.securityContext.setLoggedIn(true);
        PreferencesUtils.setString(getApplicationContext(), PreferencesUtils.KEY_EMAIL, name);
        PreferencesUtils.setString(getApplicationContext(), PreferencesUtils.KEY_PASSWORD, password);
        this.settingReader.saveSettingAndRefresh(
                Setting.USER_LOGIN,
                Boolean.TRUE.toString(),
                userId.toString())
                .subscribe(
                        MainActivity::onSettingSaved,
                        e -> MainActivity.logSettingError(e)
                );
        this.credential.setUsername(name);
        this.credential.setPassword(password);
    }

    final void onUpdatedUser(UserDTO user) {
        if (user != null) {
            this.securityContext.setUser(user);
        }
    }

    static void logSecurityContextError(Throwable ex) {
        CarBoxApp.exception(ex);
    }

    static void onSettingSaved(SettingReader res) {
    }


    static void logSettingError(Throwable ex) {
        CarBoxApp.exception(ex);
    }

    /**
     * Starts one loader per dictionary (pin categories, car brands, car models, service
     * categories), each with the server's last-updated marker for that dictionary. The user's
     * dictionary must be non-null, or the first getDictionary call throws. Each lock is taken
     * alone inside the outer onDictionaryChanges lock, and notifyAll then wakes any thread waiting
     * on it.
     */
    public void onDictionaryChanges(UserDTO userFromServer) {
        synchronized (this.onDictionaryChanges) {

            synchronized (this.resourcesForPinCategory) {
                LoaderService.start(this,
                        "kz.zallavik.app.action.LOAD_PIN_CATEGORIES",
                        userFromServer.getDictionary().getPinCategoryUpdated());

                this.resourcesForPinCategory.notifyAll();
            }

            synchronized (this.resourcesForBrand) {
                LoaderService.start(this,
                        "kz.zallavik.app.action.LOAD_CAR_BRANDS",
                        userFromServer.getDictionary().getCarBrandUpdated());

                this.resourcesForBrand.notifyAll();
            }

            synchronized (this.resourcesForModel) {
                LoaderService.start(this,
                        "kz.zallavik.app.action.LOAD_CAR_MODELS",
                        userFromServer.getDictionary().getCarModelUpdated());

                this.resourcesForModel.notifyAll();
            }

            synchronized (this.resourcesForServices) {
                LoaderService.start(this,
                        "kz.zallavik.app.action.LOAD_SERVICE_CATEGORIES",
                        userFromServer.getDictionary().getServiceCategoryUpdated());
                this.resourcesForServices.notifyAll();
            }
            this.onDictionaryChanges.notifyAll();
        }
    }

    @Override
    protected void whenInternetEstablished() {

    }

    @Override
    protected ProjectSettings provideProjectSettings() {
        return this.projectSettings;
    }

    @Override
    protected TestUtil provideTestUtil() {
        return this.testUtil;
    }

    /**
     * A result above 0 means Play services are not ready (ConnectionResult.SUCCESS is 0). The
     * non-cancelable dialog then blocks the user until it is resolved. On success any earlier
     * dialog is dismissed and forgotten.
     */
    public void checkGoogleServices() {
        int result = this.googleApiAvailability.isGooglePlayServicesAvailable(this);
        if (result > 0) {
            this.serviceDialog = this.googleApiAvailability.getErrorDialog(this, result, SERVICES_RESOLVE_REQUEST_CODE);
            this.serviceDialog.setCancelable(false);
            this.serviceDialog.setCanceledOnTouchOutside(false);
            this.serviceDialog.show();
        } else {
            if (this.serviceDialog != null && this.serviceDialog.isShowing()) {
                this.serviceDialog.dismiss();
            }
            this.serviceDialog = null;
        }
    }

    /**
     * Failures, such as a menu that was never built, are only logged, so a broken header never
     * stops resume or sign-in.
     */
    public void initProfile(UserDTO user) {
        try {
            this.initProfileData(user);
        } catch (Exception e) {
            Log.e(TAG, "initProfile#throwable: ", e);
        }
    }

    /**
     * The name is first and last name joined by a space, with missing parts treated as empty. For
     * example, "Ann" with no last name shows "Ann "; both missing gives " ", which trims to empty
     * and hides the label. The avatar is loaded only for a non-empty URL, so a user without one
     * keeps whatever image the view already had.
     */
    private void initProfileData(UserDTO user) {
        ImageView viewAvatar = (ImageView) slidingMenu.findViewById(R.id.viewAvatar);
        TextView personName = (TextView) slidingMenu.findViewById(R.id.personName);

        if (user != null) {
            String name = (user.getFirstname() != null ? user.getFirstname() : "") + " " +
                    (user.getLastname() != null ? user.getLastname() : "");

            if (name.trim().isEmpty()) {
                personName.setVisibility(View.GONE);
            } else {
                personName.setVisibility(View.VISIBLE);
                personName.setText(name);
            }

            if (user.getAvatar() != null && !user.getAvatar().isEmpty()) {
                try {
                    picasso.load(user.getAvatar())
                            .transform(new CircleTransform(2, Color.WHITE))
                            .placeholder(R.drawable.progress_animation)
                            .error(R.drawable.profile_photo)
                            .into(viewAvatar);
                } catch (Exception ex) {
                    CarBoxApp.exception(ex);
                }
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        android.util.Log.w(TAG, "onLowMemory");
    }

    /**
     * The map is unfrozen first, even when the container is empty, which undoes the freeze applied
     * by the place-event screens. The result is true whenever a fragment was found, even if its
     * asynchronous removal then failed.
     */
    public boolean removeFragment(int container) {
        boolean result = false;
        Fragment mapFragment = getSupportFragmentManager().findFragmentById(R.id.viewMapFragmentContainer);

        if (mapFragment != null && mapFragment instanceof MapFragment)
            ((MapFragment) mapFragment).frezze(false);

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(container);
        if (currentFragment != null) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(currentFragment);
                transaction.commitAllowingStateLoss();
            } catch (Exception ex) {
                CarBoxApp.exception(ex);
            }
            result = true;
        }
        return result;
    }

    /**
     * Does nothing unless a MapFragment is present, which is why the push paths show the map first
     * and delay this call.
     */
    public void showPin(PinDTO pinDTO) {
        Fragment mapFragment = getSupportFragmentManager().findFragmentById(R.id.viewMapFragmentContainer);
        if (mapFragment != null && mapFragment instanceof MapFragment) {
            ((MapFragment) mapFragment).showPin(pinDTO);
        }
    }

    /**
     * The position is updated and persisted under the same lock that is notified afterwards.
     * Values are floats, so for a latitude near 43 adjacent stored values differ by about 3.8e-6
     * degrees.
     */
    public void setLocation(float latitude, float longitude) {
        synchronized (this.locationObject) {
            this.location = new LatLng(latitude, longitude);
            PreferencesUtils.setFloat(this, PreferencesUtils.KEY_LAST_LATITUDE, latitude);
            PreferencesUtils.setFloat(this, PreferencesUtils.KEY_LAST_LONGITUDE, longitude);
            this.locationObject.notifyAll();
        }
    }

    /**
     * Monitors shared by this class: mapLock serializes showMap, the dictionary locks guard the
     * LoaderService starts in onCreate and onDictionaryChanges, and locationObject guards
     * location. Each is notified after its work so that threads waiting on it elsewhere can
     * continue.
     */
    Object mapLock = new Object();
    private Object onDictionaryChanges = new Object();
    private Object resourcesForBrand = new Object();
    private Object resourcesForModel = new Object();
    private Object resourcesForPinCategory = new Object();
    private Object resourcesForServices = new Object();
    private Object locationObject = new Object();
    /**
     * Null until setLocation is first called; doSignInData prefers it over the base class's last
     * known location.
     */
    private LatLng location = null;


    /**
     * OneSignal calls the handler once its ids are known, which may be later than this call
     * returns.
     */
    public void getGCMData(OneSignal.IdsAvailableHandler handler) {
        OneSignal.idsAvailable(handler);
    }

    /**
     * With no focused view, getCurrentFocus returns null and the resulting exception is swallowed,
     * so nothing happens.
     */
    public void hideSoftKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null)
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException ex) {
        }
    }

    /**
     * lock() runs in finally, even if showing the bar failed. hideProgressBar is the counterpart
     * that calls release().
     */
    public void showProgressBar() {
        try {
            if (this.progressBar != null) {
                this.progressBar.setVisibility(android.view.View.VISIBLE);
            }
        } catch (Exception ex) {
            CarBoxApp.exception(ex);
        } finally {
            lock();
        }
    }


    public void hideProgressBar() {
        try {
            if (this.progressBar != null) {
                this.progressBar.setVisibility(android.view.View.GONE);
            }
        } catch (Exception ex) {
            CarBoxApp.exception(ex);
        } finally {
            this.release();
        }
    }
}
