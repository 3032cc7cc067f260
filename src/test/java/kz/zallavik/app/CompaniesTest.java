/*
 * Robolectric tests for the company screens: each test first registers its companies on the server
 * through Host.call as new owners, placed by metre offsets from Host.LAT and Host.LNG, then signs
 * a person in with a position fix and walks the menu to a category. Checks read the screen as
 * lines of visible text (texts, front), the list adapter's data (names), the map's displayed
 * markers (marker) and the colour a view draws at its centre (centre). The server's own list
 * answers, fetched through list as a separate viewer, give expected values such as the promoted
 * company and the total count. Timing is handled by host.settle and a local until that waits at
 * most 10 s.
 */
package kz.zallavik.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.MapView;
import com.androidmapsextensions.Marker;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import kz.zallavik.app.adapters.CompanyItemRAdapter;
import kz.zallavik.app.dto.CompanyDTO;
import kz.zallavik.app.fragments.LookingForFragment;
import kz.zallavik.app.fragments.ServiceProviderFragment;
import kz.zallavik.app.fragments.SimpleMapFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Service companies (issue 14): categories, a category's list and map tabs with the filter, company
 * details with the place on a map, feedback. The companies a test looks at are registered on the
 * backend replacement by new owners first, as they would have done on their own phones.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CompaniesTest {

    /**
     * Parses server answers; data reads the envelope's data field from them.
     */
    private static final ObjectMapper JSON = new ObjectMapper();
    /** The colour the map stand-in draws a marker with. */
    private static final int PIN = Color.rgb(211, 47, 47);
    /**
     * A schedule property for days 1 to 5, each open 09:00 to 18:00, ready to be appended to a
     * company's JSON.
     */
    private static final String WEEKDAYS = "\"sheldue\":[" + day(1, "09:00", "18:00") + "," + day(2, "09:00", "18:00") + ","
            + day(3, "09:00", "18:00") + "," + day(4, "09:00", "18:00") + "," + day(5, "09:00", "18:00") + "]";

    @Test
    public void categoriesLeadToTheCompaniesOfOne() {
        // nanoTime suffixes keep names unique, so rows left by earlier runs are never matched.
        String near = "Near " + System.nanoTime(), far = "Far " + System.nanoTime();
        // 450 m north against 2200 m east: the list must show the first distance in metres and the
        // second in kilometres.
        newCompany(Host.newUser(), 1, near, 450, 0, ",\"phone1\":\"+7 701 123-45-67\"");
        newCompany(Host.newUser(), 1, far, 0, 2200, ",\"phone1\":\"+7 727 100 00 01\",\"phone2\":\"+7 727 100 00 02\"");
        Host host = person();

        host.click(R.id.viewMenuView).click(R.id.viewMenuLookFor);
        RecyclerView grid = on(host, R.id.viewItemsGridView);
        for (String category : new String[]{"Автосервис", "Шиномонтаж", "Автомойка", "Запчасти"})
            assertNotNull(category, child(grid, category));
        host.click(child(grid, "Автосервис"));
        assertEquals("Автосервис", ((TextView) on(host, R.id.title)).getText().toString());

        View row = row(host, near);
        // A row's lines are the name, a three-digit distance such as 450m, one more line and a
        // rating of 0; (?s) lets .* cross newlines.
        assertTrue(texts(row), texts(row).matches("(?s).*\n\\d{3}m\n.*\n0\n.*"));
        assertFalse(row.findViewById(R.id.viewAdv).isShown());
        // The 2200 m distance shows rounded as 2km.
        assertTrue(texts(row(host, far)).contains("\n2km\n"));
        String promoted = null;
        // The server's list tells which company has promoted_list set to 1, and that row must show
        // the viewAdv badge.
        for (JsonNode company : list("/service/list?categories=1&lat=" + Host.LAT + "&lng=" + Host.LNG))
            if (company.get("promoted_list").asInt() == 1) promoted = company.get("name").asText();
        assertTrue(row(host, promoted).findViewById(R.id.viewAdv).isShown());
        host.screenshot("companies-list");

        // One phone: a confirm dialog shows the number, then ACTION_CALL gets digits only with the
        // leading +7 turned into 8, so +7 701 123-45-67 becomes tel:87011234567.
        host.click(row(host, near).findViewById(R.id.callV));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("+7 701 123-45-67", shadowOf(confirm).getMessage().toString());
        host.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:87011234567", call.getDataString());

        // Two phones: a choice of two items, and picking the second dials phone2 with ACTION_DIAL
        // rather than ACTION_CALL.
        host.click(row(host, far).findViewById(R.id.callV));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, shadowOf(choice).getItems().length);
        shadowOf(choice).clickOnItem(1);
        Intent dial = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:87271000002", dial.getDataString());

        // A tap on a company and back before the app has saved the choice: the categories stay, and
        // nothing reaches the main thread's uncaught-exception handler (on a phone, the app's end).
        Throwable[] crash = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        row(host, near).performClick();
        host.back();
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertNull(crash[0]);
        assertTrue(current(host) instanceof LookingForFragment);
        // The company's details fail to load: the progress does not stay over the screen.
        host.click(child(on(host, R.id.viewItemsGridView), "Автосервис"));
        // The failure is armed just before the tap so it meets the details request.
        Host.backend().failNext("GET /service/get");
        host.click(row(host, near));
        assertTrue(current(host) instanceof ServiceProviderFragment);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mapTabShowsTheCompaniesWithinTheChosenRadiusAndOpensOne() {
        String near = "Near " + System.nanoTime();
        // 300 m west and 800 m east; with the radius at 500 m only the first may get a marker.
        long nearId = newCompany(Host.newUser(), 3, near, 0, -300, "").get("id").asLong();
        long beyond = newCompany(Host.newUser(), 3, "Beyond " + System.nanoTime(), 0, 800, "").get("id").asLong();
        Host host = person();
        // The settings screen keeps the map radius (setting 10) at 500 m the first time it opens.
        host.click(R.id.viewSettingsView).back();
        host.click(R.id.viewMenuView).click(R.id.viewMenuLookFor);
        // The person has taken the location permission back: the map tab shows the companies all the same.
        shadowOf(host.activity.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        host.click(child(on(host, R.id.viewItemsGridView), "Автомойка"));

        // Index 1 is the map tab; its markers load asynchronously, hence the wait.
        tab(host, 1);
        until(host, () -> marker(host, nearId) != null);
        assertNotNull(marker(host, nearId));
        assertNull(marker(host, beyond));
        // Clicking the marker opens the company, whose name is then the first line in front.
        map(host).clickMarker(marker(host, nearId));
        host.settle();
        assertTrue(front(host), front(host).startsWith(near + "\n"));
        host.back();
        assertEquals("Автомойка", ((TextView) on(host, R.id.title)).getText().toString());
    }

    @Test
    public void openNowFilterReloadsEitherTabWithTheCompaniesOpenAtThatMoment() {
        // Days run 1 to 7 from Monday; tomorrow wraps, so for Sunday 7 % 7 + 1 = 1.
        int today = LocalDate.now().getDayOfWeek().getValue(), tomorrow = today % 7 + 1;
        String open = "Open " + System.nanoTime(), closed = "Closed " + System.nanoTime();
        // One company is open all of today, the other all of tomorrow only, so the open-now filter
        // keeps just the first.
        long openId = newCompany(Host.newUser(), 2, open, 150, 150, ",\"sheldue\":[" + day(today, "00:00", "23:59:59") + "]").get("id").asLong();
        long closedId = newCompany(Host.newUser(), 2, closed, -150, 150, ",\"sheldue\":[" + day(tomorrow, "00:00", "23:59:59") + "]").get("id").asLong();
        Host host = person();
        host.click(R.id.viewMenuView).click(R.id.viewMenuLookFor);
        host.click(child(on(host, R.id.viewItemsGridView), "Шиномонтаж"));

        // Without the filter both companies are listed.
        assertTrue(names(host).contains(open) && names(host).contains(closed));
        filter(host, "Open now");
        assertTrue(names(host).contains(open));
        assertFalse(names(host).contains(closed));

        tab(host, 1);
        // Both markers must appear first, so the later absence of one can come only from the
        // filter.
        until(host, () -> marker(host, openId) != null && marker(host, closedId) != null);
        assertNotNull(marker(host, closedId));
        filter(host, "Open now");
        until(host, () -> marker(host, openId) != null);
        assertNotNull(marker(host, openId));
        assertNull(marker(host, closedId));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageOnce() {
        // 50 companies 3 km away in category 4, 20 m apart; companies from earlier runs may add to
        // them.
        for (int i = 0; i < 50; i++) newCompany(Host.newUser(), 4, "Parts " + i + " " + System.nanoTime(), 3000 + 20 * i, 3000, "");
        // all is the server's total for the category, as another person sees it.
        int all = list("/service/list?categories=4").size();
        Host host = person();
        host.click(R.id.viewMenuView).click(R.id.viewMenuLookFor);
        host.click(child(on(host, R.id.viewItemsGridView), "Запчасти"));
        // The first page holds exactly 50 rows.
        assertEquals(50, names(host).size());

        RecyclerView list = on(host, R.id.list);
        // Scrolling far past the end loads the next page; a second scroll must append nothing once
        // all are shown.
        list.scrollBy(0, 1000000);
        host.settle();
        assertEquals(all, names(host).size());
        // A set of the names as large as the list means no company was appended twice.
        assertEquals(all, new HashSet<>(names(host)).size());
        list.scrollBy(0, 1000000);
        host.settle();
        assertEquals(all, names(host).size());
    }

    @Test
    public void detailsShowTheCompanyAndItsPlace() {
        String name = "Details " + System.nanoTime();
        // Two 40x40 photos, one red and one blue, sent as base64 JPEG text.
        JsonNode company = newCompany(Host.newUser(), 2, name, -200, -100, ",\"phone1\":\"+7 727 200 00 00\",\"description\":\"Tyres and wheels.\","
                + WEEKDAYS + ",\"photos\":[\"" + jpeg(Color.RED) + "\",\"" + jpeg(Color.BLUE) + "\"]");
        Host host = person();
        host.click(R.id.viewMenuView).click(R.id.viewMenuLookFor);
        host.click(child(on(host, R.id.viewItemsGridView), "Шиномонтаж"));
        host.click(row(host, name));

        View header = on(host, R.id.mapview);
        // The header map draws the PIN colour at its centre once the company's place is shown.
        until(host, () -> centre(header) == PIN);
        assertEquals(PIN, centre(header));
        RecyclerView photos = on(host, R.id.photosLayout);
        assertEquals(2, photos.getChildCount());
        // Photos load on the image loader's threads, so wait until the first turns red; JPEG
        // shifts colours slightly, hence the bounds of over 200 red and under 60 blue instead of
        // exact values.
        until(host, () -> Color.red(centre(photos.getChildAt(0))) > 200);
        int first = centre(photos.getChildAt(0));
        assertTrue(Integer.toHexString(first), Color.red(first) > 200 && Color.blue(first) < 60);
        host.screenshot("companies-details");
        // Expected lines: name, rating 0, address, the schedule text the server returned for the
        // company, description, review count and the call label.
        assertEquals(name + "\n0\nStreet 1\n" + company.get("sheldue_text").asText() + "\nTyres and wheels.\nReviews: 0\nCall\n", front(host));
        host.click(on(host, R.id.viewCall).findViewById(R.id.button));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("+7 727 200 00 00", shadowOf(confirm).getMessage().toString());
        host.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The number reaches the dialer as digits only, with +7 turned into 8.
        assertEquals("tel:87272000000", shadowOf(host.activity).getNextStartedActivity().getDataString());

        // A tap on the second photo opens the large view; back closes it and stays on the details.
        host.click(photos.getChildAt(1));
        assertTrue(on(host, R.id.bigImageView).isShown());
        host.back();
        assertFalse(on(host, R.id.bigImageView).isShown());
        assertTrue(front(host).startsWith(name + "\n"));

        // tap dispatches down and up events at the view's centre instead of calling a click.
        tap(host, header);
        assertTrue(current(host) instanceof SimpleMapFragment);
        // The place screen shows only the company's name as text.
        assertEquals(name + "\n", front(host));
        View place = on(host, R.id.mapview);
        until(host, () -> centre(place) == PIN);
        tap(host, place);
        assertTrue(current(host) instanceof ServiceProviderFragment);
        assertTrue(front(host).startsWith(name + "\n"));
        host.back();
        assertEquals("Шиномонтаж", ((TextView) on(host, R.id.title)).getText().toString());
    }

    @Test
    public void theOwnerGetsTheEditRowAndNoFeedbackInput() {
        // The signed-in person is the same user who registers the company.
        String owner = Host.newUser(), name = "Own " + System.nanoTime();
        newCompany(owner, 2, name, 100, -100, ",\"phone1\":\"+7 727 300 00 00\"");
        Host host = person(owner);
        host.click(R.id.viewMenuView).click(R.id.viewMenuLookFor);
        host.click(child(on(host, R.id.viewItemsGridView), "Шиномонтаж"));
        host.click(row(host, name));

        // The owner sees viewEdit where others see viewCall.
        assertTrue(on(host, R.id.viewEdit).isShown());
        assertFalse(on(host, R.id.viewCall).isShown());
        host.click(on(host, R.id.viewFeedback).findViewById(R.id.button));
        // The owner's feedback screen has no comment input.
        assertFalse(on(host, R.id.viewCommentControl).isShown());
    }

    @Test
    public void aFeedbackWithTextAndStarsIsListedAndRatesTheCompany() {
        String name = "Rated " + System.nanoTime();
        long id = newCompany(Host.newUser(), 3, name, 100, 100, "").get("id").asLong();
        Host host = person();
        host.click(R.id.viewMenuView).click(R.id.viewMenuLookFor);
        host.click(child(on(host, R.id.viewItemsGridView), "Автомойка"));
        host.click(row(host, name));
        host.click(on(host, R.id.viewFeedback).findViewById(R.id.button));
        // With no reviews, the screen shows only the heading, the empty note and the send label.
        assertEquals("Reviews\nNo reviews yet\nSend\n", front(host));

        // Whitespace alone opens no rating dialog.
        host.type(R.id.viewMessage, "   ").click(R.id.viewMessageLayout);
        assertFalse(dialogShown());
        host.type(R.id.viewMessage, "Clean and quick").click(R.id.viewMessageLayout);
        // Real text opens the rating dialog, titled with the company's name.
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(dialogShown());
        assertEquals(name, ((TextView) rating.findViewById(R.id.viewTitle)).getText().toString());
        View send = rating.findViewById(R.id.viewSave).findViewById(R.id.button);
        // Sending with no stars chosen keeps the dialog open and posts nothing, as the server's
        // empty comment list confirms.
        host.click(send);
        assertTrue(rating.isShowing());
        assertEquals(0, list("/service/comments?id=" + id).size());
        View stars = rating.findViewById(R.id.viewRating);
        // A touch at 70% of the bar's width, which the checks below expect to give a rating of 4.
        tapAt(stars, stars.getWidth() * 7 / 10f, stars.getHeight() / 2f);
        host.click(send);

        assertFalse(rating.isShowing());
        // The review shows the author's name, Driver followed by digits as the last name, then the
        // text.
        assertTrue(front(host), front(host).matches("(?s)Reviews\nAidar Driver\\d+\nClean and quick\n.*"));
        assertEquals(4, list("/service/comments?id=" + id).get(0).get("rating").asInt());
        host.back();
        // Back on the details, the rating line reads 4 and the review count 1.
        assertTrue(front(host), front(host).startsWith(name + "\n4\n"));
        assertTrue(front(host).contains("Reviews: 1\n"));
    }

    // ---------------------------------------------------------------- helpers

    private static Host person() {
        // Each call signs in a brand-new user.
        return person(Host.newUser());
    }

    /**
     * The person signed in on a phone with a position fix; the next fix the map gets is kept
     * (KEY_LAST_LATITUDE/LONGITUDE), and the company screens send that position.
     */
    private static Host person(String email) {
        // The fix is fed before sign-in and again after it, so the map has a position once it is
        // up.
        return Host.launch().feedLocation(Host.LAT, Host.LNG).signIn(email, Host.PASSWORD).feedLocation(Host.LAT, Host.LNG);
    }

    /** The owner registers the company on their own phone (PUT /service/update); north/east in metres from the centre. */
    private static JsonNode newCompany(String owner, long category, String name, double north, double east, String more) {
        // Metres become degrees at 111195 m per degree of latitude, and a degree of longitude
        // shrinks by cos(lat); for example north=450 adds 450 / 111195, about 0.004047 degrees.
        double lat = Host.LAT + north / 111195.0, lng = Host.LNG + east / (111195.0 * Math.cos(Math.toRadians(Host.LAT)));
        // Locale.US keeps the decimal point a dot in %.6f; more is spliced in unchanged, so it
        // must be empty or begin with a comma.
        return data(Host.call("PUT", "/service/update", owner, String.format(Locale.US,
                "{\"name\":\"%s\",\"category_id\":%d,\"adress\":\"Street 1\",\"lat\":\"%.6f\",\"lng\":\"%.6f\"%s}",
                name, category, lat, lng, more)));
    }

    /**
     * One schedule entry as JSON text.
     */
    private static String day(int day, String start, String end) {
        return "{\"day\":" + day + ",\"start\":\"" + start + "\",\"end\":\"" + end + "\"}";
    }

    private static String jpeg(int color) {
        // A solid 40x40 colour, compressed as JPEG at quality 90 and encoded as base64 text to
        // embed in the JSON body.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /**
     * A user created on first use and shared by every list call while the class is loaded.
     */
    private static String viewer;

    /** What the replacement answers another person. */
    private static JsonNode list(String path) {
        if (viewer == null) viewer = Host.newUser();
        return data(Host.call("GET", path, viewer, null));
    }

    private static JsonNode data(String answer) {
        try {
            // Returns the envelope's data field; a parse failure is rethrown with the raw answer
            // as its message.
            return JSON.readTree(answer).get("data");
        } catch (Exception e) {
            throw new IllegalStateException(answer, e);
        }
    }

    /** The texts of the screen in front, one per line. */
    private static String front(Host host) {
        return texts(current(host).getView());
    }

    private static android.support.v4.app.Fragment current(Host host) {
        // The fragment in viewFragmentContainer, or null when none is there.
        return host.activity.getSupportFragmentManager().findFragmentById(R.id.viewFragmentContainer);
    }

    /** The view of the screen in front (the main map stays behind it). */
    private static <T extends View> T on(Host host, int id) {
        // Searching from the front fragment's view keeps the same id on the main map behind it
        // from matching.
        return current(host).getView().findViewById(id);
    }

    /** The item of a RecyclerView that shows the text. */
    private static View child(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (("\n" + texts(list.getChildAt(i))).contains("\n" + text + "\n")) return list.getChildAt(i);
        fail(text + " not shown");
        return null;
    }

    /** The companies the list tab holds, in order. */
    private static List<String> names(Host host) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data directly, so companies not yet laid out are counted too.
        List<CompanyDTO> data = ((CompanyItemRAdapter) ((RecyclerView) on(host, R.id.list)).getAdapter()).getData();
        // Null data yields an empty list.
        if (data != null) for (CompanyDTO company : data) names.add(company.getName());
        return names;
    }

    /** The list row of the company, scrolled into view. */
    private static View row(Host host, String name) {
        // The index in the adapter data is the adapter position, used to scroll the row into view
        // before its holder is taken.
        int position = names(host).indexOf(name);
        assertTrue(name + " not listed", position >= 0);
        RecyclerView list = on(host, R.id.list);
        list.scrollToPosition(position);
        host.settle();
        // The holder exists at this point because the row was scrolled on screen and laid out by
        // settle.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tab(Host host, int index) {
        TabLayout tabs = on(host, R.id.tabanim_tabs);
        // The TabLayout's first child is the strip holding one view per tab, and index picks among
        // them.
        host.click(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    private static void filter(Host host, String label) {
        host.click(on(host, R.id.filter));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++)
            if (items[i].toString().equals(label)) shadowOf(dialog).clickOnItem(i);
        host.settle();
    }

    /** The company map of the map tab. */
    private static GoogleMap map(Host host) {
        // The callback fills the array, and settle lets it run before the map is read.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) on(host, R.id.mapview)).getExtendedMapAsync(ready -> map[0] = ready);
        host.settle();
        return map[0];
    }

    /** The marker the map tab shows for the company, or null. */
    private static Marker marker(Host host, long id) {
        // Markers are matched by their snippet, venue: followed by the company id.
        for (Marker marker : map(host).getDisplayedMarkers())
            if (marker.getSnippet().equals("venue:" + id)) return marker;
        return null;
    }

    /** Lets time pass until the check holds (images load on the image loader's own threads), at most 10 s. */
    private static void until(Host host, BooleanSupplier check) {
        // The deadline is 10 s of wall time and host.wait(200) lets time pass between checks; if
        // the check never holds, the method simply returns and the caller's own assert fails.
        long end = System.currentTimeMillis() + 10000;
        while (!check.getAsBoolean() && System.currentTimeMillis() < end) host.wait(200);
    }

    private static boolean dialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog containing viewRating counts, so other dialogs are ignored.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.viewRating) != null;
    }

    /** The colour drawn at the centre of the view. */
    private static int centre(View view) {
        // Draws the view into a bitmap of its own size and samples the middle pixel; a view with
        // zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static void tap(Host host, View view) {
        tapAt(view, view.getWidth() / 2f, view.getHeight() / 2f);
        host.settle();
    }

    private static void tapAt(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // An up 50 ms after the down at the same point, with no movement between them.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are not VISIBLE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Blank texts are dropped and each kept text is trimmed and ends with a newline, so a
        // title X next to a blank label gives X followed by one newline.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0)
            out.append(((TextView) view).getText().toString().trim()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
}
