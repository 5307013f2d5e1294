/*
 * Walks the industry screens opened from home tile 6, the rubber catalogue reached from
 * MainActivity, and the activity pages. At each level it checks what the list shows, what a tapped
 * row opens, and which detail page a leaf row leads to. Each test serves a JSON data set, opens or
 * launches a screen, taps rows, and takes the screen that was started with next. shown trims the
 * texts of a screen, and assertDetail checks the DataDetailActivity a tap opened. The call test
 * grants CALL_PHONE and registers a dialer for the tel intent so the call can resolve. The sync
 * test loads one data set, then a second, then none, and checks what the list shows each time.
 */
package com.dranolin.perennialcropsdivision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolin.perennialcropsdivision.dbmodule.RubberCategorys;
import com.j256.ormlite.dao.DaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home tile 6 (industry, traders), the rubber catalogue of MainActivity and the division's activities. */
@RunWith(RobolectricTestRunner.class)
public class IndustryAndCataloguesTest extends ScreenTest {

    /**
     * The row and title text of the traders level, used in several expected lists.
     */
    private static final String TRADERS = "အဝယ်ဒိုင်များ";

    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void industryItemsFactoriesSearchAndCall() throws Exception {
        serve("industry.json");
        // Tile 6 opens the industry list.
        Activity industry = openTile(6);
        assertTrue(shown(industry).containsAll(Arrays.asList("Rubber industry", "Coffee")));
        // Row 1 is a leaf and opens its detail page directly. Row 0 has children and opens a
        // further list.
        tapRow(industry, 1);
        assertDetail(industry, "Coffee", "Coffee", "About coffee");
        tapRow(industry, 0);
        Activity items = next(industry);
        // A list screen shows its parent's title first and then its rows.
        assertEquals(Arrays.asList("Rubber industry", TRADERS, "Factories", "Rules"), shown(items));
        tapRow(items, 2);
        assertDetail(items, "Rules", "Rules", "Rules text");
        tapRow(items, 1);
        Activity factories = next(items);
        assertTrue(factories instanceof FactoryItemListActivity);
        // Each factory row adds three texts after the title, name, town and phone, for example
        // "Alpha mill", "Belin", "09-450000001".
        assertEquals(Arrays.asList("Factories", "Alpha mill", "Belin", "09-450000001", "Beta ကျော်", "Ye", "057-21235"),
                shown(factories));

        // "Alp" keeps the Alpha row and drops the Beta row. "Alpine works" is in neither result,
        // here nor once the query is cleared.
        search(factories, "Alp");
        assertTrue(shown(factories).contains("Alpha mill"));
        assertFalse(shown(factories).contains("Beta ကျော်"));
        assertFalse(shown(factories).contains("Alpine works"));
        // This query is not made of the same characters as the name shown, yet it leaves exactly
        // the Beta row with its town and phone.
        search(factories, "ေက်ာ္");
        assertEquals(Arrays.asList("Factories", "Beta ကျော်", "Ye", "057-21235"), shown(factories));
        // An empty query brings back the whole list.
        search(factories, "");
        assertTrue(shown(factories).containsAll(Arrays.asList("Alpha mill", "Beta ကျော်")));
        assertFalse(shown(factories).contains("Alpine works"));
        tapRow(factories, 0);
        Activity factory = next(factories);
        assertTrue(shown(factory).containsAll(Arrays.asList("Alpha mill", "RSS", "Belin")));

        // The permission and the registered dialer let the ACTION_CALL intent resolve, so the
        // screen starts it instead of stopping at the permission check.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:09450000001"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(call, dialer);
        // Tapping the office phone shows a chooser dialog with the factory's numbers.
        factory.findViewById(R.id.txtOfficePhone).performClick();
        MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("[057-21234, 09-450000001]", chooser.getItems().toString());
        // Index 1 picks "09-450000001". Confirming starts a call to "tel:09450000001", with the
        // hyphen dropped.
        chooser.setSelectedIndex(1);
        chooser.getActionButton(DialogAction.POSITIVE).performClick();
        Intent placed = shadowOf(factory).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, placed.getAction());
        assertEquals("tel:09450000001", placed.getDataString());
    }

    @Test
    public void tradersOfTheItemsCitiesOpenWithAddressAndCity() throws Exception {
        serve("industry.json");
        Activity industry = openTile(6);
        tapRow(industry, 0);
        Activity items = next(industry);
        tapRow(items, 0);
        Activity cities = next(items);
        assertTrue(cities instanceof TraderCityActivity);
        // The cities level shows the traders title and then one city per row.
        assertEquals(Arrays.asList(TRADERS, "Mawlamyine"), shown(cities));
        tapRow(cities, 0);
        Activity traders = next(cities);
        assertTrue(traders instanceof TraderListActivity);
        // The "Ko" query keeps one trader and drops two others.
        search(traders, "Ko");
        assertTrue(shown(traders).contains("Ko Win"));
        assertFalse(shown(traders).contains("Aung"));
        assertFalse(shown(traders).contains("Ko Lay"));
        search(traders, "");
        // With the query cleared, each trader row again shows name, address and phone.
        assertTrue(shown(traders).containsAll(Arrays.asList("Ko Win", "Market st", "Aung", "River rd", "09-450000012")));
        tapRow(traders, 0);
        Activity trader = next(traders);
        assertTrue(trader instanceof FactoryDetailActivity);
        // The trader opens in FactoryDetailActivity. There the address and the city are joined
        // with the separator "  ၊ ".
        assertTrue(shown(trader).containsAll(Arrays.asList("Ko Win", "Market st  ၊ Mawlamyine")));
    }

    @Test
    public void rubberCatalogueLoadsEachLevelByItsParentAndOpensLeavesAndTitles() throws Exception {
        serve("industry.json");
        // MainActivity is launched directly rather than from a home tile.
        Activity main = launch(new Intent(app, MainActivity.class));
        tapRow(main, 1);
        // Row 1 of MainActivity opens the industry list. Row 0 opens the rubber categories.
        assertTrue(next(main) instanceof IndustryActivity);
        tapRow(main, 0);
        Activity categories = next(main);
        assertEquals(Arrays.asList("ရော်ဘာ", "Rubber"), shown(categories));
        // The stored category row holds the server id "r1" with its name, which shows the level
        // was saved as well as shown.
        assertEquals("[r1, Rubber]", Arrays.toString(DaoManager.createDao(app.getDatabaseOpenHelper().getConnectionSource(),
                RubberCategorys.class).queryRaw("SELECT categoryId, categoryname FROM rubbercategorys").getFirstResult()));
        tapRow(categories, 0);
        Activity subs = next(categories);
        assertEquals(Arrays.asList("Rubber", "Clones", "Soil"), shown(subs));
        tapRow(subs, 1);
        // Soil is a leaf, so tapping it opens its detail page.
        assertDetail(subs, "Soil", "Soil", "Soil text");
        tapRow(subs, 0);
        Activity item1s = next(subs);
        assertTrue(shown(item1s).containsAll(Arrays.asList("RRIM 600", "RRII 105")));
        // The title button of a list opens the detail page of the list's parent, here "Clones".
        item1s.findViewById(R.id.titleButton).performClick();
        assertDetail(item1s, "Clones", "Clones", "About clones");
        tapRow(item1s, 1);
        assertDetail(item1s, "RRII 105", "RRII 105", "RRII text");
        tapRow(item1s, 0);
        Activity item2s = next(item1s);
        assertTrue(item2s instanceof RubberItem2Activity);
        assertTrue(shown(item2s).contains("Yield"));
        tapRow(item2s, 0);
        assertDetail(item2s, "Yield", "Yield", "Yield text");
        item2s.findViewById(R.id.titleButton).performClick();
        assertDetail(item2s, "RRIM 600", "RRIM 600", "About RRIM");
        // Rows first bound to an item without image are bound again, further down, to items with one.
        assertImagesShownAtTheEnd(launch(new Intent(app, RubberSubCategoryActivity.class).putExtra("ID", "r2")));
        assertImagesShownAtTheEnd(launch(new Intent(app, RubberItem2Activity.class).putExtra("ID", "r2")));
    }

    @Test
    public void activitiesSyncAndOpenTheirTwoItemLevelsAndLeaves() throws Exception {
        serve("industry.json");
        // The activities page is launched directly and shows its Title extra first.
        Activity page = launch(new Intent(app, ActivityPageActivity.class).putExtra("Title", "Activities"));
        assertEquals(Arrays.asList("Activities", "Works", "Training"), shown(page));
        tapRow(page, 1);
        assertDetail(page, "Training", "Training", "Training text");
        tapRow(page, 0);
        Activity items = next(page);
        assertEquals(Arrays.asList("Works", "Seeds", "Field"), shown(items));
        tapRow(items, 1);
        // The detail page of a first-level item keeps the list's title in the bar and shows the
        // item as the heading.
        assertDetail(items, "Works", "Field", "Field text");
        tapRow(items, 0);
        Activity item2s = next(items);
        assertEquals(Arrays.asList("Seeds", "Seed plan", "Rainy 2019"), shown(item2s));
        tapRow(item2s, 0);
        // The same holds one level down: the bar shows "Seeds", the heading "Rainy 2019".
        assertDetail(item2s, "Seeds", "Rainy 2019", "5000 plants");
    }

    @Test
    public void industrySyncDeletesUpdatesAndAddsSinceTheNewestStoredThenOfflineListsStored() throws Exception {
        // The same intent is used for every launch below, so each one reads the rows stored by the
        // one before.
        Intent open = new Intent(app, IndustryActivity.class).putExtra("Title", "Industry");
        leaveWhileLoading(open);
        serve("industry.json");
        // This first load stores the industry.json rows.
        launch(open);
        server.stop();
        // After the second data set the list shows "Coffee beans" where "Coffee" was and adds
        // "Tea", with no other rows.
        serve("industry-update.json");
        assertEquals(Arrays.asList("Industry", "Coffee beans", "Tea"), shown(launch(open)));
        server.stop();
        // With no network and no server, the same two rows still come from the stored data.
        goOffline();
        assertEquals(Arrays.asList("Industry", "Coffee beans", "Tea"), shown(launch(open)));
    }

    /** The screen's texts, trimmed. */
    private static List<String> shown(Activity activity) {
        // Each text is trimmed, so leading spaces added to labels do not change the comparisons.
        List<String> shown = new ArrayList<>();
        for (String text : texts(activity)) {
            shown.add(text.trim());
        }
        return shown;
    }

    /** The screen `from` started last is the detail page with this bar title, heading and body. */
    private void assertDetail(Activity from, String title, String subTitle, String body) throws Exception {
        // The detail page must be the screen `from` started most recently.
        Activity detail = next(from);
        assertTrue(detail instanceof DataDetailActivity);
        assertEquals(title, ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals(subTitle, ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(body, ((TextView) detail.findViewById(R.id.txtBody)).getText().toString());
    }
}
