/*
 * Application object. At startup it sets up crash reporting, multidex, the image loader and push
 * notifications, then builds the dependency graph that screens inject from. Opened push
 * notifications are routed here: when the shared foreground flag is set, the notification's type
 * and type_id go out in a broadcast; otherwise they start MainActivity. The static exception
 * method is the common error logger used by the screens.
 */
package kz.zallavik.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.onesignal.OneSignal;

import dagger.ObjectGraph;

import io.fabric.sdk.android.Fabric;

import java.util.logging.Level;
import java.util.logging.Logger;

import kz.zallavik.app.app.AppModule;

import org.json.JSONException;
import org.json.JSONObject;

public class CarBoxApp extends Application implements OneSignal.NotificationOpenedHandler {

    /**
     * Null until init runs; BaseActivity.onResume checks for null and calls init to rebuild it.
     */
    private ObjectGraph objectGraph;

    /**
     * Keys read from the notification data and written as intent extras; ONESIGNAL_TYPE is also
     * the broadcast's action.
     */
    public static final String ONESIGNAL_TYPE = "type";
    public static final String ONESIGNAL_TYPE_ID = "type_id";

    /**
     * Possible values under the type key; they are passed through here, not interpreted.
     */
    public static final String ONESIGNAL_VALUE_PIN = "pin";
    public static final String ONESIGNAL_VALUE_NEWS = "news";
    public static final String ONESIGNAL_VALUE_BALANCE = "balance";
    public static final String ONESIGNAL_VALUE_SERVICE = "service";

    /**
     * Backs exception(), which logs at SEVERE with the throwable attached.
     */
    static Logger logger = Logger.getLogger("CarBox");

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        MultiDex.install(this);
        initImageLoader(this);
        OneSignal.startInit(this).setNotificationOpenedHandler(this)
                .init();
        OneSignal.enableNotificationsWhenActive(true);
        // The graph is built last, after the libraries it may depend on are initialised.
        init();
    }

    /**
     * Each call replaces the whole graph with a new one built from a fresh AppModule.
     */
    public void init() {
        objectGraph = ObjectGraph.create(new AppModule(this));
        objectGraph.inject(this);
    }

    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }


    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);

        // NORM_PRIORITY is 5, so image loading threads run at priority 3, below normal UI work.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache, with files named by MD5 hash.
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO means the most recently requested image loads first, so newly visible items in
        // scrolling lists appear sooner.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);

        // ARGB_4444 stores 2 bytes per pixel, half of ARGB_8888. EXIF orientation is applied, the
        // progress drawable shows while loading, and the clear drawable is used on failure or for
        // an empty URI.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().considerExifParams(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.progress_animation).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.ARGB_4444).showImageOnLoading(R.drawable.progress_animation)
                .showImageOnFail(R.drawable.clear).showImageForEmptyUri(R.drawable.clear).build();

        config.defaultDisplayImageOptions(defaultOptions);

        ImageLoader.getInstance().init(config.build());
    }


    public static void exception(Throwable ex) {
        logger.log(Level.SEVERE, "OnError", ex);
    }


    @Override
    public void notificationOpened(String message, JSONObject additionalData, boolean isActive) {
            // Uses the static foreground flag that BaseActivity sets in onResume and clears in
            // onPause.
            if (MainActivity.isOnTop()) {

            Intent broadcastIntent = new Intent(CarBoxApp.ONESIGNAL_TYPE);

            // type_id is copied only when type is present. For example
            // {"type":"news","type_id":"12"} gives both extras, while {"type_id":"12"} alone gives
            // none; a bad value only prints a stack trace.
            if (additionalData != null && additionalData.has(ONESIGNAL_TYPE)) {
                try {

                    broadcastIntent.putExtra(ONESIGNAL_TYPE, additionalData.getString(ONESIGNAL_TYPE));
                    if (additionalData.has(ONESIGNAL_TYPE_ID)) {
                        try {
                            broadcastIntent.putExtra(ONESIGNAL_TYPE_ID, additionalData.getString(ONESIGNAL_TYPE_ID));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // The broadcast is sent even without extras, so receivers must handle a missing type.
            sendBroadcast(broadcastIntent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            if (additionalData != null && additionalData.has(ONESIGNAL_TYPE)) {
                try {

                    intent.putExtra(ONESIGNAL_TYPE, additionalData.getString(ONESIGNAL_TYPE));
                    if (additionalData.has(ONESIGNAL_TYPE_ID)) {
                        try {
                            intent.putExtra(ONESIGNAL_TYPE_ID, additionalData.getString(ONESIGNAL_TYPE_ID));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the application context;
            // CLEAR_TOP brings an existing MainActivity forward by finishing the activities above
            // it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
