/*
 * Covers home tiles 4 and 5: market news, local prices by state and by day picked in a date
 * dialog, the sync of the state list, and the four-form grower survey with its send. Tests serve
 * market.json or empty.json, tap through screens with the inherited helpers, and read dialogs and
 * toasts through Robolectric's shadows. The survey test fills fields on each form and moves on
 * with each form's next button. It checks the one survey the server received, then waits out a
 * delay until the last form sends the app home with CLEAR_TOP and finishes. The failure test stops
 * the server before sending and checks that the form stays open.
 */
package com.dranolin.perennialcropsdivision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/** Home tiles 4 and 5: market prices, market news and the grower survey. */
@RunWith(RobolectricTestRunner.class)
public class MarketAndSurveyTest extends ScreenTest {

    /** LocalMarketPriceActivity's own "no price for that date" text. */
    private static final String NO_PRICE = "\u101c\u1030\u1000\u103c\u102e\u1038\u1019\u1004\u103a\u1038 \u101b\u103e\u102c\u1016\u103d\u1031\u101c\u102d\u102f\u1000\u103a\u101e\u1031\u102c \u101b\u1000\u103a\u1021\u1010\u103d\u1000\u103a \u1005\u103b\u1031\u1038\u1014\u103e\u102f\u1014\u103a\u1038 \u1019\u101b\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104a\u104a";

    /** The mark after a date that is today's. */
    private static final String TODAY = "(\u101a\u1014\u1031.)";

    /**
     * The running application, used to build intents for launching screens directly.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void marketPricesListCategoriesStatesAndTheLatestOrPickedDaysPrices() throws Exception {
        serve("market.json");
        Activity market = openTile(4);
        assertTrue(texts(market).containsAll(Arrays.asList("ဈေးကွက်သတင်းများ", "ဒေသဈေးနှုန်းများ")));
        tapRow(market, 1);
        Activity states = next(market);
        assertTrue(states instanceof StateListActivity);
        // The first three texts are the list title and two states, each with a leading space. "
        // Other" is not shown.
        assertEquals(Arrays.asList(" ဒေသဈေးနှုန်းများ", " မွန်ပြည်နယ်", " ကရင်ပြည်နယ်"), texts(states).subList(0, 3));
        assertFalse(texts(states).contains(" Other"));
        tapRow(states, 0);
        Activity prices = next(states);
        // The prices screen shows one day, with "780" on it. The "760" price of another day is
        // hidden.
        assertTrue(texts(prices).containsAll(Arrays.asList("၀၈ မေ ၂၀၁၉", "ရော်ဘာ", "မော်လမြိုင်", "ပေါင်", "780")));
        assertFalse(texts(prices).contains("760"));

        // Calendar months start at 0, so (2019, 4, 1) is 1 May 2019, the day whose price is 760.
        pickDay(prices, 2019, 4, 1);
        assertTrue(texts(prices).contains("760"));
        assertFalse(texts(prices).contains("780"));
        // On 2 May 2019 there is no price: the list is empty and the label shows NO_PRICE.
        pickDay(prices, 2019, 4, 2);
        assertEquals(0, ((RecyclerView) prices.findViewById(R.id.category_recyclerview)).getAdapter().getItemCount());
        assertEquals(NO_PRICE, ((TextView) prices.findViewById(R.id.label)).getText().toString());

        // Only today's date is marked, not the same day of another year.
        Calendar day = Calendar.getInstance();
        // The current date must get the TODAY mark. The same month and day four years earlier must
        // not.
        pickDay(prices, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertTrue(((TextView) prices.findViewById(R.id.txtDate)).getText().toString().endsWith(TODAY));
        pickDay(prices, day.get(Calendar.YEAR) - 4, day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertFalse(((TextView) prices.findViewById(R.id.txtDate)).getText().toString().endsWith(TODAY));
    }

    /** Opens the date dialog from its icon, sets the day and presses OK. */
    private void pickDay(Activity prices, int year, int month, int day) throws InterruptedException {
        prices.findViewById(R.id.imgDate).performClick();
        // The dialog the date icon just opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate uses a 0-based month, like Calendar.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle runs before returning, so callers check the screen after the pick has been
        // handled.
        settle();
    }

    @Test
    public void stateSyncAppliesDeletesUpdatesAndNewIdsAndOfflineListsWhatIsStored() throws Exception {
        serve("market.json");
        // The state list for "m2" is launched directly, and the same intent is used for the two
        // later launches.
        Intent open = new Intent(app, StateListActivity.class).putExtra("Title", "t").putExtra("ID", "m2");
        launch(open);
        server.stop();
        serve("states-later.json");
        // After states-later.json the list shows the title and two states, in the order given.
        assertEquals(Arrays.asList(" t", " ကရင်", " တနင်္သာရီ"), texts(launch(open)));

        goOffline();
        server.stop();
        Activity offline = launch(open);
        // Offline, the screen shows an "Error Connection" toast and still lists the states stored
        // by the last sync.
        assertEquals("Error Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(" t", " ကရင်", " တနင်္သာရီ"), texts(offline));
    }

    @Test
    public void marketNewsListsCategoryItemsWithOrWithoutImageAndOpensTheDetail() throws Exception {
        // This news category screen is opened and left while loading, before any data set is
        // served.
        leaveWhileLoading(new Intent(app, NewsCategoryActivity.class).putExtra("Title", "t").putExtra("ID", "m1"));
        serve("market.json");
        Activity market = openTile(4);
        tapRow(market, 0);
        Activity categories = next(market);
        assertTrue(categories instanceof NewsCategoryActivity);
        assertEquals(Arrays.asList("ဈေးကွက်သတင်းများ", "ရော်ဘာသတင်း"), texts(categories));
        tapRow(categories, 0);
        Activity items = next(categories);
        // Each news row shows title, text and date. The dates are written with Myanmar digits.
        assertEquals(Arrays.asList("ရော်ဘာသတင်း", "ဈေး မြင့်တက်", "ရော်ဘာဈေး မြင့်တက်လာသည်။", "၀၁ မေ ၂၀၁၉",
                "ပြပွဲ", "ပြပွဲ ကျင်းပမည်။", "၀၃ မေ ၂၀၁၉"), texts(items));
        RecyclerView list = items.findViewById(R.id.category_recyclerview);
        // Row 1 is an item without an image, so its image view has no drawable.
        assertNull(((ImageView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivFeed)).getDrawable());

        tapRow(items, 1);
        Activity detail = next(items);
        assertEquals(Arrays.asList("ရော်ဘာသတင်း", "ပြပွဲ", "၀၃ မေ ၂၀၁၉", "ပြပွဲ ကျင်းပမည်။"), texts(detail));
        // On the detail page of an item without an image, the image card is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.imageCardView).getVisibility());
        tapRow(items, 0);
        // Tapping row 0 passes the item's full image URL as the "Image" extra.
        assertEquals("http://127.0.0.1:1/images/n1.png", shadowOf(items).getNextStartedActivity().getStringExtra("Image"));

        // An item of the same day four years ago is not marked as today's.
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        server.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar then = Calendar.getInstance();
        then.add(Calendar.YEAR, -4);
        Intent old = new Intent(app, NewsDetailActivity.class).putExtra("Title", "t").putExtra("SubTitle", "s").putExtra("Body", "b");
        assertFalse(((TextView) launch(old.putExtra("Time", server.format(then.getTime()))).findViewById(R.id.txtTime)).getText().toString().endsWith(TODAY));
    }

    @Test
    public void surveyKeepsEachFormsAnswersSendsThemAllAndGoesHome() throws Exception {
        serve("empty.json");
        Activity form1 = openTile(5);
        assertTrue(texts(form1).containsAll(Arrays.asList("အမည်", "ရပ်ကွက်/ ကျေးရွာ")));
        // The education spinner offers 6 choices.
        assertEquals(6, ((Spinner) form1.findViewById(R.id.educationSpinner)).getCount());
        // The name is typed in different characters from the value later sent as no1, so the form
        // converts it before sending.
        type(form1, R.id.nameEditText, "\u1031\u1000\u103A\u102C\u1004\u1039\u1038");
        // The age " 45 " is sent as "45", trimmed. The no30 value "15 " below is sent unchanged.
        type(form1, R.id.ageEditText, " 45 ");
        type(form1, R.id.address1EditText, "\u1021\u101E\u1000\u1039");
        type(form1, R.id.address4EditText, "d");
        ((Spinner) form1.findViewById(R.id.genderSpinner)).setSelection(1);
        form1.findViewById(R.id.nextButton).performClick();

        Activity form2 = next(form1);
        assertTrue(texts(form2).contains("မြေအမျိုးအစား"));
        assertEquals(23, ((Spinner) form2.findViewById(R.id.no11_41Spinner)).getCount());
        type(form2, R.id.no11_63EditText, "7");
        ((Spinner) form2.findViewById(R.id.no11_41Spinner)).setSelection(22);
        form2.findViewById(R.id.nextButton).performClick();

        Activity form3 = next(form2);
        assertTrue(texts(form3).contains("အစေးခြစ်လုပ်သား"));
        // This field is sent under the key no17_1, not no17_2.
        type(form3, R.id.no17_2EditText, "6");
        form3.findViewById(R.id.nextButton).performClick();

        Activity form4 = next(form3);
        assertEquals(7, ((Spinner) form4.findViewById(R.id.no34Spinner)).getCount());
        type(form4, R.id.no30EditText, "15 ");
        // The send button of the fourth form sends the answers of all four forms at once.
        form4.findViewById(R.id.sendButton).performClick();
        settle();

        List<Map<String, String>> surveys = server.getSurveys();
        assertEquals(1, surveys.size());
        Map<String, String> sent = surveys.get(0);
        // The one survey holds 58 answers.
        assertEquals(58, sent.size());
        assertEquals("\u1000\u103B\u1031\u102C\u1004\u103A\u1038", sent.get("no1"));
        assertEquals("45", sent.get("no2"));
        assertEquals("မ", sent.get("no3"));
        // The four address fields are joined with " ၊ ". The two left empty still leave their
        // separators: A ၊  ၊  ၊ d.
        assertEquals("\u1021\u101E\u1000\u103A ၊  ၊  ၊ d", sent.get("no6"));
        assertEquals("အခြား", sent.get("no11_41"));
        assertEquals("7", sent.get("no11_63"));
        assertEquals("6", sent.get("no17_1"));
        assertEquals("15 ", sent.get("no30"));

        // The done dialog is showing and carries a message.
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertFalse(((TextView) done.findViewById(R.id.label)).getText().toString().isEmpty());
        // The real-time wait and then idling the main looper let the app's delayed step run. That
        // step closes the dialog, starts home and finishes the form.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(form4).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), back.getComponent().getClassName());
        // Home is started with CLEAR_TOP, so the survey forms above it are removed.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(form4.isFinishing());
        assertFalse(done.isShowing());
    }

    @Test
    public void aFailedSendLeavesTheLastFormOpen() throws Exception {
        serve("empty.json");
        Activity form4 = launch(new Intent(app, SurvayForm4Activity.class));
        // With the server stopped before the click, the send fails.
        server.stop();
        form4.findViewById(R.id.sendButton).performClick();
        settle();
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form4.isFinishing());
        // After a failure nothing new is started, the dialog is closed, and a toast asks to try
        // again later.
        assertNull(shadowOf(form4).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Sending failed, please try again later.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * setText replaces whatever the field held before.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
