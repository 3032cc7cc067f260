/*
 * Drives the launched activity through Host and checks which fragment sits in the main container
 * and in the map container after each step. The tests cover the welcome slides and the moves to
 * sign-in and sign-up, the automatic sign-in of a stored user, the permission request and the
 * double back that exits. Answers arriving on worker threads are awaited by polling with until.
 * relaunch ends one Host and starts another, so that what survives in preferences or on the
 * backend can be seen across a restart.
 */
package kz.zallavik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kz.zallavik.app.fragments.MapFragment;
import kz.zallavik.app.fragments.SignInFragment;
import kz.zallavik.app.fragments.SignUpFragment;
import kz.zallavik.app.fragments.WelcomeFragment;
import kz.zallavik.app.utils.PreferencesUtils;

/** Issue 9: the app's start, as Android launches it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void firstStartShowsTheWelcomeSlidesLeadingToSignInAndSignUp() {
        Host host = Host.launch();
        // With no stored user, welcome fills the main container and no map fragment exists yet.
        assertTrue(screen(host) instanceof WelcomeFragment);
        assertNull(host.activity.getSupportFragmentManager().findFragmentById(R.id.viewMapFragmentContainer));
        ViewPager pager = host.view(R.id.viewPager);
        LinearLayout dots = host.view(R.id.viewBreadCrumbsLayout);
        // The pager has four slides, and there is one dot per slide.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());

        // Selecting slide 2 and settling lets the app recolor the dots, so only dot 2 has the
        // blue_light text color; dots 0, 1 and 3 must not.
        pager.setCurrentItem(2);
        host.settle();
        int blue = ContextCompat.getColor(host.activity, R.color.blue_light);
        for (int i = 0; i < 4; i++)
            assertEquals("dot " + i, i == 2, ((TextView) dots.getChildAt(i)).getCurrentTextColor() == blue);

        // Sign-in opens over welcome, so back returns to welcome; the left arrow on sign-up does
        // the same.
        host.click(R.id.viewSignInView);
        assertTrue(screen(host) instanceof SignInFragment);
        host.back();
        assertTrue(screen(host) instanceof WelcomeFragment);
        host.click(R.id.viewSignUpView);
        assertTrue(screen(host) instanceof SignUpFragment);
        assertTrue(host.screenText().contains("Registration"));
        host.click(R.id.viewLeftArrowView);
        assertTrue(screen(host) instanceof WelcomeFragment);

        // Back on welcome, with nothing beneath it, finishes the activity.
        host.back();
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void storedUserSignsInByItselfAndSeesTheMap() {
        // Wait for the map first, because the stored email is only used once the first sign-in has
        // finished.
        Host first = Host.signedIn();
        until(first, () -> mapShows(first));
        // The signed-in email is kept in the preferences under AUTH_EMAIL and serves as the
        // credential for the server call below.
        String email = PreferencesUtils.getString(first.activity, "AUTH_EMAIL", null);
        // Meanwhile the name changes on the server (from another device): only a new sign-in brings it.
        Host.call("PUT", "/user/update", email, "{\"lastname\":\"Renamed\"}");

        Host host = relaunch(first);

        // The new last name can only come from the server's answer to the automatic sign-in. until
        // returns silently on timeout, so the assertion that follows is what fails the test.
        until(host, () -> "Aidar Renamed".equals(((TextView) host.view(R.id.personName)).getText().toString()));
        assertEquals("Aidar Renamed", ((TextView) host.view(R.id.personName)).getText().toString());
        // An empty main container means the bare map is showing.
        assertNull(screen(host));
        assertTrue(mapShows(host));
        assertEquals(email, host.activity.credential.getUsername());
        // The background location service runs once the automatic sign-in has completed.
        assertTrue(host.isRunning(BackgroundLocationService.class));
    }

    @Test
    public void playServicesPassAndThePermissionsAreAskedForOnce() {
        Host host = Host.launch();
        // No dialog means the Play Services check raised nothing for the user.
        assertNull(ShadowDialog.getLatestDialog());
        ShadowActivity.PermissionsRequest asked = shadowOf(host.activity).getLastRequestedPermission();
        assertNotNull(asked);
        // containsAll lets the request ask for more than these five permissions, but none of them
        // may be missing.
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)));

        // Once allowed, the next start asks nothing.
        host = relaunch(host);
        // The new activity's shadow has no request at all, so nothing was asked on the second
        // start.
        assertNull(shadowOf(host.activity).getLastRequestedPermission());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backOnTheBareMapTwiceExits() {
        Host host = Host.signedIn();
        until(host, () -> mapShows(host));
        assertNull(screen(host));

        // The first back only shows the toast and leaves the activity running; the second back
        // finishes it.
        host.activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(host.activity.isFinishing());

        host.activity.onBackPressed();
        assertTrue(host.activity.isFinishing());
    }

    /**
     * Returns the fragment in the main container, or null when only the map shows.
     */
    static Object screen(Host host) {
        return host.activity.getSupportFragmentManager().findFragmentById(R.id.viewFragmentContainer);
    }

    /**
     * True only when the map container holds a MapFragment; before sign-in it is empty.
     */
    static boolean mapShows(Host host) {
        return host.activity.getSupportFragmentManager().findFragmentById(R.id.viewMapFragmentContainer) instanceof MapFragment;
    }

    /**
     * Lets the app run until the condition holds (at most 20 s): answers from the backend come on
     * worker threads, which Host.settle does not wait for.
     */
    static void until(Host host, BooleanSupplier condition) {
        // Polls every 200 ms through host.wait, which keeps the app running between checks. After
        // 20 s it gives up without failing, so callers assert afterwards.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) host.wait(200);
    }

    /**
     * Android ends the app's process and starts it again from the launcher: the preferences stay,
     * the app's object graph and its local database start afresh (Host.launch wipes the latter).
     */
    static Host relaunch(Host old) {
        // The old activity goes through pause, stop and destroy in lifecycle order before the
        // application is reinitialized. After this call only the returned Host should be used.
        old.controller.pause().stop().destroy();
        ((CarBoxApp) RuntimeEnvironment.getApplication()).init();
        return Host.launch();
    }
}
