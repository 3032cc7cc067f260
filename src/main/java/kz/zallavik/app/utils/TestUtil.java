/*
 * Connectivity checks over ConnectivityManager, plus a one-packet ping to the configured heartbeat
 * host. test() turns them into a user-facing message, checking for no network first, then for no
 * internet, and returns null when both pass. Each check catches its own exceptions, reports them
 * through CarBoxApp.exception and answers false.
 */
package kz.zallavik.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.R;
import kz.zallavik.app.app.ProjectSettings;

public class TestUtil {

    private final String TAG = getClass().getName()+":";
    private final Context context;
    private final ProjectSettings projectSettings;

    public TestUtil(Context context, ProjectSettings projectSettings){
        this.context = context;
        this.projectSettings = projectSettings;
    }

    /**
     * Reaches the ping whenever a network exists, and the ping blocks this thread until the
     * process exits.
     */
    public String test(){
        return !isNetworkEnabled()?context.getResources().getString(R.string.message_no_network):
                (!isInternetConnectionEstableshed()?context.getResources().getString(R.string.message_no_internet):null);
    }

    /**
     * Checks only the active network, not the heartbeat ping, and logs when none is connected.
     */
    public boolean hasNetworkAndInternet(){
        boolean result = isNetworkEnabled();
        if (!result){
            Log.e(TAG, "hasNetworkAndInternet#Network or internet not available now");
        }
        return result;
    }

    public boolean isNetworkEnabled(){
        boolean result = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // No active network gives null here, which counts as disconnected.
            result = activeNetInfo != null && activeNetInfo.isConnected();
        } catch (Exception e){
            CarBoxApp.exception(e);
        }
        return result;
    }

    public boolean isWiFiEnabled(){
        boolean result = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getNetworkInfo returns null when the device lacks the type; dereferencing that
            // throws and the catch answers false.
            NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            result = mWifi.isConnected() && mWifi.isAvailable();
        } catch (Exception e){
            CarBoxApp.exception(e);
        }
        return result;
    }

    public boolean isMobileConnectionEnabled(){
        boolean result = false;
        try {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Returns false only when mobile data is disconnected with reason "dataDisabled"; any
            // other state, including a disconnect for another reason, counts as enabled. A null
            // reason throws, and the catch answers false.
            if ((connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() ==
                    NetworkInfo.State.DISCONNECTED) && (connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getReason().equals
                            ("dataDisabled"))) {
                return false;
            }
            result = true;
        } catch (Exception e){
            CarBoxApp.exception(e);
        }
        return result;
    }

    public boolean isInternetConnectionEstableshed(){
        if (isNetworkEnabled()){
            try {
                // With "-c 1" ping sends one packet and exits 0 only if a reply came back; waitFor
                // blocks until then.
                Process process = Runtime.getRuntime().exec("ping -c 1 " + projectSettings.getHeartBeat());
                int returnVal = process.waitFor();
                process.destroy();
                boolean ping = (returnVal == 0);
                if (ping){
                    return ping;
                }
            } catch (Exception e) {
                CarBoxApp.exception(e);
            }
        }
        return false;
    }

}
