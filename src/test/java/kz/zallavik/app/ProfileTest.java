/*
 * Robolectric tests for the profile form, run against the backend that Host.call reaches, covering
 * its use from the side menu and right after sign-up. Each test waits on the screen with until(),
 * fills or taps the form, and then reads the stored user back by signing in through login(),
 * checking fields as substrings of that JSON. Helpers choose spinner entries, find a marker item
 * by title, tap dialog list items and build camera results or base64 JPEGs. The static helpers are
 * package-visible so other tests can reuse them.
 */
package kz.zallavik.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import kz.zallavik.app.fragments.MapFragment;
import kz.zallavik.app.fragments.ProfileEnterFragment;
import kz.zallavik.app.fragments.SPProfileEnterFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My profile (ProfileEnterFragment) against the backend replacement: from the side menu, after
 * sign-up, and what saving and removing a photo leave on the server and on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest {

    @Test
    public void editingAndSavingTheProfileStoresItAndTheMenuShowsTheNewName() {
        String email = Host.newUser();
        Host host = openProfile(email);
        // The form opens prefilled with the new user's first name, which is followed by a newline
        // in the screen text.
        assertTrue(host.screenText().contains("Aidar\n"));

        host.type(R.id.viewFirstnameView, "Nurlan");
        host.type(R.id.viewLastnameView, "Seitov");
        // Tapping this view stores gender 0, as the check below expects.
        host.click(R.id.viewGirlView);
        choose(host, R.id.viewVehicleBrand, "Kia");
        choose(host, R.id.viewVehicleModel, "Sportage");
        host.type(R.id.viewYearView, "2018");
        host.type(R.id.viewGenerationView, "QL");
        // Picks the marker item titled "moto", stored as map_pin.
        host.click(marker(host, "moto"));
        host.click(R.id.viewPhotoView1);
        // Item 0 of the photo chooser is the camera; the result then hands back a blue bitmap for
        // the car photo.
        chooseItem(host, 0);
        host.result(Activity.RESULT_OK, camera(Color.BLUE));
        host.screenshot("profile-filled");
        ((View) host.view(R.id.button).getParent().getParent()).scrollTo(0, 10000);
        host.settle().screenshot("profile-filled-bottom");
        host.click(R.id.button);
        // Saving closes the profile, leaving the main container empty.
        until(host, () -> shown(host) == null);

        // The "preview" key is present in the stored user only while a car photo is stored, as the
        // removal test also relies on.
        String stored = login(email);
        for (String value : new String[]{"\"firstname\":\"Nurlan\"", "\"lastname\":\"Seitov\"", "\"gender\":0",
                "\"model_title\":\"Sportage\"", "\"year\":\"2018\"", "\"generation\":\"QL\"", "\"map_pin\":\"moto\"", "\"preview\""})
            assertTrue(value + " in " + stored, stored.contains(value));
        assertTrue(host.activity.getSupportFragmentManager().findFragmentById(R.id.viewMapFragmentContainer) instanceof MapFragment);
        assertEquals("Nurlan Seitov", ((TextView) host.view(R.id.personName)).getText().toString());

        // opened again, the form shows what was saved
        host.click(R.id.viewMyProfile);
        until(host, () -> markers(host).getAdapter() != null && spinnerText(host, R.id.viewVehicleModel).equals("Sportage"));
        assertEquals("Kia", spinnerText(host, R.id.viewVehicleBrand));
        // The third marker item, the "moto" one tapped above, is shown selected again.
        assertTrue(markers(host).getChildAt(2).isSelected());
    }

    @Test
    public void theModelsFollowTheChosenBrand() {
        Host host = openProfile(Host.newUser());
        choose(host, R.id.viewVehicleBrand, "Lada");
        // Picking a brand replaces the model list with that brand's models in this order.
        assertEquals(Arrays.asList("Granta", "Niva", "Vesta"), items(host, R.id.viewVehicleModel));
        choose(host, R.id.viewVehicleBrand, "Toyota");
        assertEquals(Arrays.asList("Camry", "Corolla", "Land Cruiser", "RAV4"), items(host, R.id.viewVehicleModel));
    }

    @Test
    public void removingTheCarPhotoAsksFirstAndRemovesItOnTheServer() {
        String email = Host.newUser();
        // Stores both photos straight on the backend as base64 JPEGs before the profile is opened.
        Host.call("PUT", "/user/update", email, "{\"car_photo\":\"" + jpeg(Color.RED) + "\",\"avatar\":\"" + jpeg(Color.RED) + "\"}");
        Host host = openProfile(email);
        // the avatar is cut round inside a white ring, in the middle of the picture
        until(host, () -> ((ImageView) host.view(R.id.viewPhotoView)).getDrawable() instanceof BitmapDrawable);
        Bitmap avatar = ((BitmapDrawable) ((ImageView) host.view(R.id.viewPhotoView)).getDrawable()).getBitmap();
        // The avatar's pixels at x = 2 and x = width - 3 (the third pixel in from each edge) at
        // mid-height must be white, which is the ring around the round cut.
        assertEquals(Color.WHITE, avatar.getPixel(2, avatar.getHeight() / 2));
        assertEquals(Color.WHITE, avatar.getPixel(avatar.getWidth() - 3, avatar.getHeight() / 2));

        host.click(R.id.viewPhotoView1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove this photo?", shadowMessage(confirm));
        // Declining the confirmation must leave the car photo on the server.
        host.click(confirm.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(login(email).contains("\"preview\""));

        host.click(R.id.viewPhotoView1);
        host.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Polls until the stored user has no "preview", because removal reaches the server
        // asynchronously.
        until(host, () -> !login(email).contains("\"preview\""));
        // the empty slot now takes a new photo
        host.click(R.id.viewPhotoView1);
        // An empty slot opens the photo chooser, whose first item is the camera.
        assertEquals("Take a photo", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0).toString());
    }

    @Test
    public void afterSignUpTheProfileOpensAndSavingItLoadsWhatSignInWouldHave() {
        Host host = Host.launch().feedLocation(Host.LAT, Host.LNG);
        host.click(R.id.viewSignUpView);
        // nanoTime makes the address unique, so every run signs up a new account.
        host.type(R.id.viewEmailView, "new" + System.nanoTime() + "@example.com");
        host.type(R.id.viewPasswordView, Host.PASSWORD);
        host.type(R.id.viewRePasswordView, Host.PASSWORD);
        host.click(R.id.button);
        until(host, () -> shown(host) instanceof ProfileEnterFragment && markers(host).getAdapter() != null);

        host.type(R.id.viewFirstnameView, "Asel");
        host.type(R.id.viewLastnameView, "Nurova");
        host.click(R.id.button);
        until(host, () -> shown(host) == null);
        assertEquals("Asel Nurova", ((TextView) host.view(R.id.personName)).getText().toString());

        // the company types came with the dictionaries: the service-provider form offers them
        host.click(R.id.viewSPRegistation);
        host.click(((ViewGroup) host.view(R.id.viewSharelayout)).findViewById(R.id.button));
        // The company-type spinner is filled from dictionaries loaded at sign-up, so a count above
        // 0 shows they arrived.
        until(host, () -> shown(host) instanceof SPProfileEnterFragment && ((Spinner) host.view(R.id.viewSPType)).getCount() > 0);
    }

    // ------------------------------------------------------------------ helpers

    /** A signed-in user's phone with My profile opened from the side menu and its lists loaded. */
    private static Host openProfile(String email) {
        Host host = Host.launch().feedLocation(Host.LAT, Host.LNG).signIn(email, Host.PASSWORD);
        until(host, () -> host.activity.getSupportFragmentManager().findFragmentById(R.id.viewMapFragmentContainer) != null
                && shown(host) == null);
        host.click(R.id.viewMyProfile);
        until(host, () -> markers(host).getAdapter() != null && ((Spinner) host.view(R.id.viewVehicleModel)).getCount() > 0);
        return host;
    }

    /**
     * Polls every 100 ms for up to 20 s, then fails with the screen text so the failure shows
     * where the app stopped.
     */
    static void until(Host host, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the screen did not get there in 20 s:\n" + host.screenText());
            host.wait(100);
        }
    }

    static Fragment shown(Host host) {
        return host.activity.getSupportFragmentManager().findFragmentById(R.id.viewFragmentContainer);
    }

    /** The user as the replacement stores it, read back by signing in. */
    static String login(String email) {
        // The request body is built by plain concatenation; the sign-in response is the stored
        // user as JSON.
        return Host.call("POST", "/user/login", null, "{\"username\":\"" + email + "\",\"password\":\"" + Host.PASSWORD + "\"}");
    }

    private static RecyclerView markers(Host host) {
        return host.view(R.id.markerAva);
    }

    private static View marker(Host host, String title) {
        RecyclerView markers = markers(host);
        // Only children currently laid out are searched, so an item scrolled out of view is not
        // found.
        for (int i = 0; i < markers.getChildCount(); i++) {
            View item = markers.getChildAt(i);
            if (((TextView) item.findViewById(R.id.viewTitle)).getText().toString().equals(title)) return item;
        }
        throw new AssertionError("no marker " + title);
    }

    static void choose(Host host, int spinner, String item) {
        Spinner view = host.view(spinner);
        // Selects by the position of the item's text; settle lets the selection listener run, for
        // example to reload the model list after a brand change.
        view.setSelection(items(host, spinner).indexOf(item));
        host.settle();
    }

    static List<String> items(Host host, int spinner) {
        Spinner view = host.view(spinner);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < view.getCount(); i++) items.add(view.getItemAtPosition(i).toString());
        return items;
    }

    private static String spinnerText(Host host, int spinner) {
        Object item = ((Spinner) host.view(spinner)).getSelectedItem();
        // Returns "" when nothing is selected, so callers can compare without a null check.
        return item == null ? "" : item.toString();
    }

    /** Taps an item of the dialog list on top (the photo chooser). */
    static void chooseItem(Host host, int position) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks by position with no item view, which drives the dialog's item click listener.
        dialog.getListView().performItemClick(null, position, position);
        host.settle();
    }

    private static String shadowMessage(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }

    /** What a camera hands back without a target file: a small picture in the "data" extra. */
    static Intent camera(int color) {
        // A small 60x40 solid-colour bitmap, returned in the "data" extra.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new Intent().putExtra("data", bitmap);
    }

    static String jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes the bitmap as JPEG at quality 90 and then as standard Base64 for a JSON request
        // body.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
