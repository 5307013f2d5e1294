/*
 * Robolectric tests drive home tile 1 screen by screen. Each test serves a JSON fixture, opens the
 * tile, taps rows in the category_recyclerview list and checks the texts shown. They cover the
 * about list, a detail screen with its image pager and zoom, station search, contact search, the
 * call permission and number chooser, and a later sync followed by an offline open that lists only
 * stored rows. Helpers such as serve, openTile, next, tapRow, search and settle come from
 * ScreenTest.
 */
package com.dranolin.perennialcropsdivision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home tile 1: the about entries, stations, contacts, detail and zoom screens. */
@RunWith(RobolectricTestRunner.class)
public class AboutDivisionTest extends ScreenTest {

    /**
     * Used to build intents and, through shadowOf, to grant or deny permissions for the whole app.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void aboutEntriesSyncAndALeafShowsItsDetailAndZoomsItsImage() throws Exception {
        serve("about.json");
        Activity about = openTile(1);
        // The Myanmar title must come out in the same Unicode form as written here, or the
        // equality fails.
        assertEquals(Arrays.asList("ဆက်သွယ်ရန်", "History", "Stations"), rows(about, R.id.txtTitle));

        // Row 1 is a leaf entry, so the tap opens a DataDetailActivity rather than another list.
        tapRow(about, 1);
        Activity detail = next(about);
        assertTrue(detail instanceof DataDetailActivity);
        // The screen title and the entry title are both History, followed by the description.
        assertEquals(Arrays.asList("History", "History", "Founded in 1990"), texts(detail).subList(0, 3));
        ViewPager pager = detail.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        // The page indicator is expected to be visible even with a single image.
        assertTrue(detail.findViewById(R.id.indicator).isShown());

        pager.getChildAt(0).performClick();
        Activity zoom = next(detail);
        assertTrue(zoom instanceof LSZoomImageActivity);
        // Only the stored URL text is checked here, and it has no port. The fit check then
        // launches a fresh zoom screen on the test server's port so that an image really loads.
        assertEquals("http://127.0.0.1/images/h1.png", zoom.getIntent().getStringExtra("ImageName"));
        assertFitsTheImageOnceLoaded(LSZoomImageActivity.class);
    }

    /** The zoom screen `type` fits the image it is given, centred in its view, once the image has come. */
    private void assertFitsTheImageOnceLoaded(Class<? extends Activity> type) throws Exception {
        Activity zoom = launch(new Intent(app, type).putExtra("ImageName", "http://127.0.0.1:" + server.getPort() + "/images/z.png"));
        ImageView view = zoom.findViewById(R.id.zoomImage);
        // Polls for up to 10000 ms, settling each pass, until a drawable arrives. If none comes,
        // getDrawable() on the next line is null and the test fails there.
        for (long end = System.currentTimeMillis() + 10000; view.getDrawable() == null && System.currentTimeMillis() < end; ) {
            settle();
        }
        // Maps the image's intrinsic bounds through the view's matrix to get its on-screen
        // rectangle. For a 480 by 800 view, a fit needs a width of 480 and a centre at y = 400,
        // each within 1 pixel.
        RectF shown = new RectF(0, 0, view.getDrawable().getIntrinsicWidth(), view.getDrawable().getIntrinsicHeight());
        view.getImageMatrix().mapRect(shown);
        assertEquals(view.getWidth(), shown.width(), 1);
        assertEquals(view.getHeight() / 2f, shown.centerY(), 1);
    }

    @Test
    public void stationSearchNarrowsByTitleAndATapOpensTheTappedStation() throws Exception {
        Intent open = new Intent(app, StationActivity.class).putExtra("Title", "Stations");
        // These run before any fixture is served, so search and leaving are exercised while the
        // list is still loading.
        searchWhileLoading(open, "Beta");
        leaveWhileLoading(open);
        serve("about.json");
        Activity about = openTile(1);
        tapRow(about, 2);
        Activity stations = next(about);
        assertTrue(stations instanceof StationActivity);
        assertEquals(Arrays.asList("Alpha farm", "Beta farm", "Beta hill"), rows(stations, R.id.txtTitle));

        search(stations, "Beta");
        // Filtering by Beta drops Alpha farm and keeps the order of the rest.
        assertEquals(Arrays.asList("Beta farm", "Beta hill"), rows(stations, R.id.txtTitle));
        // The index counts rows of the filtered list: 1 is Beta hill here, whereas in the full
        // list it would be Beta farm.
        tapRow(stations, 1);
        Activity detail = next(stations);
        // The detail shows the Title extra, then the station title, then its description.
        assertEquals(Arrays.asList("Stations", "Beta hill", "South"), texts(detail).subList(0, 3));
        ViewPager pager = detail.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(1).performClick();
        Activity zoom = next(detail);
        // A different zoom activity from the one the about detail opens, so both get the fit
        // check.
        assertTrue(zoom instanceof ZoomImageActivity);
        assertEquals("http://127.0.0.1/images/c2.png", zoom.getIntent().getStringExtra("ImageName"));
        assertFitsTheImageOnceLoaded(ZoomImageActivity.class);

        // The station list activity is still alive after the detail was opened; an empty query
        // restores all three rows.
        search(stations, "");
        assertEquals(Arrays.asList("Alpha farm", "Beta farm", "Beta hill"), rows(stations, R.id.txtTitle));
    }

    @Test
    public void contactsListByIndexSearchByNameAndATapShowsTheContact() throws Exception {
        serve("about.json");
        Activity contacts = contacts();
        assertEquals(Arrays.asList("Aung ကျော်", "Zaw Min"), rows(contacts, R.id.name));
        // The query's Myanmar characters differ from the row's Unicode spelling, yet the row
        // matches, so search compares converted text rather than raw characters.
        search(contacts, "ေက်ာ္");
        assertEquals(Arrays.asList("Aung ကျော်"), rows(contacts, R.id.name));
        // Each row shows a single phone number.
        assertEquals(Arrays.asList("01-444"), rows(contacts, R.id.txtPhoneNo));
        tapRow(contacts, 0);
        assertTrue(texts(next(contacts)).contains("01-444"));
        search(contacts, "Zaw");
        assertEquals(Arrays.asList("Zaw Min"), rows(contacts, R.id.name));

        // After the Zaw search, index 0 is the only remaining row.
        tapRow(contacts, 0);
        Activity detail = next(contacts);
        assertTrue(detail instanceof ContactDetailActivity);
        List<String> shown = texts(detail);
        // Checks only that each value appears somewhere among the shown texts, not its order; a
        // failure message lists every text found.
        for (String text : Arrays.asList("Zaw Min", "Director", "Head office", "01-111", "09-222-333", "zaw@example.org")) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        search(contacts, "");
        assertEquals(Arrays.asList("Aung ကျော်", "Zaw Min"), rows(contacts, R.id.name));
    }

    @Test
    public void phoneTapAsksForCallPermissionThenCallsTheChosenNumber() throws Exception {
        serve("about.json");
        Activity contacts = contacts();
        // Row 1 is the contact with two numbers, which is what the chooser is expected to list.
        View phone = list(contacts).getChildAt(1).findViewById(R.id.phoneLayout);

        // Keeps the current dialog so the test can show that a denied permission opens no new one.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        phone.performClick();
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE),
                Arrays.asList(shadowOf(contacts).getLastRequestedPermission().requestedPermissions));
        assertEquals(ContactListActivity.REQUEST_CODE_PHONE_CALL, shadowOf(contacts).getLastRequestedPermission().requestCode);
        assertSame(before, ShadowDialog.getLatestDialog());

        // Once the permission is granted, the same tap shows the chooser instead of a request.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        phone.performClick();
        settle();
        MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("[01-111, 09-222-333]", chooser.getItems().toString());
        // Picks index 1 (09-222-333) and confirms; the call URI drops the dashes, giving
        // tel:09222333.
        chooser.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        chooser.getActionButton(DialogAction.POSITIVE).performClick();
        Intent call = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:09222333", call.getDataString());
    }

    @Test
    public void laterOpenAppliesOnlyNewerChangesAndOfflineListsWhatIsStored() throws Exception {
        serve("about.json");
        openTile(1);
        // The server is stopped before the second fixture is served. The new titles and contacts
        // prove that the later sync changed the stored rows.
        server.stop();
        serve("about-later.json");
        Activity about = openTile(1);
        assertEquals(Arrays.asList("ဆက်သွယ်ရန်", "Farms", "News"), rows(about, R.id.txtTitle));
        tapRow(about, 0);
        assertEquals(Arrays.asList("Aung Ko", "Hla Hla"), rows(next(about), R.id.name));

        server.stop();
        // With no server and the device offline, the tile lists only what the later sync stored.
        goOffline();
        assertEquals(Arrays.asList("ဆက်သွယ်ရန်", "Farms", "News"), rows(openTile(1), R.id.txtTitle));
    }

    private Activity contacts() throws Exception {
        Activity about = openTile(1);
        tapRow(about, 0);
        return next(about);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.category_recyclerview);
    }

    /** The text of view `id` in each row shown, top to bottom. */
    private static List<String> rows(Activity activity, int id) {
        List<String> rows = new ArrayList<>();
        // Counts only rows laid out as child views, not every adapter item, so the result holds
        // just the visible rows.
        for (int i = 0; i < list(activity).getChildCount(); i++) {
            rows.add(((TextView) list(activity).getChildAt(i).findViewById(id)).getText().toString().trim());
        }
        return rows;
    }
}
