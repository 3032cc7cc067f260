/*
 * Drives the service-provider screens through the app and then checks what the backend stored by
 * calling it over HTTP. Each test starts from a fresh user that signedIn leaves on the bare map.
 * From there the side-menu item leads to registration or to the company's main screen, depending
 * on whether the user already owns a company. The helpers row, check, shows and shownMessage tap
 * row buttons, tick brands, sample photo slots and read the top alert. Waiting is done with
 * ProfileTest's until.
 */
package kz.zallavik.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import kz.zallavik.app.fragments.AdvertismentFragment;
import kz.zallavik.app.fragments.SPMainFragment;
import kz.zallavik.app.fragments.SPProfileEnterFragment;
import kz.zallavik.app.fragments.SPRegistrationFragment;
import kz.zallavik.app.fragments.ServiceProviderFragment;

import static kz.zallavik.app.ProfileTest.camera;
import static kz.zallavik.app.ProfileTest.choose;
import static kz.zallavik.app.ProfileTest.chooseItem;
import static kz.zallavik.app.ProfileTest.jpeg;
import static kz.zallavik.app.ProfileTest.shown;
import static kz.zallavik.app.ProfileTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service-provider screens against the backend replacement: the intro and the company form in
 * registration mode, the main screen, editing from the company's details, and buying an advert plan.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServiceProviderTest {

    @Test
    public void registeringACompanyCreatesItAndTheMenuThenOpensItsMainScreen() {
        // Each test makes its own account, so no company from another test leaks in; the email is
        // both the login and the credential Host.call uses.
        String email = Host.newUser();
        Host host = signedIn(email);
        host.click(R.id.viewSPRegistation);
        assertTrue(shown(host) instanceof SPRegistrationFragment);
        // On the registration screen the breadcrumb layout holds three children.
        assertEquals(3, ((ViewGroup) host.view(R.id.viewBreadCrumbsLayout)).getChildCount());
        // The profile form appears asynchronously after the row's button is tapped, so until polls
        // for it.
        row(host, R.id.viewSharelayout);
        until(host, () -> shown(host) instanceof SPProfileEnterFragment);

        host.type(R.id.viewSPName, "Best Service");
        host.type(R.id.viewSPInfo, "Oil and tyres");
        host.type(R.id.viewSPAddress, "Abay 10");
        // choose picks the spinner entry by its text; the backend check below expects this entry
        // to be stored as category_id 2.
        choose(host, R.id.viewSPType, "Шиномонтаж");
        host.click(R.id.viewChooseBrands);
        // The brand choice opens as an AlertDialog, taken as the latest one shown. check ticks
        // items by their text, and the positive button commits them; the backend check expects ids
        // 1 and 3.
        AlertDialog brands = ShadowAlertDialog.getLatestAlertDialog();
        check(brands, "Toyota");
        check(brands, "Kia");
        host.click(brands.getButton(AlertDialog.BUTTON_POSITIVE));
        // Tapping the first working-day child turns that day on; the stored schedule is expected
        // as day 1 from 09:00 to 18:00.
        host.click(((ViewGroup) host.view(R.id.viewSPWorkingDays)).getChildAt(0));
        // Adding a phone inflates a row into viewSPPhones; its field is filled directly and is
        // expected back as phone1.
        host.click(R.id.viewPhoneAdd);
        ((EditText) ((ViewGroup) host.view(R.id.viewSPPhones)).getChildAt(0).findViewById(R.id.viewPhone)).setText("+7 700 000 00 01");
        // The pin-on-map row takes the position fed at sign-in; the stored lat is expected to read
        // 43.2389.
        row(host, R.id.viewSPPinOnMap);
        // The first photo: the chooser's item 0 leads to the camera, and result hands a red
        // picture back to the form.
        host.click(R.id.viewPhotoView);
        chooseItem(host, 0);
        host.result(Activity.RESULT_OK, camera(0xFFFF0000));
        RecyclerView slots = host.view(R.id.photosLayout);
        // Slot 0 now holds the red picture; tapping it and taking a new one replaces it with blue.
        host.click(slots.getChildAt(0));
        chooseItem(host, 0);
        host.result(Activity.RESULT_OK, camera(0xFF0000FF));
        // the slot after a new photo is the next to take one
        host.click(slots.getChildAt(1));
        chooseItem(host, 0);
        host.result(Activity.RESULT_OK, camera(0xFF00FF00));
        // The red picture was replaced, so the slots hold blue and then green. The two preview
        // entries checked below confirm that the store matches.
        assertTrue(shows(slots, 0, 0xFF0000FF) && shows(slots, 1, 0xFF00FF00));
        host.screenshot("sp-form");
        ((ScrollView) host.view(R.id.viewSPName).getParent().getParent()).scrollTo(0, 10000);
        host.settle().screenshot("sp-form-bottom");
        row(host, R.id.viewSaveView);
        // Saving creates the company and opens its main screen; the label, the zero balance and a
        // line break each must appear in the screen text.
        until(host, () -> shown(host) instanceof SPMainFragment && host.screenText().contains("Balance\n0\n"));
        host.wait(1000).screenshot("sp-main");

        // The login answer carries the new company's service_id. The regex keeps only its digits,
        // so ..."service_id":42,... gives "42".
        String user = ProfileTest.login(email);
        String id = user.replaceAll(".*\"service_id\":(\\d+).*", "$1");
        String company = Host.call("GET", "/service/get?id=" + id, email, null);
        // Each fragment must appear verbatim in the stored company JSON, with the keys spelt as
        // the backend returns them.
        for (String value : new String[]{"\"name\":\"Best Service\"", "\"adress\":\"Abay 10\"", "\"category_id\":2",
                "{\"id\":1,\"name\":\"Toyota\"}", "{\"id\":3,\"name\":\"Kia\"}", "\"phone1\":\"+7 700 000 00 01\"",
                "\"lat\":\"43.2389\"", "\"day\":1,\"start\":\"09:00:00\",\"end\":\"18:00:00\"", "\"preview\"", "\"avatar\":\"http"})
            assertTrue(value + " in " + company, company.contains(value));
        // Splitting on "preview" gives one more piece than there are occurrences, so this counts
        // stored photos: two, matching the two kept slots.
        assertEquals(company, 2, company.split("\"preview\"").length - 1);

        // from now on the menu item opens the main screen with the company's balance and account
        host.back();
        // Back returns to the map. Now that the user owns a company, the same menu item leads to
        // the main screen instead of registration.
        host.click(R.id.viewSPRegistation);
        until(host, () -> shown(host) instanceof SPMainFragment && host.screenText().contains("Balance\n0\n"));
        // The account number is the company id zero-padded to eight digits, so id 42 reads
        // 00000042.
        assertTrue(host.screenText().contains("Account number\n" + String.format("%08d", Long.parseLong(id))));
    }

    @Test
    public void theOwnerEditsTheCompanyFromItsDetails() {
        String email = Host.newUser();
        // The company is created over HTTP before the app signs in. It has brand 2, two phones,
        // day 3 from 10:00 to 17:30 and two red photos.
        Host.call("PUT", "/service/update", email, "{\"name\":\"Garage Nine\",\"adress\":\"Tole bi 5\",\"category_id\":2,"
                + "\"brands\":[2],\"phone1\":\"+7 1\",\"phone2\":\"+7 2\",\"lat\":\"43.24\",\"lng\":\"76.89\","
                + "\"sheldue\":[{\"day\":3,\"start\":\"10:00\",\"end\":\"17:30\"}],\"photos\":[\"" + jpeg(Color.RED) + "\",\"" + jpeg(Color.RED) + "\"]}");
        Host host = signedIn(email);
        host.click(R.id.viewSPRegistation);
        until(host, () -> host.screenText().contains("Balance\n0\n"));
        row(host, R.id.viewManagement);
        // The management row opens the company's details, which are known to be loaded once its
        // name shows.
        until(host, () -> shown(host) instanceof ServiceProviderFragment && host.screenText().contains("Garage Nine"));
        row(host, R.id.viewEdit);
        // Edit opens the form pre-filled from the stored company; the address showing marks the
        // load as done.
        until(host, () -> shown(host) instanceof SPProfileEnterFragment && host.screenText().contains("Tole bi 5"));
        String form = host.screenText();
        // The form must show day 3 as Wed, brand 2 as Hyundai, and the stored coordinates in its
        // map row.
        for (String value : new String[]{"Garage Nine", "Шиномонтаж", "Hyundai", "Wed  10:00 - 17:30", "+7 1", "+7 2", "On the map: 43.24, 76.89"})
            assertTrue(value + " in " + form, form.contains(value));
        // a photo taken in the slot of a removed one does not offer to remove the stored one beside it
        RecyclerView slots = host.view(R.id.photosLayout);
        // Tapping a stored photo asks whether to remove it; the positive button confirms and
        // empties slot 0.
        host.click(slots.getChildAt(0));
        host.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // A blue camera picture goes into the emptied slot 0.
        host.click(slots.getChildAt(0));
        chooseItem(host, 0);
        host.result(Activity.RESULT_OK, camera(0xFF0000FF));
        host.click(slots.getChildAt(0));
        // Tapping the new picture must raise no alert with a message, so nothing offers to remove
        // the stored photo next to it.
        assertEquals("", shownMessage());

        host.type(R.id.viewSPName, "Garage Ten");
        host.click(R.id.time_button);
        // The time button shows a TimeRangePickerFragment as a child fragment of the form; its
        // dialog holds the start and end pickers.
        Dialog picker = ((DialogFragment) shown(host).getChildFragmentManager().findFragmentByTag("TimeRangePickerFragment")).getDialog();
        ((TimePicker) picker.findViewById(R.id.startTime)).setHour(8);
        ((TimePicker) picker.findViewById(R.id.endTime)).setHour(20);
        // Saving closes the picker, and the day's row shows the new range with hours unpadded.
        host.click(picker.findViewById(R.id.save));
        assertFalse(picker.isShowing());
        assertTrue(host.screenText().contains("Wed  8:00 - 20:00"));
        // Removing the second phone row asks for confirmation; confirming leaves phone2 empty.
        host.click(((ViewGroup) host.view(R.id.viewSPPhones)).getChildAt(1).findViewById(R.id.viewRemove));
        host.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        row(host, R.id.viewSaveView);
        // After saving, the app returns to the details screen, which formats the hours padded and
        // joined by an en dash.
        until(host, () -> shown(host) instanceof ServiceProviderFragment && host.screenText().contains("Garage Ten"));

        assertTrue(host.screenText().contains("08:00–20:00"));
        String company = Host.call("GET", "/service/get?id=" + ProfileTest.login(email).replaceAll(".*\"service_id\":(\\d+).*", "$1"), email, null);
        // phone1 keeps its value while phone2 is stored as an empty string.
        assertTrue(company, company.contains("\"phone1\":\"+7 1\",\"phone2\":\"\""));
        // One red photo was removed and one blue added, so two previews remain.
        assertEquals(company, 2, company.split("\"preview\"").length - 1);
    }

    @Test
    public void buyingAPlanIsRefusedWithoutBalanceAndGoesThroughOnceTheCompanyHasIt() {
        String email = Host.newUser();
        // The company is created with no balance. The reluctant .*? takes the first "id" in the
        // answer as the company's id.
        String created = Host.call("PUT", "/service/update", email, "{\"name\":\"Wash Point\",\"category_id\":3,\"lat\":\"43.24\",\"lng\":\"76.89\"}");
        long id = Long.parseLong(created.replaceAll(".*?\"id\":(\\d+).*", "$1"));
        Host host = signedIn(email);
        host.click(R.id.viewSPRegistation);
        until(host, () -> host.screenText().contains("Balance\n0\n"));
        row(host, R.id.viewAdvertisment);
        // The plans screen counts as loaded once a price of 5000 shows.
        until(host, () -> shown(host) instanceof AdvertismentFragment && host.screenText().contains("5000"));
        String plans = host.screenText();
        assertTrue(plans, plans.contains("List\nMap\n") && plans.contains("Купить за 3000 ₸ на 30 дней"));

        // The buy button on the first page of the view pager is kept so it can be tapped twice.
        View buy = ((ViewPager) host.view(R.id.tabanim_viewpager)).getChildAt(0).findViewById(R.id.button);
        host.click(buy);
        // With a zero balance the purchase is refused with a message alert. After dismissing it,
        // the company must still not be promoted in the list.
        until(host, () -> shownMessage().contains("Недостаточно средств на балансе"));
        host.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(Host.call("GET", "/service/get?id=" + id, email, null).contains("\"promoted_list\":0"));

        // The balance is set to 10000 on the backend. ShadowAlertDialog.reset forgets the refusal
        // so shownMessage cannot find it again.
        Host.backend().setCompanyBalance(id, 10000);
        ShadowAlertDialog.reset();
        host.click(buy);
        // Polls the backend until promoted_list turns to 1.
        until(host, () -> Host.call("GET", "/service/get?id=" + id, email, null).contains("\"promoted_list\":1"));
        host.settle();
        assertEquals("", shownMessage());
        host.back();
        // The main screen must show the balance less the 3000 plan: 10000 - 3000 = 7000.
        until(host, () -> shown(host) instanceof SPMainFragment && host.screenText().contains("Balance\n7000\n"));
    }

    // ------------------------------------------------------------------ helpers

    private static Host signedIn(String email) {
        // The position is fed before sign-in so the map has one when it opens.
        Host host = Host.launch().feedLocation(Host.LAT, Host.LNG).signIn(email, Host.PASSWORD);
        // Waits until the map fragment exists and no other fragment sits on top, so every test
        // starts from the bare map.
        until(host, () -> host.activity.getSupportFragmentManager().findFragmentById(R.id.viewMapFragmentContainer) != null
                && shown(host) == null);
        return host;
    }

    /** Ticks a brand in the brand choice. */
    private static void check(AlertDialog dialog, String brand) {
        // Clicks every list item whose text equals the brand; if none matches, nothing is ticked.
        for (int i = 0; i < dialog.getListView().getCount(); i++)
            if (dialog.getListView().getItemAtPosition(i).toString().equals(brand)) dialog.getListView().performItemClick(null, i, i);
    }

    /** The message of the alert dialog on top, "" when none shows. */
    private static String shownMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns "" when no alert was made, when the latest one is dismissed, or when it has no
        // message, as with a list dialog.
        return dialog == null || !dialog.isShowing() || shadowOf(dialog).getMessage() == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    /** Whether the photo slot shows a picture of about this colour (a camera's picture is kept as a JPEG). */
    private static boolean shows(RecyclerView slots, int slot, int color) {
        Drawable shown = ((ImageView) slots.getChildAt(slot).findViewById(R.id.viewImage)).getDrawable();
        // A placeholder that is not a bitmap counts as no picture.
        if (!(shown instanceof BitmapDrawable)) return false;
        Bitmap picture = ((BitmapDrawable) shown).getBitmap();
        // Samples the centre pixel only.
        int pixel = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        // The summed channel difference must stay under 30 because the JPEG round trip shifts
        // colours; pure blue read back as (2, 1, 250) gives 2 + 1 + 5 = 8.
        return Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                + Math.abs(Color.blue(pixel) - Color.blue(color)) < 30;
    }

    /** Taps the button of a row (the rows wrap a R.id.button). */
    private static void row(Host host, int id) {
        // The row layout itself is not tapped; its inner R.id.button is.
        host.click(((ViewGroup) host.view(id)).findViewById(R.id.button));
    }
}
