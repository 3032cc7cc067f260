/*
 * Checks the app shell through a Robolectric host: the side menu, routing of opened OneSignal
 * notifications in the foreground and from the background, dictionary and map loads into Realm,
 * the background location service, and the progress dialog's wake lock. Expected values come from
 * the backend's own answers to Host.call, and results are compared with Realm row counts, started
 * intents, broadcasts and logged Retrofit requests. The local until polls with settle and fails
 * with the screen text after 30 seconds. untilMap waits until the map has nothing on top, and rows
 * and clear open a Realm on the default configuration and close it after each use.
 */
package kz.zallavik.app;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import kz.zallavik.app.dto.UserDTO;
import kz.zallavik.app.models.domain.Brand;
import kz.zallavik.app.models.domain.Company;
import kz.zallavik.app.models.domain.CompanyCategory;
import kz.zallavik.app.models.domain.Model;
import kz.zallavik.app.models.domain.Pin;
import kz.zallavik.app.models.domain.PinCategory;
import kz.zallavik.app.models.domain.Subcategory;
import kz.zallavik.app.models.domain.User;
import kz.zallavik.app.utils.PreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The side menu, opened pushes, the dictionary and map loads, the background position reports, and
 * the progress dialog's wake lock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShellTest {

    @Test
    public void sideMenuItemsOpenTheirScreens() throws Exception {
        String email = Host.newUser();
        // The avatar is uploaded as base64 PNG before sign-in so the menu header has a photo to
        // load.
        String photo = Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("stubs/backend/files/avatar-1.png")));
        Host.call("PUT", "/user/update", email, "{\"avatar\":\"" + photo + "\"}");
        Host host = Host.launch().feedLocation(Host.LAT, Host.LNG).signIn(email, Host.PASSWORD);
        untilMap(host);

        openMenu(host);
        // The user is read over HTTP, and the header must show the first and last names joined by
        // a space.
        String name = user(email).getString("firstname") + " " + user(email).getString("lastname");
        assertTrue(host.screenText(), host.screenText().contains(name));
        // The photo arrives asynchronously; a BitmapDrawable in the view means it replaced any
        // placeholder.
        until(host, "the photo in the menu header",
                () -> ((ImageView) host.view(R.id.viewAvatar)).getDrawable() instanceof BitmapDrawable);
        host.click(R.id.viewShowMap);
        // Showing the map closes the menu, so the header name is no longer visible.
        assertFalse(host.view(R.id.personName).isShown());
        // The screens share one Picasso: no screen starts another one's threads (the global one
        // some lists use is made first).
        Picasso.with(host.activity);
        // Picasso.with is called first so the global instance's threads already exist; this count
        // must be unchanged after all the screens below.
        long picassos = threads("Picasso-Dispatcher");

        // For a user without a company, the provider item leads to the sign-up text.
        menuItem(host, R.id.viewSPRegistation, RuntimeEnvironment.getApplication().getString(R.string.sign_up));
        menuItem(host, R.id.viewMenuLookFor, "Автосервис");
        // The news screen must show page 1's first article title.
        String newest = new JSONObject(Host.call("GET", "/article/list?page=1", email, null)).getJSONArray("data").getJSONObject(0).getString("title");
        menuItem(host, R.id.viewMenuNewsStock, newest);

        String shareText = RuntimeEnvironment.getApplication().getString(R.string.share_text);
        menuItem(host, R.id.viewShareApp, shareText);
        // The share item starts a chooser whose wrapped intent carries the share text.
        Intent chooser = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(shareText, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        menuItem(host, R.id.viewMyProfile, user(email).getString("lastname"));
        assertEquals(picassos, threads("Picasso-Dispatcher"));

        openMenu(host);
        host.click(R.id.viewAboutPenalties);
        assertTrue(host.screenText().contains(RuntimeEnvironment.getApplication().getString(R.string.about_penalties)));
        // The penalties page is loaded into a WebView from the backend's base URL.
        assertEquals(Host.backend().baseUrl() + "/frontend/web/page/forfeit",
                shadowOf((WebView) host.view(R.id.viewWeb)).getLastLoadedUrl());
        host.back();
        untilMap(host);

        openMenu(host);
        host.click(R.id.logout);
        assertTrue(host.screenText(), host.screenText().contains(RuntimeEnvironment.getApplication().getString(R.string.sign_up)));
        // Logout returns to sign-up and sets the OneSignal tag status to "0".
        assertEquals("0", OneSignal.getTags().get("status"));
    }

    @Test
    public void openedPushesRouteInTheForeground() throws Exception {
        // A company owner is needed so that the balance push has a screen and a balance to show.
        String email = companyOwner();
        Host host = Host.launch().feedLocation(Host.LAT, Host.LNG).signIn(email, Host.PASSWORD);
        untilMap(host);

        // active = true opens the push while the app is in the foreground. Each type routes by
        // type_id to a screen, checked by text the backend serves for that id.
        push("pin", 1, true);
        String pin = data("/pin/get?id=1", email).getString("description");
        until(host, "the pin on the map", () -> host.screenText().contains(pin));

        push("news", 3, true);
        String article = data("/article/get?id=3", email).getString("title");
        until(host, "the article", () -> host.screenText().contains(article));

        push("service", 2, true);
        String company = data("/service/get?id=2", email).getString("name");
        until(host, "the company", () -> host.screenText().contains(company));

        push("balance", 0, true);
        // The balance push opens the provider's main screen with the owner's 1234.
        until(host, "the service provider's balance", () -> host.screenText().contains("1234"));

        // A notification without data changes nothing.
        OneSignal.getNotificationOpenedHandler().notificationOpened("", null, true);
        // settle lets any routing run before the screen is checked as unchanged.
        host.settle();
        assertTrue(host.screenText().contains("1234"));
    }

    @Test
    public void openedPushStartsTheAppFromTheBackgroundAndRoutesAfterSignIn() throws Exception {
        String email = companyOwner();
        Host host = Host.launch().feedLocation(Host.LAT, Host.LNG).signIn(email, Host.PASSWORD);
        untilMap(host);
        // Pausing and stopping puts the activity in the background, so an opened push must start
        // an activity instead of routing in place.
        host.controller.pause().stop();

        // One without data just opens the app.
        OneSignal.getNotificationOpenedHandler().notificationOpened("", null, false);
        // getNextStartedActivity consumes the recorded intent, so the next call returns the one
        // the news push started.
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        push("news", 3, false);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Android recreates MainActivity (standard launch mode, CLEAR_TOP) with the push's extras.
        host.controller.destroy();
        // The host is rebuilt from the started intent, so the new activity gets the push's extras
        // and routes to the article after sign-in.
        Host again = Host.launch(started);
        String article = data("/article/get?id=3", email).getString("title");
        until(again, "the article", () -> again.screenText().contains(article));
    }

    @Test
    public void dictionariesLoadAtSignInAndReloadWhenTheirDateChanges() throws Exception {
        String email = Host.newUser();
        Host host = Host.launch().feedLocation(Host.LAT, Host.LNG).signIn(email, Host.PASSWORD);
        untilMap(host);
        // Brands and models are fetched without credentials; one page of 500 is taken as the whole
        // list.
        int brands = list("/brand/list?page=1&page_size=500", null).length();
        int models = list("/model/list?page=1&page_size=500", null).length();
        JSONArray pinCategories = list("/pin/getcategories", email);
        int subcategories = 0;
        // Subcategories are nested in each pin category, so their count is summed over all
        // categories.
        for (int i = 0; i < pinCategories.length(); i++)
            subcategories += pinCategories.getJSONObject(i).getJSONArray("subcategories").length();
        int companyCategories = list("/service/getcategories", email).length(), pinSubcategories = subcategories;
        // All five Realm tables must reach the backend's counts.
        until(host, "the dictionaries", () -> rows(Brand.class) == brands && rows(Model.class) == models
                && rows(PinCategory.class) == pinCategories.length() && rows(Subcategory.class) == pinSubcategories
                && rows(CompanyCategory.class) == companyCategories);

        // The next sign-in brings the same dates: an emptied brand table is filled again, the
        // company categories (whose date is unchanged) are not reloaded.
        clear(Brand.class);
        clear(CompanyCategory.class);
        // The stored user carries the same dictionary dates the sign-in brought, so passing it
        // back repeats a sign-in with nothing newer.
        UserDTO user = PreferencesUtils.getUser(host.activity);
        host.activity.onDictionaryChanges(user);
        until(host, "the brands", () -> rows(Brand.class) == brands);
        // The wait gives a reload time to happen, so zero rows afterwards shows the company
        // categories were skipped.
        host.wait(1000);
        assertEquals(0, rows(CompanyCategory.class));

        // A newer company category date alone reloads them (as a later sign-in would bring it).
        user.getDictionary().setServiceCategoryUpdated("2099-01-01 00:00:00");
        // Only the company category date differs now, so only that table is reloaded.
        host.activity.onDictionaryChanges(user);
        until(host, "the company categories", () -> rows(CompanyCategory.class) == companyCategories);
    }

    @Test
    public void mapLoadsStoreWhatLiesInTheRadiusAndTellTheMap() throws Exception {
        String email = Host.newUser();
        Host host = Host.launch().feedLocation(Host.LAT, Host.LNG).signIn(email, Host.PASSWORD);
        untilMap(host);
        // All map queries share the fed position and a 1000 m radius.
        String lat = Double.toString(Host.LAT), lng = Double.toString(Host.LNG), near = "?lat=" + lat + "&lng=" + lng + "&radius=1000";
        int pins = list("/pin/getinradius" + near + "&pin_categories=1,2,3,4", email).length();
        int users = list("/user/getinradius" + near, email).length();
        // The companies of one category only: the filters go with the request.
        int companies = list("/service/getmapadv" + near + "&categories=2&mycar=0&open=0", email).length();
        // The category-2 companies must be a non-empty proper subset of the unfiltered ones, which
        // shows the filter narrows the answer.
        assertTrue(pins > 0 && users > 0 && companies > 0 && companies < list("/service/getmapadv" + near, email).length());

        // The loader entry points are called directly with the same arguments the direct queries
        // used: radius as a string and both filter flags 0.
        LoaderService.loadPinsOnMap(host.activity, lat, lng, "1000", "1,2,3,4");
        LoaderService.loadUsersOnMap(host.activity, lat, lng, "1000");
        LoaderService.loadCompanyOnMap(host.activity, lat, lng, "1000", "2", 0, 0);
        // Each Realm table must hold exactly as many rows as the backend returned.
        until(host, "the map's data", () -> rows(Pin.class) == pins && rows(User.class) == users && rows(Company.class) == companies);
        host.settle();
        // The broadcast intents are compared as one string; each action name must appear in it.
        String broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toString();
        for (String action : new String[]{LoaderService.ACTION_LOAD_MAP_PIN, LoaderService.ACTION_LOAD_MAP_USER, LoaderService.ACTION_LOAD_MAP_COMPANY})
            assertTrue(action, broadcasts.contains(action));
    }

    @Test
    public void movingSendsCheckPushesWithTheSpeed() throws Exception {
        String email = Host.newUser();
        Host host = Host.launch().feedLocation(Host.LAT, Host.LNG).signIn(email, Host.PASSWORD);
        untilMap(host);
        // The first fix only re-registers for the foreground interval (10 s between fixes); the
        // service reads the enabled categories on the next ones, and sends once it has them.
        host.feedLocation(Host.LAT, Host.LNG).wait(1500);
        // Up to four fixes are sent 10.5 s apart, just over the 10 s interval, until a request for
        // the starting latitude is logged.
        for (int i = 0; i < 4 && checkPushes(Host.LAT) == null; i++) host.feedLocation(Host.LAT, Host.LNG).wait(10500);
        double lat = Host.LAT + 0.003; // about 330 m north
        // After the move, fixes repeat until a request for the new latitude is logged.
        for (int i = 0; i < 4 && checkPushes(lat) == null; i++) host.feedLocation(lat, Host.LNG).wait(10500);
        // The backend must have stored the new latitude in the user's coordinates.
        assertEquals(Double.toString(lat), user(email).getJSONObject("coordinates").getString("lat"));
        String sent = checkPushes(lat);
        // The radius is 1000 and the categories arrive with their commas URL-encoded as %2C.
        assertTrue(sent, sent.contains("&radius=1000&") && sent.contains("pin_categories=1%2C2%2C3%2C4"));
        // The speed is cut out of the query; it must be positive because the last two fixes lie
        // about 330 m apart.
        double speed = Double.parseDouble(sent.replaceAll(".*[?&]speed=([^&]*).*", "$1"));
        assertTrue(sent, speed > 0);
    }

    @Test
    public void aFailingPlayServicesConnectionRestartsThePositionReportsOnlyAfterAPeriod() {
        Host host = Host.launch().feedLocation(Host.LAT, Host.LNG);
        // Play services can't be reached: the service started at sign-in fails to connect and stops.
        GoogleApiClient.failure = new ConnectionResult();
        try {
            host.signIn(Host.newUser(), Host.PASSWORD).wait(2000);
            // Two seconds after sign-in, the service has already stopped.
            assertFalse(host.isRunning(BackgroundLocationService.class));
        } finally {
            // Cleared in finally so later connections succeed even if the assertion fails.
            GoogleApiClient.failure = null;
        }
        // It starts again one period (10 s in the foreground) after the failure.
        host.wait(9500);
        // 2 s plus 9.5 s after sign-in is past the 10 s period, so the service is running again.
        assertTrue(host.isRunning(BackgroundLocationService.class));
    }

    @Test
    public void theProgressFreesTheWakeLockWhenCancelledAndWhenTheAppCloses() {
        // A wrong password means the request can only fail; the test acts before its answer comes
        // in.
        Host host = Host.launch().click(R.id.viewSignInView)
                .type(R.id.viewEmailView, "driver@example.com").type(R.id.viewPasswordView, "wrong-password");
        // The sign-in shows its progress at once; the person cancels it with back before the answer.
        host.view(R.id.button).performClick();
        // The latest wake lock is the one the progress dialog acquired.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        ShadowDialog.getLatestDialog().onBackPressed();
        // Idling the main looper runs the cancel callbacks, which must release the lock.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lock.isHeld());
        host.settle();

        // Tried again, the app closes while the request is on its way; its answer finds it closed.
        host.view(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(lock.isHeld() && progress.isShowing());
        // Destroying the activity while the progress shows must both release the lock and dismiss
        // the dialog.
        host.controller.pause().stop().destroy();
        assertFalse(lock.isHeld());
        assertFalse(progress.isShowing());
        // An exception in a main-thread callback would end the app on a phone.
        Throwable[] crash = new Throwable[1];
        // Records any uncaught exception from the callbacks settle runs, in place of the crash a
        // phone would show.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            host.settle();
            // Closed again between the tap and the push service's ids: the sign-in is dropped.
            Host again = Host.launch().click(R.id.viewSignInView)
                    .type(R.id.viewEmailView, "driver@example.com").type(R.id.viewPasswordView, "wrong-password");
            again.view(R.id.button).performClick();
            again.controller.pause().stop().destroy();
            again.settle();
        } finally {
            // The handler is removed in finally so it cannot outlive this test.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        // The message shows the caught exception if there was one; "null" means none.
        assertNull(String.valueOf(crash[0]), crash[0]);
    }

    // ---------------------------------------------------------------- helpers

    private static long threads(String name) {
        // Counts live threads with exactly that name.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals(name)).count();
    }

    /** The last check-pushes request the app logged for that latitude. */
    private static String checkPushes(double lat) {
        String sent = null;
        // Keeps the last matching request, or null when none was logged. The latitude is matched
        // through Double.toString, so 43.241 matches "lat=43.241".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Retrofit"))
            if (item.msg.startsWith("---> HTTP GET") && item.msg.contains("/user/checkpushes?lat=" + lat)) sent = item.msg;
        return sent;
    }

    private static void push(String type, long id, boolean active) throws Exception {
        // type_id goes as a string, and active tells whether the app is in the foreground.
        OneSignal.getNotificationOpenedHandler().notificationOpened("",
                new JSONObject().put("type", type).put("type_id", Long.toString(id)), active);
    }

    /** A new user who registered a company (balance 1234) before signing in on this phone. */
    private static String companyOwner() throws Exception {
        String email = Host.newUser();
        // The company is created over HTTP, and its id from the answer's data is used to set the
        // balance.
        JSONObject company = new JSONObject(Host.call("PUT", "/service/update", email,
                "{\"name\":\"Garage\",\"category_id\":1,\"lat\":\"43.24\",\"lng\":\"76.89\"}")).getJSONObject("data");
        Host.backend().setCompanyBalance(company.getLong("id"), 1234);
        return email;
    }

    /**
     * Logs in over HTTP on each call to read the current stored user; checked exceptions are
     * wrapped so it can be used inside lambdas.
     */
    private static JSONObject user(String email) {
        try {
            return new JSONObject(Host.call("POST", "/user/login", null,
                    "{\"username\":\"" + email + "\",\"password\":\"" + Host.PASSWORD + "\"}")).getJSONObject("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject data(String path, String email) throws Exception {
        return new JSONObject(Host.call("GET", path, email, null)).getJSONObject("data");
    }

    private static JSONArray list(String path, String email) throws Exception {
        return new JSONObject(Host.call("GET", path, email, null)).getJSONArray("data");
    }

    private static void openMenu(Host host) {
        host.click(R.id.viewMenuView);
        // The header name being visible is how an open menu is recognised.
        assertTrue(host.view(R.id.personName).isShown());
    }

    /** From the map: opens the menu, taps the item, sees its screen over the map, goes back to the map. */
    private static void menuItem(Host host, int item, String shows) {
        openMenu(host);
        host.click(item);
        until(host, shows, () -> host.screenText().contains(shows));
        assertFalse(host.view(R.id.personName).isShown());
        host.back();
        untilMap(host);
    }

    private static void untilMap(Host host) {
        // The map counts as alone when the menu button exists and the fragment container has no
        // children.
        until(host, "the map alone", () -> host.view(R.id.viewMenuView) != null
                && ((ViewGroup) host.view(R.id.viewFragmentContainer)).getChildCount() == 0);
    }

    private static void until(Host host, String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            // On timeout, the failure lists what the screen shows to explain the wait.
            if (System.currentTimeMillis() > end) fail("waited for " + what + "; the screen shows:\n" + host.screenText());
            host.settle(100);
        }
    }

    private static Realm realm() {
        // Each call opens a new instance on the default configuration, so callers must close it.
        return Realm.getInstance(new RealmConfiguration.Builder(RuntimeEnvironment.getApplication()).build());
    }

    private static int rows(Class<? extends RealmObject> table) {
        try (Realm realm = realm()) {
            return realm.where(table).findAll().size();
        }
    }

    private static void clear(Class<? extends RealmObject> table) {
        try (Realm realm = realm()) {
            // Deleting rows needs a write transaction.
            realm.executeTransaction(r -> r.where(table).findAll().clear());
        }
    }
}
