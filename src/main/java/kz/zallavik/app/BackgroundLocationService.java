/*
 * Runs as a started Android service that, while a user is stored, receives fused location fixes
 * and reports position, speed, radius and active category lists through checkPushes.
 * onStartCommand injects dependencies if needed and connects the Google API client. onConnected
 * then requests updates every period: 10000 ms when BaseActivity is on top, 20000 ms otherwise.
 * Each fix reloads categories and radius on worker threads, then calls postReadingSettings, which
 * measures speed against the last reported fix. Those fields, along with period and lastTime, are
 * read and written from several callbacks and threads.
 */
package kz.zallavik.app;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;

import kz.zallavik.app.dto.SettingDTO;
import kz.zallavik.app.models.domain.Setting;
import kz.zallavik.app.pojo.DefaultResponse;
import kz.zallavik.app.resource.MainRepository;
import kz.zallavik.app.utils.EntityManager;
import kz.zallavik.app.utils.PreferencesUtils;
import kz.zallavik.app.utils.SettingReader;

import rx.Observable;
import rx.schedulers.Schedulers;

public class BackgroundLocationService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    @Inject
    EntityManager entityManager;
    @Inject
    MainRepository mainRepository;
    @Inject
    CarBoxApp mainApp;
    @Inject
    SettingReader settingReader;
    private GoogleApiClient mGoogleApiClient;
    private ScheduledExecutorService scheduledExecutorService = null;
    /**
     * Blank means no categories; postReadingSettings reports only when at least one of the two is
     * non-blank after trimming.
     */
    private String pinCategories = "", companyCategories = "";
    /**
     * Default 1000, replaced by the NOTIFICATION_RANGE setting's additional value when one exists.
     */
    private Integer radius = 1000;
    private Double speed = 0.0d;
    /**
     * lastTime advances only when a report is issued, so the elapsed time always spans back to the
     * last report.
     */
    long lastTime = System.currentTimeMillis(), currentTime = System.currentTimeMillis();
    private Location lastLocation = null;
    /**
     * Update interval in milliseconds; null until onStartCommand sets it.
     */
    private Long period = null;
    /**
     * Holds the last seen foreground state and starts false, so the first fix received while the
     * app is on top triggers a restart at 10000 ms.
     */
    Boolean previous=false;

    public static void start(Context context) {
        Intent intent = new Intent(context, BackgroundLocationService.class);
        // The period is fixed from the foreground state at start time. Stopping first means the
        // service begins again with this new intent.
        intent.putExtra("PERIOD", BaseActivity.isOnTop() ? 10000l : 20000l);
        context.stopService(new Intent(context, BackgroundLocationService.class));
        context.startService(intent);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, BackgroundLocationService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no stored user the service stops itself and asks not to be recreated.
        if (!PreferencesUtils.hasUser(this)) {
            stop(this.getApplicationContext());
            Log.w("BackgroundLocation", "kill " + BaseActivity.isOnTop() + " " + period);
            return START_NOT_STICKY;
        }
        try {
            // An intent with extras but no PERIOD gives 10000. A null intent or missing extras
            // throws, which lands in the fallback of 20000.
            period = intent.getExtras().getLong("PERIOD", 10000l);
        } catch (Exception ex) {
            period = 20000l;
        }
        try {
            // A null mainApp means the fields were not yet injected, so injection happens only
            // once per instance.
            if (mainApp == null)
                ((CarBoxApp) getApplication()).getObjectGraph().inject(this);
            // Later start commands reconnect the existing client instead of building a second one.
            if (mGoogleApiClient != null) {
                mGoogleApiClient.connect();
            } else {
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API).build();
                mGoogleApiClient.connect();
            }
        } catch (Exception ex) {
            CarBoxApp.exception(ex);
            // On failure the superclass's default result is returned instead of START_STICKY.
            return super.onStartCommand(intent, flags, startId);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates are removed before disconnecting, because stopLocationUpdates acts only while
        // the client is connected.
        stopLocationUpdates();
        if (this.mGoogleApiClient != null)
            this.mGoogleApiClient.disconnect();
    }

    private void postReadingSettings(Location currentLocation) {
        currentTime = System.currentTimeMillis();
        // Elapsed whole seconds: a 2000 ms gap gives 2.
        long timeDifference = Math.abs(currentTime - lastTime) / 1000l;
        // A second fix within the same whole second is dropped without touching lastTime.
        if (timeDifference != 0) {
            if (currentLocation != null) {
                if (!companyCategories.trim().equals("") || !pinCategories.trim().equals("")) { // bo'sh bo'lmasa
                    // The first fix has no lastLocation, so distance is 0. Example: 300 m over 20 s
                    // gives 15 (m/s).
                    speed = Math.abs(distance(lastLocation, currentLocation) / timeDifference);
                    // Speeds below 0.05 m/s are treated as standing still.
                    if (speed < 0.05d)
                        speed = 0.0d;
                    try {
                        // Every value is sent as a string and the response is ignored. Errors are
                        // passed to CarBoxApp.exception.
                        mainRepository.checkPushes(Double.toString(currentLocation.getLatitude()), Double.toString(currentLocation.getLongitude()),
                                Double.toString(speed), Integer.toString(radius), companyCategories, pinCategories)
                                .doOnError(throwable -> CarBoxApp.exception(throwable))
                                .observeOn(Schedulers.from(Executors.newCachedThreadPool()))
                                .subscribe((DefaultResponse result) -> {

                                }, error -> CarBoxApp.exception(error));
                        // lastLocation and lastTime move only after a report is issued, so fixes
                        // skipped for lack of categories do not reset the baseline.
                        lastLocation = currentLocation;
                        lastTime = currentTime;
                    } catch (Exception ex) {
                        CarBoxApp.exception(ex);
                    }
                }
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    public void startLocationUpdates() {
        if (!PreferencesUtils.hasUser(this)) { // user exit logged
            Log.w("BackgroundLocation", "kill " + BaseActivity.isOnTop() + " " + period);
            return;
        }
        try {
            // Setting both the interval and the fastest interval to period keeps updates at about
            // that rate, never faster.
            LocationRequest locationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setFastestInterval(period)
                    .setInterval(period);
            // Either location permission is enough. Without both, no request is made and no fixes
            // arrive.
            if (ActivityCompat.checkSelfPermission(BackgroundLocationService.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(BackgroundLocationService.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void stopLocationUpdates() {
        try {
            if (mGoogleApiClient.isConnected())
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Restarting through start() also recomputes the period from the foreground state. The
        // restart waits one period, so a lasting failure does not restart the service at once.
        stop(this.getApplicationContext());
        new Handler().postDelayed(() -> start(this.getApplicationContext()), period);
    }

    private Double distance(Location a, Location b) {
        // Returns metres as a Double, or 0 when either fix is missing, so the first report always
        // has speed 0.
        return a != null && b != null ? new Double(a.distanceTo(b)) : 0.0d;
    }

    @Override
    public void onLocationChanged(Location currentLocation) {
        boolean current = BaseActivity.isOnTop();

        if (!PreferencesUtils.hasUser(this)) { // user exit logged
            Log.w("BackgroundLocation", "kill " + BaseActivity.isOnTop() + " " + period);
            return;
        }

        // When the foreground state has flipped, updates restart with the new period and this fix
        // is not reported. Example: previous true, now false gives period 20000 and previous
        // false.
        if (previous!=null && previous != current) {
            stopLocationUpdates();
            period = BaseActivity.isOnTop() ? 10000l : 20000l;
            startLocationUpdates();
            previous=current;
            Log.w("BackgroundLocation", "changing " + BaseActivity.isOnTop() + " " + period);
            return;
        }
        Log.w("BackgroundLocation", "simple run " + BaseActivity.isOnTop() + " " + period);
        try {
            if (ActivityCompat.checkSelfPermission(BackgroundLocationService.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(BackgroundLocationService.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // defer runs this block on a worker thread at subscription. The two category loads
                // are not awaited, so postReadingSettings sees whatever values earlier loads have
                // already stored.
                Observable.defer(() -> {
                    entityManager.activePinCategories()
                            .observeOn(Schedulers.from(Executors.newCachedThreadPool()))
                            .subscribe(result -> {
                                pinCategories = result;
                            }, throwable -> CarBoxApp.exception(throwable));
                    entityManager.activeCompanyCategory()
                            .observeOn(Schedulers.from(Executors.newCachedThreadPool()))
                            .subscribe(result -> {
                                companyCategories = result;
                            }, throwable -> CarBoxApp.exception(throwable));
                    // A non-numeric range makes new Integer throw inside defer. That error path
                    // still reports the fix, using the old radius.
                    SettingDTO radiusSetting = settingReader.readValue(Setting.NOTIFICATION_RANGE);
                    if (radiusSetting != null && radiusSetting.getAdditionalValue() != null)
                        radius = new Integer(radiusSetting.getAdditionalValue());
                    return Observable.just(true);
                }).subscribeOn(Schedulers.from(Executors.newCachedThreadPool()))
                        .observeOn(Schedulers.from(Executors.newCachedThreadPool()))
                        .doOnError(throwable -> CarBoxApp.exception(throwable))
                        .subscribe(result -> {
                            // Both the success and the error path report the fix, so a failed
                            // settings load does not drop it.
                            postReadingSettings(currentLocation);
                        }, e -> {
                            postReadingSettings(currentLocation);
                        });
            }
        } catch (Exception ex) {
            CarBoxApp.exception(ex);
        }
    }
}
