/*
 * Drives the technical screens through the ScreenTest helpers, tapping rows as a finger would and
 * checking which screen class opens next and which texts it shows. Tests that cover loading first
 * call leaveWhileLoading or searchWhileLoading, because startLoading points ApiConfig.URL at a
 * socket that never answers and a later serve points it back at the real backend. The last test
 * runs two syncs against different data files and then goes offline, so each step depends on what
 * the app stored in the step before.
 */
package com.dranolin.perennialcropsdivision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Home tiles 2 and 3: technical guides, questions and answers, technical services. */
@RunWith(RobolectricTestRunner.class)
public class TechnicalTest extends ScreenTest {

    @Test
    public void technicalGuidesGoDownFiveLevelsShowingEachParentsDescription() throws Exception {
        // The category screen is destroyed while its request is still pending, and the helper
        // checks that every dialog it opened is closed. This has to come before serve, which
        // repoints the URL.
        leaveWhileLoading(new Intent(RuntimeEnvironment.getApplication(), TechnicalCategoryActivity.class).putExtra("Title", "t"));
        serve("technical.json");
        // openTile clicks the second home tile, launches the intent it starts, and waits in settle
        // until no Retrofit thread is busy.
        Activity categories = openTile(2);
        assertTrue(categories instanceof TechnicalCategoryActivity);
        // containsAll ignores order and any other texts on the screen, such as those outside the
        // rows.
        assertTrue(texts(categories).containsAll(Arrays.asList("Rubber", "Coffee")));

        tapRow(categories, 0);
        Activity items = next(categories);
        assertEquals(TechnicalItem1Activity.class, items.getClass());
        // This is an exact list in layout order, so any extra visible text or a change in row
        // order makes it fail.
        assertEquals(Arrays.asList("Rubber", "အမေး နှင့် အဖြေများ", "Growing"), texts(items));

        // Row 1 leads down the five levels. Row 0 of this screen opens the question list, as the
        // next test shows.
        tapRow(items, 1);
        Activity screen = next(items);
        String[] descriptions = {"Level one notes", "Level two notes", "Level three notes", "Level four notes"};
        List<Class<?>> levels = Arrays.asList(TechnicalItem2Activity.class, TechnicalItem3Activity.class,
                TechnicalItem4Activity.class, TechnicalItem5Activity.class);
        Activity level5 = null;
        // Each pass checks the level's class and its parent's description, then descends through
        // row 0. level5 is assigned before the tap, so after the pass with i=3 it holds the
        // TechnicalItem5Activity screen while screen holds the detail screen.
        for (int i = 0; i < 4; i++) {
            assertEquals(levels.get(i), screen.getClass());
            assertTrue(texts(screen).contains(descriptions[i]));
            level5 = screen;
            tapRow(screen, 0);
            screen = next(screen);
        }
        assertEquals(DataDetailActivity.class, screen.getClass());
        assertEquals(Arrays.asList("Checking", "Water test", "Floating seeds are bad."), texts(screen));
        // A subcategory row of level 5 opens the level-four screen with the rows under it.
        tapRow(level5, 1);
        Activity below = next(level5);
        assertEquals(TechnicalItem4Activity.class, below.getClass());
        assertEquals(Arrays.asList("Sorting", "Sink test"), texts(below));

        // The categories screen is still usable after the deeper screens. next takes the intent
        // this tap starts, so each tap needs its own next.
        tapRow(categories, 1);
        Activity coffee = next(categories);
        assertTrue(texts(coffee).contains("\u1016\u103d\u1036 \u1037\u1016\u103c\u102d\u102f\u1038\u101b\u1031\u1038"));
        // This scrolls at most 200 steps of 40 px, then checks every attached row. It passes only
        // if the data file gives the last items images.
        assertImagesShownAtTheEnd(coffee);
    }

    @Test
    public void questionsNarrowWithTheSearchOpenTheRowShownAndComeBackWhenCleared() throws Exception {
        // The Title and ID extras are set directly, so these loading checks skip the home
        // navigation.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QuestionAnswersActivity.class)
                .putExtra("Title", "q").putExtra("ID", "t1q");
        // silent is closed before the query is typed, so the pending request fails during the
        // search. The check passes as long as nothing throws.
        searchWhileLoading(open, "tap");
        leaveWhileLoading(open);
        serve("technical.json");
        Activity categories = openTile(2);
        tapRow(categories, 0);
        Activity items = next(categories);
        tapRow(items, 0);
        Activity questions = next(items);
        assertEquals(QuestionAnswersActivity.class, questions.getClass());
        List<String> all = Arrays.asList("When to plant?", "When to tap latex?", "When to feed?");
        assertTrue(texts(questions).containsAll(all));

        search(questions, "tap");
        assertTrue(texts(questions).contains("When to tap latex?"));
        assertFalse(texts(questions).contains("When to plant?"));
        // With the filter applied, position 0 is the only match, as the detail texts show.
        tapRow(questions, 0);
        Activity detail = next(questions);
        assertEquals(QuestionAndAnswerDetailActivity.class, detail.getClass());
        List<String> shown = texts(detail);
        assertTrue(shown.contains("အမေး  :  When to tap latex?"));
        assertTrue(shown.contains("အဖြေ :  Early morning."));
        // One page while one row is shown means the detail screen pages over the filtered rows,
        // not all three.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());

        // Clearing the query must bring back all three rows. Position 0 then opens the first
        // question again.
        search(questions, "");
        assertTrue(texts(questions).containsAll(all));
        tapRow(questions, 0);
        assertTrue(texts(next(questions)).contains("အမေး  :  When to plant?"));
    }

    @Test
    public void technicalServicesOpenDetailsPhotosSubItemsAndTheVideo() throws Exception {
        serve("technical.json");
        Activity services = openTile(3);
        assertTrue(services instanceof TechnicalServiceActivity);
        // The first shown text is skipped. The next three must be the service rows, in this order.
        assertEquals(Arrays.asList("Nurseries", "Rubber - ဓါတ်ပုံများ", "Rubber - ဗီဒီယိုများ"),
                texts(services).subList(1, 4));

        tapRow(services, 0);
        Activity nurseries = next(services);
        tapRow(nurseries, 0);
        Activity detail = next(nurseries);
        assertEquals(TechnicalServiceDetailActivity.class, detail.getClass());
        assertTrue(texts(detail).containsAll(Arrays.asList("Central nursery", "Seedlings for sale", "Mawlamyine", "057-21236")));

        tapRow(services, 1);
        Activity photos = next(services);
        tapRow(photos, 0);
        Activity album = next(photos);
        assertEquals(DataDetailActivity.class, album.getClass());
        assertTrue(texts(album).containsAll(Arrays.asList("Farm photos", "Farm in Mawlamyine")));
        // The album must page over exactly two photos.
        assertEquals(2, ((ViewPager) album.findViewById(R.id.pager)).getAdapter().getCount());
        // The second photo row opens a screen with rows of its own instead of a detail screen.
        tapRow(photos, 1);
        Activity training = next(photos);
        assertEquals(TechnicalService3Activity.class, training.getClass());
        assertTrue(texts(training).containsAll(Arrays.asList("Training courses", "2019 course")));
        tapRow(training, 0);
        Activity course = next(training);
        assertEquals(DataDetailActivity.class, course.getClass());
        assertTrue(texts(course).contains("Hpa-an course"));

        tapRow(services, 2);
        Activity videos = next(services);
        tapRow(videos, 0);
        Activity video = next(videos);
        assertEquals(VideoDetailActivity.class, video.getClass());
        assertTrue(texts(video).contains("Tapping video"));
        // The web view's last loaded URL must be the embed address for the video.
        assertEquals("https://www.youtube.com/embed/aqz-KE-bpKQ",
                shadowOf((WebView) video.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void secondSyncDeletesUpdatesAndAddsAsEachSaveSaysAndOfflineListsWhatIsStored() throws Exception {
        // The first sync stores categories and services from technical.json. Opening tile 3 here
        // is needed so the services are stored before the second sync.
        serve("technical.json");
        assertFalse(texts(openTile(2)).contains("Pepper"));
        openTile(3);
        // The new server runs on a new port and serve repoints ApiConfig.URL. The app's next sync
        // gets only records updated after its stored date.
        server.stop();
        serve("technical-changes.json");

        // Categories: a known id with status 1 goes, another is rewritten, a new id comes in only with status 0.
        Activity categories = openTile(2);
        // Pepper was absent before this sync and must still be absent in this exact list.
        assertEquals(Arrays.asList("Rubber trees", "Tea"), texts(categories).subList(1, texts(categories).size()));
        // Level 3: the known id with status 1 goes, a new id comes in only with status 0.
        tapRow(categories, 0);
        Activity items = next(categories);
        // From row 1, the level-two screen's row 0 reaches level three, whose texts must match
        // exactly.
        tapRow(items, 1);
        Activity level2 = next(items);
        tapRow(level2, 0);
        assertEquals(Arrays.asList("Nursery", "Level two notes", "Grafting"), texts(next(level2)));
        // Services: stored under the server's updatedAt, newest first.
        Activity services = openTile(3);
        assertEquals(Arrays.asList("Rubber - ဗီဒီယိုများ 2019", "Markets", "Nurseries"),
                texts(services).subList(1, texts(services).size()));

        // No server answers and there is no active network, so the list can only come from what
        // the two syncs stored.
        server.stop();
        goOffline();
        Activity offline = openTile(2);
        assertEquals(Arrays.asList("Rubber trees", "Tea"), texts(offline).subList(1, texts(offline).size()));
    }
}
