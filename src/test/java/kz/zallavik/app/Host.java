package kz.zallavik.app;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does Android's part for the app under Robolectric, and no more: points the app at the backend
 * replacement, launches MainActivity from the manifest, runs the services the app starts (and stops),
 * feeds location fixes through LocationManager, grants a permission the app requests as a person
 * tapping Allow would, hands back an activity's result, and idles the main looper while the app's
 * background work finishes.
 */
public class Host {

    private static BackendServer backend;
    private static Host current;

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private ShadowActivity.PermissionsRequest lastPermissions;

    /** The backend replacement, started once per run on a free loopback port; the app's host setting points at it. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = BackendServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("kz.zallavik.app.host", backend.baseUrl());
        }
        return backend;
    }

    /** The city centre the backend replacement's seed data lies around. */
    public static final double LAT = 43.2389, LNG = 76.8897;
    public static final String PASSWORD = "secret12";
    private static int users;

    /**
     * Registers a new user with a name on the backend replacement, as the person did earlier on
     * another device; the password is PASSWORD. Returns the email.
     */
    public static String newUser() {
        String email = "driver" + (++users) + "." + System.nanoTime() + "@example.com";
        call("POST", "/user/create", null, "{\"email\":\"" + email + "\",\"password\":\"" + PASSWORD
                + "\",\"password_confirm\":\"" + PASSWORD + "\"}");
        call("PUT", "/user/update", email, "{\"firstname\":\"Aidar\",\"lastname\":\"Driver" + users + "\"}");
        return email;
    }

    /** A call to the backend replacement's API, with the user's credentials when email is given. */
    public static String call(String method, String path, String email, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend().baseUrl() + "/frontend/web/api/v1" + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", "application/json");
            if (email != null) connection.setRequestProperty("Authorization", "Basic "
                    + Base64.getEncoder().encodeToString((email + ":" + PASSWORD).getBytes(StandardCharsets.UTF_8)));
            if (json != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new user's phone with a position fix near the centre, signed in through the sign-in screen. */
    public static Host signedIn() {
        return launch().feedLocation(LAT, LNG).signIn(newUser(), PASSWORD);
    }

    /** Signs in from the welcome screen as a person would. */
    public Host signIn(String email, String password) {
        click(R.id.viewSignInView);
        type(R.id.viewEmailView, email);
        type(R.id.viewPasswordView, password);
        return click(R.id.button);
    }

    public Host type(int id, String text) {
        ((EditText) view(id)).setText(text);
        return this;
    }

    /** Starts the app as the launcher would, with a fresh local database. */
    public static Host launch() {
        return launch(null);
    }

    public static Host launch(Intent extras) {
        backend();
        if (current != null) current.close();
        Application app = RuntimeEnvironment.getApplication();
        Realm.deleteRealm(new RealmConfiguration.Builder(app).build());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) intent.putExtras(extras);
        return new Host(Robolectric.buildActivity(MainActivity.class, intent));
    }

    private Host(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.setup().get();
        current = this;
        settle();
    }

    /** Closes the app a previous launch left open, so its timers stop as they would on a phone. */
    private void close() {
        current = null;
        try {
            controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            // already closed by the test
        }
    }

    /** Runs the main looper, with its clock following real time, until the app has been quiet for a while. */
    public Host settle() {
        return settle(600);
    }

    public Host settle(long quietMillis) {
        long start = System.currentTimeMillis(), last = start, quietSince = start;
        while (System.currentTimeMillis() - start < 30000) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            boolean busy = grantPermissions() | runServices() | backgroundWorkRunning();
            if (busy || !shadowOf(Looper.getMainLooper()).isIdle()) quietSince = now;
            else if (now - quietSince >= quietMillis) break;
            sleep(20);
        }
        return this;
    }

    /** Lets the given real time pass, with the app running. */
    public Host wait(int millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) settle(Math.min(100, Math.max(1, end - System.currentTimeMillis())));
        return settle();
    }

    /**
     * Whether a worker thread of the app (Rx pools, AsyncTask, IntentService, the image loaders) or
     * of the backend replacement is running rather than parked waiting for work.
     */
    private static boolean backgroundWorkRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if (thread != Thread.currentThread() && thread.getState() == Thread.State.RUNNABLE
                    && (name.startsWith("pool-") || name.startsWith("AsyncTask") || name.startsWith("IntentService")
                    || name.startsWith("uil-pool") || name.startsWith("Picasso") || name.equals("backend"))) return true;
        }
        return false;
    }

    private boolean grantPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == lastPermissions) return false;
        lastPermissions = request;
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private boolean runServices() {
        ShadowApplication app = shadowOf(activity.getApplication());
        boolean busy = false;
        Intent intent;
        while ((intent = app.getNextStoppedService()) != null) {
            ServiceController<? extends Service> running = services.remove(intent.getComponent().getClassName());
            if (running != null) running.destroy();
            busy = true;
        }
        while ((intent = app.getNextStartedService()) != null) {
            ComponentName component = intent.getComponent();
            ServiceController<? extends Service> running = services.get(component.getClassName());
            if (running == null) {
                running = Robolectric.buildService(serviceClass(component), intent).create();
                services.put(component.getClassName(), running);
            }
            running.withIntent(intent).startCommand(0, 1);
            busy = true;
        }
        return busy;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(ComponentName component) {
        try {
            return (Class<? extends Service>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isRunning(Class<? extends Service> service) {
        return services.containsKey(service.getName());
    }

    /** A position fix from the GPS provider, as the device would report it. */
    public Host feedLocation(double lat, double lng) {
        LocationManager manager = (LocationManager) activity.getApplication().getSystemService(Activity.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
        return settle();
    }

    /** Hands an activity result (a camera's picture, say) back to the activity that asked for it. */
    public Host result(int resultCode, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        return settle();
    }

    public <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    public Host click(View view) {
        view.performClick();
        return settle();
    }

    public Host click(int id) {
        return click(view(id));
    }

    public Host back() {
        activity.onBackPressed();
        return settle();
    }

    /** The texts the screen shows, one per line. */
    public String screenText() {
        StringBuilder out = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.append(text.toString().trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), out);
        }
    }

    /** Draws the window into target/&lt;name&gt;.png. */
    public File screenshot(String name) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
