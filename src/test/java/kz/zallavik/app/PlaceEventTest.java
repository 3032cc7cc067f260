/*
 * Robolectric tests for placing a road event from the overlay that opens over the map, using the
 * static helpers from MapTest to sign in, wait, parse JSON and list markers. The first test walks
 * category, subcategory, photo and comment, sends the event, and checks both the pin stored on the
 * backend and the marker on the map. The second test checks that while a fragment sits in the
 * event container, the map's five buttons are hidden, and that they return each way the overlay
 * can close.
 */
package kz.zallavik.app;

import static kz.zallavik.app.MapTest.check;
import static kz.zallavik.app.MapTest.json;
import static kz.zallavik.app.MapTest.markers;
import static kz.zallavik.app.MapTest.signedIn;
import static kz.zallavik.app.MapTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import kz.zallavik.app.fragments.PlaceRoadEventFragment;

/** Issue 13: placing a road event over the map, which is frozen meanwhile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaceEventTest {

    @Test
    public void anEventPlacedWithSubcategoryPhotoAndCommentIsStoredAndItsMarkerShowsAtOnce() {
        String email = Host.newUser();
        Host host = signedIn(email);
        host.click(R.id.viewEventView);
        // Waits for the four top-level category labels in this order, each followed by a newline
        // in the screen text; the next step picks a subcategory.
        check(host, true, () -> host.screenText().contains("ДТП\nПолиция\nДорога\nПомощь\n"));
        pick(host, "Полиция");
        String screen = host.screenText();
        // The chosen category's three subcategories are listed in this order.
        assertTrue(screen, screen.contains("Пост\nКамера\nПроверка"));

        // Picks the second subcategory option; the stored pin's subcategory_id is checked against
        // 5 below.
        host.click(R.id.viewEventOption2);
        host.click(R.id.takePicture);
        Bitmap picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 120, 200));
        // The camera result carries a 160x120 solid-colour bitmap in the "data" extra.
        host.result(Activity.RESULT_OK, new Intent().putExtra("data", picture));
        host.click(R.id.writeComment);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Камера на светофоре");
        host.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(host.screenText().contains("Камера на светофоре"));
        host.screenshot("place-event-details");

        host.click(overlay(host).findViewById(R.id.viewSendButtonLayout).findViewById(R.id.button));
        // After sending, the event container must empty and the map's buttons must show again.
        check(host, null, () -> overlayFragment(host));
        assertFrozen(host, false);

        // The replacement has it at my position, and the map shows its marker without a reload.
        JsonNode pin = json(Host.call("GET", "/pin/getinradius?lat=" + Host.LAT + "&lng=" + Host.LNG + "&radius=1", email, null)).path(0);
        // The marker's tag-like key is "event:" plus the pin id, and it must be present without
        // the map being reloaded.
        assertTrue(markers(host).contains("event:" + pin.path("id").asText()));
        assertEquals(5, pin.path("subcategory_id").asInt());
        assertEquals(Host.LAT, pin.path("lat").asDouble(), 1e-9);
        assertEquals(Host.LNG, pin.path("lng").asDouble(), 1e-9);
        assertEquals("Камера на светофоре", pin.path("description").asText());
        // The single photo taken above must be stored with the pin.
        assertEquals(1, pin.path("photos").size());
    }

    @Test
    public void theMapIsFrozenWhileThePlaceEventOverlayIsUpAndUnfrozenWhenItCloses() {
        Host host = signedIn(Host.newUser());
        assertFrozen(host, false);

        host.click(R.id.viewEventView);
        assertTrue(overlayFragment(host) instanceof PlaceRoadEventFragment);
        assertFrozen(host, true);
        // The close button removes the overlay at the first step.
        host.click(overlay(host).findViewById(R.id.viewCloseButtonLayout).findViewById(R.id.button));
        assertNull(overlayFragment(host));
        assertFrozen(host, false);

        host.click(R.id.viewEventView);
        pick(host, "Дорога");
        assertFrozen(host, true);
        // From the subcategory step, the left arrow goes back to the category grid, and the
        // overlay stays up with the map still frozen.
        host.click(overlay(host).findViewById(R.id.viewLeftArrowView));
        assertTrue(overlayFragment(host) instanceof PlaceRoadEventFragment);
        assertFrozen(host, true);
        pick(host, "Дорога");
        // After picking again, the right arrow closes the overlay.
        host.click(overlay(host).findViewById(R.id.viewRightArrowView));
        assertNull(overlayFragment(host));
        assertFrozen(host, false);
    }

    /** Taps a category of the grid once the grid shows it. */
    private static void pick(Host host, String category) {
        check(host, true, () -> withText(overlay(host), category) != null);
        // Taps the label's parent, which is the grid cell that takes the click.
        host.click((View) withText(overlay(host), category).getParent());
    }

    private static View overlay(Host host) {
        return host.view(R.id.viewEventFragmentContainer);
    }

    private static Object overlayFragment(Host host) {
        return host.activity.getSupportFragmentManager().findFragmentById(R.id.viewEventFragmentContainer);
    }

    /** Frozen: the map's five buttons are hidden. */
    private static void assertFrozen(Host host, boolean frozen) {
        // Frozen means each of the five buttons is INVISIBLE (not GONE); otherwise each must be
        // VISIBLE.
        for (int id : new int[]{R.id.viewMenuView, R.id.viewSettingsView, R.id.viewMyLocationView, R.id.viewEventView, R.id.viewCompassView})
            assertEquals(frozen ? View.INVISIBLE : View.VISIBLE, host.view(id).getVisibility());
    }
}
