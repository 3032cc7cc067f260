/*
 * Base screen for the app's activities. It injects dependencies from the application's object
 * graph, requests runtime permissions, and keeps a location client connected from onStart to
 * onStop. A static flag shared by all subclasses records whether one of these screens is in the
 * foreground. One dialog at a time is kept in a single field, and a progress dialog also holds a
 * partial wake lock until it is dismissed or cancelled. Subclasses supply project settings and a
 * network test for a repeating internet poll, and receive a callback once it succeeds.
 */
package kz.zallavik.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.onesignal.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kz.zallavik.app.app.ProjectSettings;
import kz.zallavik.app.pojo.DefaultResponse;
import kz.zallavik.app.utils.TestUtil;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {


    /**
     * Request code that lets onRequestPermissionsResult recognise the answer to checkPermission's
     * request.
     */
    private static final int INITIAL_REQUEST = 13;
    /**
     * On API 23 and above, those not yet granted and not flagged for a rationale are requested
     * together in one system dialog.
     */
    private static final String[] INITIAL_PERMS = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.INTERNET",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CALL_PHONE",
            "android.permission.CAMERA",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_WIFI_STATE"
    };
    /**
     * Static, so one value is shared by every subclass instance; volatile so a read on any thread
     * sees the latest write.
     */
    private static volatile boolean onTop;

    static {
        onTop = false;
    }

    /**
     * Each subclass gets its own log prefix from its runtime class name.
     */
    protected final String TAG = getClass().getName() + ":";

    /**
     * Holds at most one dialog; showDialog and showProgress dismiss the previous one before
     * storing the new one.
     */
    private Dialog dialog;

    protected Subscription internetChecker;
    /**
     * takeWhile reads this on every tick, so setting it to false ends the poll at the next tick.
     */
    protected volatile boolean internetCheckerWork = false;

    private GoogleApiClient mGoogleApiClient = null;

    /**
     * Filled in onConnected from the fused provider's last known fix; it stays null until then, or
     * when no fix exists.
     */
    private Location mLastLocation = null;
    /**
     * Created in onCreate; lock and release both check for null in case they run before that.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * Android calls this overload only for activities in persistable mode. It injects and creates
     * the wake lock, but it neither checks permissions nor builds the location client.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        ((CarBoxApp) getApplicationContext()).getObjectGraph().inject(this);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CarBoxApp) getApplicationContext()).getObjectGraph().inject(this);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");


        // Permissions are requested before the location client is built, and onConnected later
        // checks them again.
        checkPermission();

        // The client is built only when none is set, so one set earlier through setGoogleApiClient
        // is kept.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    @Override
    protected void onStart() {
        // Connecting on each start and disconnecting on each stop ties the client to visibility;
        // the result arrives in onConnected or onConnectionFailed.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Clears the launcher icon badge count; any failure is swallowed so resuming still
            // completes.
            ShortcutBadger.removeCount(this);
        } catch (Exception ex) {

        }
        // If the graph is missing it is rebuilt before injecting, and fields are injected again on
        // every resume.
        if (((CarBoxApp) getApplicationContext()).getObjectGraph() == null) {
            ((CarBoxApp) getApplicationContext()).init();
        }
        if (((CarBoxApp) getApplicationContext()).getObjectGraph() != null) {
            ((CarBoxApp) getApplicationContext()).getObjectGraph().inject(this);
        }

        // The leaving screen's onPause runs before the next screen's onResume, so switching
        // between two of these screens leaves the flag true.
        setOnTop(true);
        Log.w("BaseActivity", "top = " + onTop);
    }

    @Override
    protected void onPause() {
        super.onPause();

        setOnTop(false);
        Log.w("BaseActivity", "top = " + onTop);
    }

    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> items = new ArrayList<String>();
            for (String permission : INITIAL_PERMS) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    // A permission flagged for a rationale is left out, so this method never asks
                    // for it again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    } else {
                        items.add(permission);
                    }
                }
            }
            // With an empty list no dialog is shown.
            if (items.size() > 0) {
                ActivityCompat.requestPermissions(this, items.toArray(new String[items.size()]), INITIAL_REQUEST);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the user granted, the background location service is stopped and then started
        // again after this request.
        switch (requestCode) {
            case INITIAL_REQUEST: {
                BackgroundLocationService.stop(this);
                BackgroundLocationService.start(this);
            }
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after the layout is inflated means the annotated views exist; subclasses get
        // binding just by calling this.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // A dialog still open, with its wake lock, and a running internet poll end with the screen.
        dissmissDialog();
        if (internetChecker != null) {
            internetChecker.unsubscribe();
        }
        super.onDestroy();
        // Unbinding follows super.onDestroy, so views stay bound while the framework tears down.
        ButterKnife.unbind(this);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showToast(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }

    /**
     * Exceptions are logged instead of thrown; the OK button goes through dissmissDialog, which
     * also releases the wake lock.
     */
    public void showDialog(String title, String message) {
        try {
            dissmissDialog();
            dialog = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.ok), (dialogInterface, which) -> {
                        dissmissDialog();
                    })
                    .create();
            dialog.show();
        } catch (Exception ex) {
            CarBoxApp.exception(ex);
        }
    }

    /**
     * Synchronized with release, so the isHeld check and acquire happen as one step; acquire has
     * no timeout, so the lock stays until released.
     */
    public synchronized void lock() {
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public synchronized void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * The wake lock is taken in finally, so it is held even when the dialog fails to show.
     * dissmissDialog frees it, and so does cancelling the dialog with the back button.
     */
    public void showProgress() {
        try {
            dissmissDialog();
            dialog = ProgressDialog.show(BaseActivity.this, getString(R.string.in_progress),
                    getString(R.string.please_wait));
            dialog.setCancelable(true);
            dialog.setOnCancelListener(dialogInterface -> release());
        } catch (Exception ex) {
            CarBoxApp.exception(ex);
        } finally {
            lock();
        }
    }

    /**
     * release runs in finally, so the wake lock is freed even when dismiss throws; in that case
     * dialog is not reset to null.
     */
    public void dissmissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = null;
        } catch (Exception ex) {
            CarBoxApp.exception(ex);
        } finally {
            release();
        }
    }

    /**
     * Returns true whenever the errors map is non-null, even when it is empty, which shows a
     * dialog with an empty message. Values are joined in the map's iteration order, so errors
     * {"phone":"taken","code":"wrong"} give "taken\n\twrong".
     */
    public boolean parseError(DefaultResponse response) {
        boolean error = false;
        if ((response != null) && (response.getErrors() != null)) {
            showDialog(getString(R.string.error), "" + Stream.of(response.getErrors().entrySet())
                    .map(message -> new String("" + message.getValue()))
                    .collect(Collectors.joining("\n\t")));
            error = true;
        }
        return error;
    }


    /**
     * Posts to the UI thread and returns at once; from a background thread the dialog appears
     * later.
     */
    public void showDialogData(String title, String message) {
        (BaseActivity.this).runOnUiThread(() -> {
            showDialog(title, message);
        });
    }

    public void showProgressData() {
        (BaseActivity.this).runOnUiThread(() -> {
            showProgress();
        });
    }

    public void dissmissDialogData() {
        (BaseActivity.this).runOnUiThread(() -> {
            dissmissDialog();
        });
    }

    /**
     * runOnUiThread runs the action at once only on the UI thread. From any other thread it is
     * queued, so the answer is read from the response here, as parseError reads it.
     */
    public boolean parseErrorData(DefaultResponse response) {
        boolean[] error = {(response != null) && (response.getErrors() != null)};
        (BaseActivity.this).runOnUiThread(() -> {
            error[0] = parseError(response);
        });
        return error[0];
    }

    /**
     * Invoked on the main thread by the internet poll once a check reports a connection.
     */
    protected abstract void whenInternetEstablished();

    protected abstract ProjectSettings provideProjectSettings();

    protected abstract TestUtil provideTestUtil();


    /**
     * The first check comes one delay after subscribing: with a delay of 5, checks run at 5, 10,
     * 15 seconds and so on. observeOn comes before flatMap, so the network test and the callback
     * both run on the main thread. Errors are logged by doOnError and then handled in the error
     * subscriber.
     */
    protected void awaitInternetConnection() {
        internetCheckerWork = true;
        internetChecker = rx.Observable.interval(provideProjectSettings().getInternetCheckDelay(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(tick -> internetCheckerWork)
                .flatMap(tick -> {
                    return Observable.just(provideTestUtil().hasNetworkAndInternet());
                })
                .doOnError(throwable -> {
                    CarBoxApp.exception(throwable);
                })
                .subscribe(hasInternet -> {
                    if (hasInternet) {
                        whenInternetEstablished();
                        // Unsubscribing and clearing the flag both stop further ticks after the
                        // first successful check.
                        internetChecker.unsubscribe();
                        internetCheckerWork = false;
                    }
                }, throwable -> {
                    // An error ends the stream; the poll is not restarted here.
                    Log.e(TAG, "awaitInternetConnection#throwable: ", throwable);
                    internetChecker.unsubscribe();
                });
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The toast appears only when both location permissions are denied; either one is enough
        // to read the last location.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION")
                != PackageManager.PERMISSION_GRANTED) {
            showToast(getString(R.string.location_permission_denied));
        } else {
            // getLastLocation can return null when the provider has no fix, and connected() is
            // called even then.
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            connected();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Empty hook that subclasses override; it runs after mLastLocation has been stored.
     */
    public void connected() {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    public Location getmLastLocation() {
        return mLastLocation;
    }

    public void setmLastLocation(Location mLastLocation) {
        this.mLastLocation = mLastLocation;
    }

    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    public void setGoogleApiClient(GoogleApiClient mGoogleApiClient) {
        this.mGoogleApiClient = mGoogleApiClient;
    }

    /**
     * Reads a fresh last location on each call without updating mLastLocation; it returns null
     * without permission, on failure, or when there is no fix.
     */
    public Location getLocation() {
        Location location = null;
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            try {
                location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            } catch (Exception ex) {
                CarBoxApp.exception(ex);
            }
        }
        return location;
    }

    /**
     * Reads the shared flag set by whichever subclass instance resumed or paused last.
     */
    public static boolean isOnTop() {
        return onTop;
    }

    public static void setOnTop(boolean onTop) {
        BaseActivity.onTop = onTop;
    }

    /**
     * Empty hook for subclasses that hold fragments.
     */
    public void clearFragments(){};
}
