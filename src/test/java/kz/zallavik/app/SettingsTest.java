package kz.zallavik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.MapView;
import com.androidmapsextensions.Marker;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Issue 18: the map's settings screen (SettingsFragment) and what the map does with its settings.
 * What a map load asked for is read from the app's own Retrofit log lines ("---> HTTP GET ...").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    /** Pin categories of the backend replacement's seed; pins 1 (road accident) and 2 (police) lie within 500 m of the centre. */
    private static final String ACCIDENT = "ДТП", POLICE = "Полиция";

    @Test
    public void aCategorySwitchedOffDisappearsFromTheMapsNextLoad() {
        Host host = onMap(Host.signedIn());
        host.click(R.id.viewSettingsView);
        host.back();
        assertEquals("1,2,3,4", categories(nextLoad(host, "/pin/getinradius")));
        until(host, () -> pinsShown(host).containsAll(List.of("event:1", "event:2")));

        host.click(R.id.viewSettingsView);
        assertTrue(toggle(host, ACCIDENT).isChecked());
        host.click(toggle(host, ACCIDENT)).click(toggle(host, POLICE));
        host.screenshot("settings");
        host.back();
        assertEquals("3,4", categories(nextLoad(host, "/pin/getinradius")));
        // The toggles cleared the cached pins, so a load that finds none within the radius leaves
        // none of the switched-off ones on the map.
        host.wait(1000);
        assertFalse(pinsShown(host).contains("event:1"));
        assertFalse(pinsShown(host).contains("event:2"));

        host.click(R.id.viewSettingsView);
        assertFalse(toggle(host, POLICE).isChecked());
    }

    @Test
    public void theChosenRadiusReachesTheMapsRequestInMetres() {
        Host host = onMap(Host.signedIn());
        host.click(R.id.viewSettingsView);
        SeekBar bar = (SeekBar) ((ViewGroup) host.view(R.id.viewNotificationRange)).getChildAt(0);
        tap(host, bar, 0); // "50 m", the first item
        host.back();
        String load = nextLoad(host, "/pin/getinradius");
        assertTrue(load, load.contains("&radius=50&"));
    }

    @Test
    public void keepTheScreenOnAndShowTrafficStoreWhatTheyShowAndTheMapFollows() throws Exception {
        Host host = onMap(Host.signedIn());
        host.click(R.id.viewSettingsView);
        ToggleButton screenOn = toggle(host, host.activity.getString(R.string.always_switch_on));
        ToggleButton traffic = toggle(host, host.activity.getString(R.string.show_traffic_jam));
        assertTrue(screenOn.isChecked());
        assertFalse(traffic.isChecked());
        host.click(screenOn).click(traffic);
        host.back();
        until(host, () -> map(host).isTrafficEnabled());
        assertTrue(map(host).isTrafficEnabled());
        assertFalse(keepsScreenOn(host));
        // one line per traffic jam that the backend serves, in its colour
        List<Integer> served = new ArrayList<>();
        for (JsonNode jam : new ObjectMapper().readTree(Host.call("GET", "/user/getroadinfo", Host.newUser(), null)).path("data"))
            served.add(Color.parseColor(jam.path("color").asText()));
        until(host, () -> lineColors(host).size() >= served.size());
        assertEquals(served, lineColors(host));

        host.click(R.id.viewSettingsView);
        screenOn = toggle(host, host.activity.getString(R.string.always_switch_on));
        traffic = toggle(host, host.activity.getString(R.string.show_traffic_jam));
        assertFalse(screenOn.isChecked());
        assertTrue(traffic.isChecked());
        host.click(screenOn).click(traffic);
        host.back();
        until(host, () -> keepsScreenOn(host));
        assertTrue(keepsScreenOn(host));
        assertFalse(map(host).isTrafficEnabled());
        assertEquals(List.of(), lineColors(host));
    }

    private static Host onMap(Host host) {
        until(host, () -> host.view(R.id.viewSettingsView) != null);
        return host;
    }

    private static void until(Host host, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) host.wait(200);
    }

    /** Waits for the answer to the app's next request to the path and returns the URL it asked for. */
    private static String nextLoad(Host host, String path) {
        int before = answers(path).size();
        until(host, () -> answers(path).size() > before);
        List<String> found = answers(path);
        return found.size() > before ? found.get(before) : "no request to " + path;
    }

    private static List<String> answers(String path) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Retrofit"))
            if (item.msg.startsWith("<--- HTTP") && item.msg.contains(path)) found.add(item.msg);
        return found;
    }

    /** The pin_categories a request asked for, sorted. */
    private static String categories(String url) {
        String value = url.replaceAll(".*[?&]pin_categories=([^& ]*).*", "$1").replace("%2C", ",");
        List<String> ids = new ArrayList<>(List.of(value.split(",")));
        ids.sort(null);
        return String.join(",", ids);
    }

    /** The toggle in the settings row with this title. */
    private static ToggleButton toggle(Host host, String title) {
        TextView row = find(host.activity.getWindow().getDecorView(), title);
        return ((View) row.getParent()).findViewById(R.id.viewSettingsItemStatus);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** A finger put down and lifted at x on the view. */
    private static void tap(Host host, View view, float x) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.settle();
    }

    private static GoogleMap map(Host host) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) host.view(R.id.mapview)).getExtendedMapAsync(m -> map[0] = m);
        host.settle();
        return map[0];
    }

    /** The colours of the lines the plain map under the extended one holds, in the order they were drawn. */
    @SuppressWarnings("unchecked")
    private static List<Integer> lineColors(Host host) {
        com.google.android.gms.maps.GoogleMap[] map = new com.google.android.gms.maps.GoogleMap[1];
        ((MapView) host.view(R.id.mapview)).getMapAsync(m -> map[0] = m);
        host.settle();
        List<Integer> colors = new ArrayList<>();
        try {
            Field lines = com.google.android.gms.maps.GoogleMap.class.getDeclaredField("polylines");
            lines.setAccessible(true);
            for (PolylineOptions line : (List<PolylineOptions>) lines.get(map[0])) colors.add(line.getColor());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return colors;
    }

    /** The pin markers the map shows, by their snippets ("event:<pin id>"). */
    private static List<String> pinsShown(Host host) {
        List<String> pins = new ArrayList<>();
        for (Marker marker : map(host).getMarkers())
            if (marker.getSnippet() != null && marker.getSnippet().startsWith("event:")) pins.add(marker.getSnippet());
        return pins;
    }

    private static boolean keepsScreenOn(Host host) {
        return (host.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }
}
