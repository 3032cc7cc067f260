package kz.zallavik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.MapView;
import com.androidmapsextensions.Marker;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import kz.zallavik.app.fragments.ServiceProviderFragment;
import kz.zallavik.app.fragments.SettingsFragment;

/** Issue 12: the map around me (events, users, advertised companies), the pin drawer, traffic. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapTest {

    @Test
    public void markersOfTheThreeKindsComeFromTheReplacementAndTheNextLoadDropsThoseGone() {
        String email = Host.newUser();
        Host host = signedIn(email);
        // Settings: the two advertised services' categories on, radius 1 km; back restarts the map.
        host.click(R.id.viewSettingsView).wait(1000);
        for (String category : new String[]{"Автосервис", "Шиномонтаж"})
            host.click(((View) withText(host.view(R.id.viewServicesSettings2), category).getParent()).findViewById(R.id.viewSettingsItemStatus));
        SeekBar radius = (SeekBar) ((ViewGroup) host.view(R.id.viewNotificationRange)).getChildAt(0);
        radius.setProgress(200);
        shadowOf(radius).getOnSeekBarChangeListener().onStopTrackingTouch(radius);
        leaveSettings(host);

        Set<String> around = around(email, Host.LAT, Host.LNG, 1000);
        assertTrue(around.toString(), around.contains("event:1") && around.contains("user:1") && around.contains("advert:1"));
        check(host, around, () -> markers(host));

        // An advert marker opens the company; back returns to the bare map.
        tap(host, "advert:1");
        assertTrue(fragment(host) instanceof ServiceProviderFragment);
        String company = json(Host.call("GET", "/service/get?id=1", email, null)).path("name").asText();
        check(host, true, () -> host.screenText().contains(company));
        host.back();
        check(host, null, () -> fragment(host));

        // Another driver reports an event 2 km east; I drive there, centre the map on me, leave the
        // app and come back: the next load adds that event and drops the ones now out of range.
        double east = Host.LNG + 0.025;
        long far = pin(Host.newUser(), Host.LAT, east, "Пробка на выезде", false).get("id").asLong();
        host.feedLocation(Host.LAT, east).click(R.id.viewMyLocationView);
        assertEquals(east, map(host).getCameraPosition().target.longitude, 1e-9);
        host.controller.pause().stop();
        host.settle();
        // Back in the app, the map starts before the location client has connected again.
        host.controller.restart().start().resume();
        host.settle();
        // A dialog over the app pauses the map without stopping it: it keeps following me and loading.
        host.controller.pause().resume();
        host.feedLocation(Host.LAT, east + 0.001).click(R.id.viewMyLocationView);
        assertEquals(east + 0.001, map(host).getCameraPosition().target.longitude, 1e-9);
        check(host, Set.of("event:" + far), () -> {
            Set<String> events = new TreeSet<>();
            for (String marker : markers(host)) if (marker.startsWith("event:")) events.add(marker);
            return events;
        });
        host.screenshot("map-markers");

        // An event marker opens the drawer with that event.
        tap(host, "event:" + far);
        assertTrue(host.view(R.id.content).isShown());
        check(host, true, () -> host.screenText().contains("\"Пробка на выезде\""));
        host.screenshot("map-drawer");
    }

    @Test
    public void aPinPushOpensItsDrawerWhereLikeWrongAndCommentsWork() {
        JsonNode pin = pin(Host.newUser(), Host.LAT + 0.0006, Host.LNG + 0.0003, "Пост у моста", true);
        String id = pin.get("id").asText();
        String email = Host.newUser();
        Host host = signedIn(email);
        host.activity.sendBroadcast(new Intent("type").putExtra("type", "pin").putExtra("type_id", id));
        check(host, "0 0 0", () -> counts(host));
        String screen = host.screenText();
        assertTrue(screen, screen.contains(pin.path("subcategory").path("name_full").asText()));
        assertTrue(screen, screen.contains("\"Пост у моста\""));
        assertTrue(screen, screen.contains(pin.path("author").path("firstname").asText() + " " + pin.path("author").path("lastname").asText()));
        assertEquals(View.VISIBLE, ((View) host.view(R.id.viewImage).getParent()).getVisibility());

        host.click(R.id.vieEventLike);
        check(host, "1 0 0", () -> counts(host));
        assertTrue(host.view(R.id.vieEventLike).isSelected());
        host.click(R.id.vieEventLike);
        check(host, "0 0 0", () -> counts(host));
        assertFalse(host.view(R.id.vieEventLike).isSelected());
        host.click(R.id.vieEventDislike);
        check(host, "0 0 1", () -> counts(host));
        assertTrue(host.view(R.id.vieEventDislike).isSelected());

        // The comment count opens the comments; blank text is not sent, a comment is added and listed.
        host.click(R.id.vieEventComment);
        assertTrue(host.view(R.id.emptyView).isShown());
        host.type(R.id.viewMessage, "   ").click(R.id.viewMessageLayout);
        assertEquals(0, json(Host.call("GET", "/pin/comments?id=" + id, email, null)).size());
        host.type(R.id.viewMessage, "Уже уехали").click(R.id.viewMessageLayout);
        check(host, true, () -> host.view(R.id.list).isShown() && host.screenText().contains("Уже уехали"));
        assertEquals("Уже уехали", json(Host.call("GET", "/pin/comments?id=" + id, email, null)).path(0).path("text").asText());

        // Back: the map with the drawer open on that pin, now with one comment.
        host.back();
        assertNull(fragment(host));
        check(host, "0 1 1", () -> counts(host));
        assertTrue(host.view(R.id.content).isShown());
        assertTrue(host.screenText().contains("\"Пост у моста\""));

        // A like that the server fails leaves like and wrong usable.
        Host.backend().failNext("GET /pin/like");
        host.click(R.id.vieEventLike);
        for (int button : new int[]{R.id.vieEventLike, R.id.vieEventDislike})
            assertTrue(host.view(button).getVisibility() == View.VISIBLE && host.view(button).isClickable());
    }

    @Test
    public void trafficAndKeepScreenOnFollowTheirSettings() {
        Host host = signedIn(Host.newUser());
        assertFalse(map(host).isTrafficEnabled());
        assertTrue(keepsScreenOn(host));

        host.click(R.id.viewSettingsView);
        for (String setting : new String[]{"Show traffic", "Keep the screen on"})
            host.click(((View) withText(host.view(R.id.viewFragmentContainer), setting).getParent()).findViewById(R.id.viewSettingsItemStatus));
        leaveSettings(host);

        check(host, true, () -> map(host).isTrafficEnabled());
        check(host, false, () -> keepsScreenOn(host));
    }

    // ---------------------------------------------------------------- helpers

    /** The user's phone with a fix at the centre, signed in, on the map centred on that fix. */
    static Host signedIn(String email) {
        Host host = Host.launch().feedLocation(Host.LAT, Host.LNG).signIn(email, Host.PASSWORD);
        until(host, () -> host.view(R.id.mapview) != null && map(host).getCameraPosition().target.latitude == Host.LAT, 20000);
        return host;
    }

    /**
     * Back from Settings to the restarted map, a second after the last change as a person would.
     * Settings ignores back while one of its saves is still pending, and its saves reach the
     * settings the map reads a moment later; a person pressing back again gets the map.
     */
    static void leaveSettings(Host host) {
        host.wait(1000);
        for (int i = 0; i < 5 && fragment(host) instanceof SettingsFragment; i++) host.back();
        assertNull(fragment(host));
    }

    /** The map the map view shows. */
    static GoogleMap map(Host host) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) host.view(R.id.mapview)).getExtendedMapAsync(ready -> map[0] = ready);
        host.settle();
        return map[0];
    }

    /** The map's markers by snippet ("event:1", "user:2", "advert:3"). */
    static Set<String> markers(Host host) {
        Set<String> snippets = new TreeSet<>();
        for (Marker marker : map(host).getMarkers()) snippets.add(marker.getSnippet());
        return snippets;
    }

    /** A tap on the marker, as the person's finger on it. */
    static void tap(Host host, String snippet) {
        for (Marker marker : map(host).getMarkers())
            if (snippet.equals(marker.getSnippet())) map(host).clickMarker(marker);
        host.settle();
    }

    static void until(Host host, BooleanSupplier done, int millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) host.wait(250);
    }

    /** Lets the app run (answers come over the network) until actual gives expected, or 20 s pass; then asserts. */
    static <T> void check(Host host, T expected, Supplier<T> actual) {
        until(host, () -> Objects.equals(expected, actual.get()), 20000);
        assertEquals(expected, actual.get());
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    static JsonNode json(String answer) {
        try {
            return new ObjectMapper().readTree(answer).path("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A pin another driver places on the replacement (subcategory 4), with a photo if asked. */
    private static JsonNode pin(String email, double lat, double lng, String description, boolean photo) {
        String picture = "null";
        try {
            if (photo) picture = "\"" + Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("stubs/backend/files/photo-1.png"))) + "\"";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return json(Host.call("POST", "/pin/create", email, "{\"subcategory_id\":4,\"lat\":\"" + lat + "\",\"lng\":\"" + lng
                + "\",\"description\":\"" + description + "\",\"photo\":" + picture + "}"));
    }

    /** What the replacement has within the radius, as the map's marker snippets. */
    private static Set<String> around(String email, double lat, double lng, int radius) {
        String query = "?lat=" + lat + "&lng=" + lng + "&radius=" + radius;
        Set<String> snippets = new TreeSet<>();
        for (String[] kind : new String[][]{{"event:", "/pin/getinradius"}, {"user:", "/user/getinradius"}, {"advert:", "/service/getmapadv"}})
            for (JsonNode item : json(Host.call("GET", kind[1] + query, email, null))) snippets.add(kind[0] + item.get("id").asText());
        return snippets;
    }

    private static String counts(Host host) {
        return ((TextView) host.view(R.id.vieEventLike)).getText() + " " + ((TextView) host.view(R.id.vieEventComment)).getText()
                + " " + ((TextView) host.view(R.id.vieEventDislike)).getText();
    }

    private static boolean keepsScreenOn(Host host) {
        return (host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private static Object fragment(Host host) {
        return host.activity.getSupportFragmentManager().findFragmentById(R.id.viewFragmentContainer);
    }
}
