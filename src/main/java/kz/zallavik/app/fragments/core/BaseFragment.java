/*
 * Base for the app's fragments. It tries dependency injection from the host MainActivity's object
 * graph in onCreate, onActivityCreated and onViewCreated, binds views with ButterKnife in
 * onViewCreated, and on each resume hides the sliding menu and progress bar. Most helpers forward
 * to MainActivity when the host is one and otherwise do nothing, or return true for the parse
 * helpers. Subclasses must implement onActivityBackPressed and may override the drawer, location
 * and title hooks.
 */
package kz.zallavik.app.fragments.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Surface;
import android.view.View;

import butterknife.ButterKnife;

import kz.zallavik.app.CarBoxApp;
import kz.zallavik.app.MainActivity;
import kz.zallavik.app.pojo.DefaultResponse;

public abstract class BaseFragment extends Fragment {

    /**
     * Full class name of the concrete subclass plus a colon, e.g.
     * "kz.zallavik.app.fragments.WelcomeFragment:".
     */
    protected final String TAG = getClass().getName() + ":";

    protected volatile boolean isRunning = false;

    protected volatile int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public abstract void onActivityBackPressed() throws IllegalStateException;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast here is unchecked, so a host that is not a MainActivity throws
        // ClassCastException; that and any injection failure go to CarBoxApp.exception instead of
        // crashing.
        try {
            if (getActivity() != null && ((MainActivity) getActivity()).getObjectGraph() != null) {
                (((MainActivity) getActivity()).getObjectGraph()).inject(this);
            }
        } catch (Exception e) {
            CarBoxApp.exception(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same injection as onActivityCreated; if the graph is still null at this point, nothing
        // is injected and a later lifecycle call tries again.
        try {
            if (getActivity() != null && ((MainActivity) getActivity()).getObjectGraph() != null) {
                (((MainActivity) getActivity()).getObjectGraph()).inject(this);
            }
        } catch (Exception e) {
            CarBoxApp.exception(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume hides the host's sliding menu (hideSlidingMenu is passed 250L) and its
        // progress bar, so a fragment never starts with either showing.
        if (getMainActivity() != null) {
            getMainActivity().hideSlidingMenu(250L);
        }
        if (getMainActivity() != null) {
            getMainActivity().hideProgressBar();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding runs before super and before injection, so a subclass that calls
        // super.onViewCreated first has its bound fields ready.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        try {
            if (getActivity() != null && ((MainActivity) getActivity()).getObjectGraph() != null) {
                (((MainActivity) getActivity()).getObjectGraph()).inject(this);
            }
        } catch (Exception e) {
            CarBoxApp.exception(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public MainActivity getMainActivity() {
        // Returns null when detached or hosted by another activity; every helper below checks for
        // that before forwarding.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            return (MainActivity) getActivity();
        }
        return null;
    }

    public boolean isDrawerEnabled() {
        // Drawer is off by default; a subclass returns true to enable it.
        return false;
    }

    public void showToast(String message) {
        if (getMainActivity() != null) {
            getMainActivity().showToast(message);
        }
    }

    public void showDialog(String title, String msg) {
        if (getMainActivity() != null) {
            getMainActivity().showDialog(title, msg);
        }
    }

    public void showProgress() {
        if (getMainActivity() != null) {
            getMainActivity().showProgress();
        }
    }

    public void dissmissDialog() {
        if (getMainActivity() != null) {
            getMainActivity().dissmissDialog();
        }
    }

    public void showProgressData() {
        if (getMainActivity() != null) {
            getMainActivity().showProgressData();
        }
    }

    public void dissmissDialogData() {
        if (getMainActivity() != null) {
            getMainActivity().dissmissDialogData();
        }
    }

    public boolean parseErrorData(DefaultResponse result) {
        if (getMainActivity() != null) {
            return getMainActivity().parseErrorData(result);
        }
        // Without a MainActivity host, both parse helpers return true without looking at result.
        return true;
    }

    public boolean parseError(DefaultResponse result) {
        if (getMainActivity() != null) {
            return getMainActivity().parseError(result);
        }
        return true;
    }

    /**
     * Empty drawer callbacks; subclasses override the ones they need.
     */
    public void onDrawerOpened() {};

    public void onDrawerClosed(){};

    // Locks the activity to its current orientation, or releases the lock
    protected void blockRotation(boolean block) {
        if (block) {
            // Maps the display's current rotation to the matching fixed orientation, e.g.
            // ROTATION_90 gives LANDSCAPE. A value outside the four cases leaves the request as it
            // was. Unlike the helpers above, this method does not check getActivity for null.
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Surface.ROTATION_90:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_180:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case Surface.ROTATION_270:
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
            }
        } else {
            // Releasing the lock hands orientation back to the system, whatever it was before
            // locking.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * No-op by default, for subclasses that react to location updates.
     */
    public void onLocationChanged(Location location, String bestProvider) {}

    /**
     * Default title is Class.toString(), e.g. "class kz.zallavik.app.fragments.WelcomeFragment".
     */
    public String getTitle() {
        return getClass().toString();
    }

}
