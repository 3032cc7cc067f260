package kz.zallavik.app;

import static kz.zallavik.app.StartTest.mapShows;
import static kz.zallavik.app.StartTest.screen;
import static kz.zallavik.app.StartTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import kz.zallavik.app.dto.UserDTO;
import kz.zallavik.app.fragments.ForgotPasswordFragment;
import kz.zallavik.app.fragments.ProfileEnterFragment;
import kz.zallavik.app.fragments.SignInFragment;
import kz.zallavik.app.fragments.SignUpFragment;
import kz.zallavik.app.fragments.WelcomeFragment;
import kz.zallavik.app.models.domain.PinCategory;
import kz.zallavik.app.models.domain.User;
import kz.zallavik.app.utils.PreferencesUtils;

/** Issue 10: sign up, sign in, forgot password and logout, from the launch, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountsTest {

    @Test
    public void signUpStoresTheUserAndOpensTheProfileForRegistration() throws Exception {
        // nanoTime makes the address new to the server on every run, so sign-up never meets the
        // already-exists error.
        String email = "new" + System.nanoTime() + "@example.com";
        Host host = Host.launch().click(R.id.viewSignUpView);
        host.type(R.id.viewEmailView, email).type(R.id.viewPasswordView, Host.PASSWORD)
                .type(R.id.viewRePasswordView, Host.PASSWORD).click(R.id.button);
        // Sign-up answers asynchronously, so the test waits until the profile screen has replaced
        // the form.
        until(host, () -> screen(host) instanceof ProfileEnterFragment);

        // The profile screen must have been opened with the IS_REGISTRATION argument set to true.
        assertTrue(((ProfileEnterFragment) screen(host)).getArguments().getBoolean("IS_REGISTRATION"));
        UserDTO stored = PreferencesUtils.getUser(host.activity);
        assertEquals(email, stored.getEmail());
        // Sign-up keeps the email and the password under the AUTH_ keys as well as the user
        // object.
        assertEquals(email, PreferencesUtils.getString(host.activity, "AUTH_EMAIL", null));
        assertEquals(Host.PASSWORD, PreferencesUtils.getString(host.activity, "AUTH_PASSWORD", null));
        // KEY_LAST_USER_ID must equal the stored user's id; the logout test reads this key to find
        // the user's local row.
        assertEquals(stored.getId(), PreferencesUtils.getLong(host.activity, "KEY_LAST_USER_ID", -1L));
        assertNotNull(localUser(stored.getId()));
        // The OneSignal user_id tag holds the id as text, hence toString.
        assertEquals(stored.getId().toString(), OneSignal.getTags().get("user_id"));
        // The server registered this email with this password.
        assertTrue(Host.call("GET", "/user/get?id=" + stored.getId(), email, null).contains(email));
    }

    @Test
    public void signUpShowsTheRulesAndTheServerErrorsOnTheirFields() {
        Host host = Host.launch().click(R.id.viewSignUpView);
        // Each value breaks one rule: the email has no domain, 12345 is 5 characters (below the
        // minimum of 6) and the repeat differs, so all three errors appear at once, each on its
        // own field.
        host.type(R.id.viewEmailView, "driver@").type(R.id.viewPasswordView, "12345")
                .type(R.id.viewRePasswordView, "54321").click(R.id.button);
        assertEquals("Invalid e-mail format", error(host, R.id.viewEmailView));
        assertEquals("The password must be 6 to 1000 characters long", error(host, R.id.viewPasswordView));
        assertEquals("Passwords do not match", error(host, R.id.viewRePasswordView));

        // The spaces around the address do not stop the server from matching the existing account,
        // whose error must then land on the email field.
        host.type(R.id.viewEmailView, " driver@example.com ").type(R.id.viewPasswordView, Host.PASSWORD)
                .type(R.id.viewRePasswordView, Host.PASSWORD).click(R.id.button);
        until(host, () -> "A user with this e-mail already exists".equals(error(host, R.id.viewEmailView)));
        assertEquals("A user with this e-mail already exists", error(host, R.id.viewEmailView));
        // The server error shows on the field rather than in an alert dialog, the form stays open
        // and no user is stored.
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
        assertTrue(screen(host) instanceof SignUpFragment);
        assertFalse(PreferencesUtils.hasUser(host.activity));
    }

    @Test
    public void signInStoresTheUserAndShowsTheMap() throws Exception {
        Host host = Host.signedIn();
        // Pin categories reach Realm after sign-in, so the wait covers both the map and at least
        // one stored row.
        until(host, () -> mapShows(host) && count(PinCategory.class) > 0);

        assertTrue(mapShows(host));
        // No fragment is in front: the map alone shows.
        assertNull(screen(host));
        String email = PreferencesUtils.getString(host.activity, "AUTH_EMAIL", null);
        UserDTO stored = PreferencesUtils.getUser(host.activity);
        assertEquals(email, stored.getEmail());
        assertEquals(Host.PASSWORD, PreferencesUtils.getString(host.activity, "AUTH_PASSWORD", null));
        assertEquals(stored.getId(), PreferencesUtils.getLong(host.activity, "KEY_LAST_USER_ID", -1L));
        // The menu header joins the first name and the stored last name with one space.
        assertEquals("Aidar " + stored.getLastname(), ((TextView) host.view(R.id.personName)).getText().toString());
        assertTrue(count(PinCategory.class) > 0);
        // Sign-in starts the background location service and subscribes to OneSignal with status
        // tag 1; the logout test expects the opposite, with 0.
        assertTrue(host.isRunning(BackgroundLocationService.class));
        assertTrue(OneSignal.isSubscribed());
        assertEquals("1", OneSignal.getTags().get("status"));
    }

    @Test
    public void signInWithoutALastNameOpensTheProfileForRegistration() {
        String email = "bare" + System.nanoTime() + "@example.com";
        // The account is created directly on the server with only email and password, so it has no
        // last name.
        Host.call("POST", "/user/create", null, "{\"email\":\"" + email + "\",\"password\":\"" + Host.PASSWORD
                + "\",\"password_confirm\":\"" + Host.PASSWORD + "\"}");
        Host host = Host.launch().signIn(email, Host.PASSWORD);
        until(host, () -> screen(host) instanceof ProfileEnterFragment);

        assertTrue(((ProfileEnterFragment) screen(host)).getArguments().getBoolean("IS_REGISTRATION"));
    }

    @Test
    public void signInErrorsShowOnTheirFields() {
        // For an unknown address the error belongs to the email field and the password field stays
        // clear.
        Host host = Host.launch().signIn("nobody" + System.nanoTime() + "@example.com", "whatever1");
        until(host, () -> error(host, R.id.viewEmailView) != null);
        assertEquals("Пользователь с таким email не найден.", error(host, R.id.viewEmailView));
        assertNull(error(host, R.id.viewPasswordView));

        // A known address with a wrong password moves the error to the password field instead.
        host.type(R.id.viewEmailView, "driver@example.com").type(R.id.viewPasswordView, "wrong-password").click(R.id.button);
        until(host, () -> error(host, R.id.viewPasswordView) != null);
        assertEquals("Wrong e-mail or password", error(host, R.id.viewPasswordView));
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
        assertTrue(screen(host) instanceof SignInFragment);
        assertFalse(PreferencesUtils.hasUser(host.activity));
    }

    @Test
    public void forgotPasswordConfirmsForAKnownEmailAndShowsTheServerError() {
        // The same id, viewSignInView, names the send button on the reset screen used below.
        Host host = Host.launch().click(R.id.viewSignInView).click(R.id.viewForgetPasswordView);
        assertTrue(screen(host) instanceof ForgotPasswordFragment);
        assertTrue(host.screenText().contains("Password reset"));

        host.type(R.id.viewEmailView, "nobody" + System.nanoTime() + "@example.com");
        // An unknown address is answered with a dialog carrying the error text; its positive
        // button closes it and leaves the form in place.
        AlertDialog dialog = clickForDialog(host, R.id.viewSignInView);
        assertEquals("Пользователь с таким email не найден.", shadowOf(dialog).getMessage().toString());
        host.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        host.type(R.id.viewEmailView, "driver@example.com");
        dialog = clickForDialog(host, R.id.viewSignInView);
        // For the known address the dialog confirms the reset, and closing it returns to sign-in.
        assertEquals("A new password has been sent to your e-mail", shadowOf(dialog).getMessage().toString());
        host.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(screen(host) instanceof SignInFragment);

        // Leaving before the server answers: the answer finds the screen gone and is dropped (an
        // exception it threw on the main thread would end the app on a phone).
        Throwable[] crash = new Throwable[1];
        // The handler records anything thrown on this thread; the finally block removes it again
        // so later tests keep the default handling.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            host.click(R.id.viewForgetPasswordView).type(R.id.viewEmailView, "driver@example.com");
            // performClick sends the request and back leaves at once, so the screen is gone before
            // the answer is handled.
            host.view(R.id.viewSignInView).performClick();
            host.back();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        // Nothing may have reached the handler, and back must have ended on sign-in.
        assertNull(crash[0]);
        assertTrue(screen(host) instanceof SignInFragment);
    }

    @Test
    public void logoutForgetsTheUserAndShowsTheWelcome() throws Exception {
        // A driver far from everyone (so the map's load of the users around leaves the local rows
        // be) signs in, saves the profile (which keeps the user's local row), then logs out.
        Host host = Host.launch().feedLocation(51.1694, 71.4491).signIn(Host.newUser(), Host.PASSWORD);
        // Both the map and the location service must be up before the profile opens, so the later
        // checks do not race them.
        until(host, () -> mapShows(host) && host.isRunning(BackgroundLocationService.class));
        host.click(R.id.viewMenuView).click(R.id.viewMyProfile);
        assertTrue(screen(host) instanceof ProfileEnterFragment);
        // Saves the profile without changing any field.
        host.click(R.id.button);
        // -1 is only the fallback for a missing key; the id read here is the one used to find the
        // local row.
        Long id = PreferencesUtils.getLong(host.activity, "KEY_LAST_USER_ID", -1L);
        // Saving is asynchronous: wait until the profile has closed and the local row exists.
        until(host, () -> screen(host) == null && localUser(id) != null);
        assertNotNull(localUser(id));
        assertTrue(mapShows(host) && host.isRunning(BackgroundLocationService.class));

        host.click(R.id.viewMenuView).click(R.id.logout);

        assertTrue(screen(host) instanceof WelcomeFragment);
        assertFalse(mapShows(host));
        assertFalse(host.isRunning(BackgroundLocationService.class));
        assertFalse(OneSignal.isSubscribed());
        assertEquals("0", OneSignal.getTags().get("status"));
        // The activity's credential field is read directly; both its username and its password
        // must be cleared.
        assertNull(host.activity.credential.getUsername());
        assertNull(host.activity.credential.getPassword());
        // The key name is the assertion message, so a failure tells which value stayed behind.
        for (String key : new String[]{"AUTH_EMAIL", "AUTH_PASSWORD", "USER_JSON", "KEY_LAST_USER_ID"})
            assertFalse(key, PreferencesUtils.hasValue(host.activity, key));
        // The local row is removed asynchronously, hence the wait.
        until(host, () -> localUser(id) == null);
        assertNull(localUser(id));
    }

    /**
     * Returns null when the field shows no error, so callers can compare with assertNull.
     */
    private static String error(Host host, int field) {
        CharSequence error = ((EditText) host.view(field)).getError();
        return error == null ? null : error.toString();
    }

    /** Taps the view and waits for the dialog that answers it. */
    private static AlertDialog clickForDialog(Host host, int view) {
        // The latest dialog before the click is the baseline, so a dialog left from an earlier
        // step is never taken for the answer.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        host.click(view);
        until(host, () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must differ from the baseline and be showing.
        assertTrue(dialog != before && dialog.isShowing());
        return dialog;
    }

    /** The app's local database (the Realm stand-in holds it in memory). */
    private static Realm realm() {
        // Opens the default configuration on each call; callers close it with try-with-resources.
        return Realm.getInstance(new RealmConfiguration.Builder(RuntimeEnvironment.getApplication()).build());
    }

    private static User localUser(Long id) {
        try (Realm realm = realm()) {
            // findFirst yields null when no row has the id, which the logout test waits for.
            return realm.where(User.class).equalTo("id", id).findFirst();
        }
    }

    private static int count(Class<? extends io.realm.RealmObject> table) {
        try (Realm realm = realm()) {
            // Counts every row of the table, with no filter.
            return realm.where(table).findAll().size();
        }
    }
}
