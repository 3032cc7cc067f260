/*
 * Robolectric tests that drive the news feed, an article's details, the static web pages and the
 * share action through Host, and check the screen against what Host.call gets from the backend for
 * the same request. Each test launches the app, signs in (a fresh user from Host.newUser, or the
 * seed's company owner), waits in onMap until the map's menu button appears, and then navigates
 * from the side menu. The helpers at the end read the fragment in the main container, the
 * adapter's data and the ids in a JSON response. Backend changes a test makes, such as a company's
 * place, are undone in a finally block so later tests see the seed data.
 */
package kz.zallavik.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import kz.zallavik.app.adapters.NewsItemsRVAdapter;
import kz.zallavik.app.dto.ArticleDTO;
import kz.zallavik.app.fragments.MapFragment;
import kz.zallavik.app.fragments.NewsItemDetailsFragment;
import kz.zallavik.app.fragments.NewsItemFragment;
import kz.zallavik.app.fragments.SPMainFragment;
import kz.zallavik.app.fragments.SimpleMapFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News feed and article, the static pages and sharing the app (issue 15, inventory/comp.md J5-J8). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsTest {

    /**
     * Shared Jackson mapper for the backend's responses, whose payload sits under "data" (an array
     * for lists, an object for single items).
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    @Test
    public void newsListsTheFirstPageAndAppendsTheNextOnScrollingToTheEnd() throws Exception {
        String email = Host.newUser();
        Host host = openNews(email);
        RecyclerView list = host.view(R.id.list);
        // The same first page is fetched straight from the backend, so the expected ids and their
        // order come from the server rather than being written into the test.
        String page1 = Host.call("GET", "/article/list?page=1&page_size=10", email, null);
        List<Long> expected = ids(page1);
        assertEquals(expected, shownIds(list));
        assertTrue(host.screenText().contains(JSON.readTree(page1).path("data").path(0).path("title").asText()));
        // The photo is cropped to 12:7.
        Bitmap photo = ((BitmapDrawable) ((ImageView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.articleImageView)).getDrawable()).getBitmap();
        // The width-to-height ratio must be within 0.05 of 12/7 (about 1.714). For example, a
        // 720x420 bitmap gives exactly 1.714 and a 720x430 one gives 1.674, which fails.
        assertEquals(12f / 7, (float) photo.getWidth() / photo.getHeight(), 0.05f);

        // The first request for the next page fails; scrolling to the end again asks once more.
        Host.backend().failNext("GET /article/list");
        // Runs while the adapter still holds only the first page of 10, at most 20 times. The
        // failed first request for page 2 leaves the count at 10, so the loop goes round again and
        // the second trip to the end must trigger the retry.
        for (int i = 0; i < 20 && list.getAdapter().getItemCount() == 10; i++) {
            // Moving up first lets the following scroll down bring the list back to its end, which
            // is the condition being repeated.
            list.scrollBy(0, -300);
            list.scrollBy(0, 1000);
            host.settle();
        }
        // Page 2 must follow page 1 exactly, so a page appended twice or out of order fails the
        // equality below.
        expected.addAll(ids(Host.call("GET", "/article/list?page=2&page_size=10", email, null)));
        assertEquals(expected, shownIds(list));
    }

    @Test
    public void likeTogglesAndShowsTheServersCount() throws Exception {
        Host host = openNews(Host.newUser());
        RecyclerView list = host.view(R.id.list);
        // The article id comes from the adapter's data for row 0, which is the row whose count
        // likes() reads.
        long id = ((NewsItemsRVAdapter) list.getAdapter()).getData().get(0).getId();
        long shown = Long.parseLong(likes(list).getText().toString());
        // Someone else likes the article meanwhile: the count shown after the tap is the server's.
        Host.call("GET", "/article/like?id=" + id, Host.newUser(), null);

        // The parent of the count view is the tappable like area. The expected value is shown + 2
        // (the other user's like plus this one), so a count raised locally by 1 would fail.
        host.click((View) likes(list).getParent());
        assertEquals(Long.toString(shown + 2), likes(list).getText().toString());
        assertTrue(((View) likes(list).getParent()).isSelected());

        // The second tap removes only this user's like. The other user's like remains, giving
        // shown + 1, and the area is no longer selected.
        host.click((View) likes(list).getParent());
        assertEquals(Long.toString(shown + 1), likes(list).getText().toString());
        assertFalse(((View) likes(list).getParent()).isSelected());
    }

    @Test
    public void articleShowsItsCompanyCallsLeadsThereAndPlaysItsVideo() throws Exception {
        String email = Host.newUser();
        Host host = openNews(email);
        RecyclerView list = host.view(R.id.list);
        List<Long> ids = shownIds(list);
        // Article 25 must be in the loaded list; otherwise the position is -1.
        int position = ids.indexOf(25L);
        list.scrollToPosition(position);
        host.settle();
        host.click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.viewNewsItemDetails));
        host.screenshot("news-article");

        // The article is fetched separately as the source of expected values; its "service" object
        // is the article's company.
        JsonNode article = JSON.readTree(Host.call("GET", "/article/get?id=25", email, null)).path("data");
        JsonNode company = article.path("service");
        String screen = host.screenText();
        assertTrue(screen, screen.contains(article.path("title").asText()));
        assertTrue(screen, screen.contains(company.path("adress").asText()));
        // The rating is formatted as the screen is expected to show it: "#.#" turns 4.0 into "4"
        // and 4.56 into "4.6".
        assertTrue(screen, screen.contains(new DecimalFormat("#.#").format(company.path("rating").asDouble())));
        // The body must show as plain text, with HTML tags such as <p> stripped.
        assertTrue(screen, screen.contains("Подробности для водителей города.") && !screen.contains("<p>"));

        // Call: the company's two numbers to choose from; the chosen one is dialled.
        host.click(host.view(R.id.idCallView));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists the company's two phone numbers, and item 0 is chosen.
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(0);
        host.settle();
        Intent call = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is phone1 with spaces removed and "+7" turned into "8", so "+7 12 34"
        // becomes tel:81234.
        assertEquals("tel:" + company.path("phone1").asText().replace(" ", "").replace("+7", "8"), call.getDataString());

        // How to get there: the company's place on the simple map, and back to the article.
        host.click(host.view(R.id.idRouteView));
        // Route opens the simple map in the main container, titled with the company name.
        assertTrue(current(host) instanceof SimpleMapFragment);
        assertTrue(host.screenText().contains(company.path("name").asText()));
        host.back();
        assertTrue(current(host) instanceof NewsItemDetailsFragment);

        // The video plays in the player; back closes the player, then returns to the list.
        host.click(R.id.viewVideoShadow);
        View player = host.view(R.id.player);
        assertEquals(View.VISIBLE, player.getVisibility());
        String url = article.path("video").path("url").asText();
        // The expected video id is everything after "v=" in the article's video URL:
        // ".../watch?v=abc" gives "abc".
        assertEquals(url.substring(url.indexOf("v=") + 2), ((YouTubePlayerSupportFragment) host.activity
                .getSupportFragmentManager().findFragmentById(R.id.player)).getVideoId());
        host.back();
        assertEquals(View.GONE, player.getVisibility());
        // Back must remove the player fragment, not only hide its view, and leave the details
        // screen in place.
        assertNull(host.activity.getSupportFragmentManager().findFragmentById(R.id.player));
        assertTrue(current(host) instanceof NewsItemDetailsFragment);
        host.back();
        assertTrue(current(host) instanceof NewsItemFragment);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void articleWithItsOwnPlaceLeadsThereWithoutACompanyOrACompanyPlace() throws Exception {
        String email = Host.newUser();
        Host host = openNews(email);
        RecyclerView list = host.view(R.id.list);
        int position = shownIds(list).indexOf(24L);
        host.click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.viewNewsItemDetails));
        JsonNode article = JSON.readTree(Host.call("GET", "/article/get?id=24", email, null)).path("data");
        // The expected place is the article's own "coordinates", not a company's.
        double lat = article.path("coordinates").path("lat").asDouble(), lng = article.path("coordinates").path("lng").asDouble();

        // The person has taken the location permission back: the map still shows the place.
        shadowOf(host.activity.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        host.click(host.view(R.id.idRouteView));
        assertTrue(current(host) instanceof SimpleMapFragment);
        // On this map the title bar shows the article's title.
        assertEquals(article.path("title").asText(), ((TextView) host.view(R.id.viewFragmentTitle)).getText().toString());
        // A one-element array lets the lambda store the map, because a lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) current(host).getView().findViewById(R.id.mapview)).getMapAsync(m -> map[0] = m);
        // Lets the asynchronous map callback run before map[0] is read.
        host.settle();
        assertEquals(lat, map[0].getCameraPosition().target.latitude, 1e-9);
        assertEquals(lng, map[0].getCameraPosition().target.longitude, 1e-9);
        // The markers are read from GoogleMap's private "markers" field by reflection; exactly one
        // marker must sit at the article's place.
        Field field = GoogleMap.class.getDeclaredField("markers");
        field.setAccessible(true);
        List<Marker> markers = (List<Marker>) field.get(map[0]);
        assertEquals(1, markers.size());
        assertEquals(lat, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(lng, markers.get(0).getPosition().longitude, 1e-9);
        host.back();
        assertTrue(current(host) instanceof NewsItemDetailsFragment);

        // Article 25 has a place of its own too; while its company has none, it leads there.
        JsonNode company = JSON.readTree(Host.call("GET", "/service/get?id=1", email, null)).path("data");
        // Removes company 1's coordinates; its values were read into company just above so that
        // the finally block can put them back.
        Host.backend().setCompanyPlace(1, null, null);
        try {
            host.back(); // the list, loaded afresh
            // The list view is fetched again because going back rebuilds the list.
            list = host.view(R.id.list);
            position = shownIds(list).indexOf(25L);
            host.click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.viewNewsItemDetails));
            article = JSON.readTree(Host.call("GET", "/article/get?id=25", email, null)).path("data");
            host.click(host.view(R.id.idRouteView));
            assertTrue(current(host) instanceof SimpleMapFragment);
            ((MapView) current(host).getView().findViewById(R.id.mapview)).getMapAsync(m -> map[0] = m);
            host.settle();
            // With company 1 treated here as article 25's company and now without a place, the
            // camera must centre on the article's own coordinates.
            assertEquals(article.path("coordinates").path("lat").asDouble(), map[0].getCameraPosition().target.latitude, 1e-9);
            assertEquals(article.path("coordinates").path("lng").asDouble(), map[0].getCameraPosition().target.longitude, 1e-9);
        } finally {
            // Restores the company's place as text, even when an assertion above has failed.
            Host.backend().setCompanyPlace(1, company.path("lat").asText(), company.path("lng").asText());
        }
    }

    @Test
    public void staticPagesOpenWithTheirTitlesAndGoBackWhereTheyCameFrom() {
        // The seed's company owner: the service-provider screen holds the balance and help pages.
        Host host = onMap(Host.launch().feedLocation(Host.LAT, Host.LNG).signIn("owner@example.com", "owner123"));
        // Each click returns the Host, so menu steps can be chained.
        host.click(R.id.viewMenuView).click(R.id.viewAboutPenalties);
        // The page URL is the backend base URL plus the page path, and the title bar shows the
        // matching string resource.
        assertPage(host, Host.backend().baseUrl() + "/frontend/web/page/forfeit", R.string.about_penalties);
        host.back();
        // Back from a page opened from the menu leaves nothing in the main container, with the map
        // fragment still in its own container.
        assertOnMap(host);

        host.click(R.id.viewMenuView).click(R.id.viewSPRegistation);
        // The service-provider screen (SPMainFragment, as the later check shows) holds the pay
        // button that opens the balance page.
        host.click(host.view(R.id.viewPayForAccount).findViewById(R.id.button));
        assertPage(host, Host.backend().baseUrl() + "/frontend/web/page/balance", R.string.balance);
        host.back();
        assertTrue(current(host) instanceof SPMainFragment);

        host.click(host.view(R.id.viewHelp).findViewById(R.id.button));
        assertPage(host, Host.backend().baseUrl() + "/frontend/web/page/help", R.string.help);
        // The title bar's left arrow goes back just as the system back does.
        host.click(R.id.viewLeftArrowView);
        assertTrue(current(host) instanceof SPMainFragment);
    }

    @Test
    public void shareOpensTheChooserWithTheAppsShareText() {
        Host host = onMap(Host.signedIn());
        host.click(R.id.viewMenuView).click(R.id.viewShareApp);
        Intent chooser = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose text is the app's share_text string.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(host.activity.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
        host.back();
        assertOnMap(host);
    }

    /** Signs the user in and opens the news from the side menu. */
    private static Host openNews(String email) {
        // Opens the news only after onMap has waited for the sign-in to finish.
        Host host = onMap(Host.launch().feedLocation(Host.LAT, Host.LNG).signIn(email, Host.PASSWORD));
        return host.click(R.id.viewMenuView).click(R.id.viewMenuNewsStock);
    }

    /** Lets the sign-in finish: the map with its menu button is shown. */
    private static Host onMap(Host host) {
        // Polls up to 40 times at 500 ms (about 20 s) and returns the Host either way, so a
        // sign-in that never finishes fails at the next step.
        for (int i = 0; i < 40 && host.view(R.id.viewMenuView) == null; i++) host.wait(500);
        return host;
    }

    /**
     * A null result means nothing is shown over the map, which assertOnMap relies on.
     */
    private static Fragment current(Host host) {
        return host.activity.getSupportFragmentManager().findFragmentById(R.id.viewFragmentContainer);
    }

    private static void assertOnMap(Host host) {
        assertNull(current(host));
        assertTrue(host.activity.getSupportFragmentManager().findFragmentById(R.id.viewMapFragmentContainer) instanceof MapFragment);
    }

    private static void assertPage(Host host, String url, int title) {
        // Reads the last URL the WebView loaded through Robolectric's shadow.
        assertEquals(url, shadowOf((WebView) host.view(R.id.viewWeb)).getLastLoadedUrl());
        assertEquals(host.activity.getString(title), ((TextView) host.view(R.id.viewFragmentTitle)).getText().toString());
    }

    private static TextView likes(RecyclerView list) {
        // Row 0's view holder must be laid out; otherwise this call fails.
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewLikesCount);
    }

    /**
     * Reads the adapter's data rather than the views, so rows not laid out are included too.
     */
    private static List<Long> shownIds(RecyclerView list) {
        List<Long> ids = new ArrayList<>();
        for (ArticleDTO article : ((NewsItemsRVAdapter) list.getAdapter()).getData()) ids.add(article.getId());
        return ids;
    }

    private static List<Long> ids(String response) throws Exception {
        List<Long> ids = new ArrayList<>();
        // A response without "data" yields an empty list, because iterating a missing node yields
        // nothing; an article without "id" adds 0.
        for (JsonNode article : JSON.readTree(response).path("data")) ids.add(article.path("id").asLong());
        return ids;
    }
}
