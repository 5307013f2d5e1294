/*
 * Drives the home screen under Robolectric: the six tiles and the screen each one opens, and the
 * font size chosen from the options menu. The inherited helpers home, texts, next and the TILES
 * ids do the launching and reading. The font test goes from the home's menu to
 * LanguageSettingActivity. It then brings the same home activity back through stop and restart, so
 * the size has to be applied on the way back to the foreground, not only when the screen is
 * created.
 */
package com.dranolin.perennialcropsdivision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ScreenTest {

    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void launcherShowsTheSixTilesAndEachOpensItsScreen() throws Exception {
        // The screens open against the empty.json data set, so this test checks labels and
        // navigation only.
        serve("empty.json");
        Activity home = home();
        assertTrue(home instanceof HomePageActivity);
        List<String> texts = texts(home);
        assertTrue(texts.contains(((TextView) home.findViewById(R.id.title)).getText().toString()));
        assertTrue(((TextView) home.findViewById(R.id.title)).getText().toString().startsWith("စိုက်ပျိုးရေး"));
        // The labels and screens lists line up with TILES by index: tile i must show labels[i] and
        // open screens[i].
        List<String> labels = Arrays.asList("ဌာနခွဲ အကြောင်း", "နှစ်ရှည်သီးနှံ စိုက်ပျိုးခြင်းဆိုင်ရာ နည်းပညာများ",
                "နည်းပညာ ဝန်ဆောင်မှုများ", "စျေးကွက် သတင်းအချက်အလက်များ", "စစ်တမ်းဖြည့်မည်",
                "နှစ်ရှည်သီးနှံ အခြေခံ စက်မှုလုပ်ငန်းများ");
        List<Class<?>> screens = Arrays.asList(AboutPCDActivity.class, TechnicalCategoryActivity.class,
                TechnicalServiceActivity.class, MarketInfoActivity.class, SurvayForm1Activity.class, IndustryActivity.class);
        for (int i = 0; i < 6; i++) {
            // A tile may show its label with a leading space, so both forms are accepted.
            assertTrue(texts.contains(labels.get(i)) || texts.contains(" " + labels.get(i)));
            home.findViewById(TILES[i]).performClick();
            // next(home) gives the activity that this click started. Each tile is clicked from the
            // same home in turn.
            Activity screen = next(home);
            assertEquals(screens.get(i), screen.getClass());
            // The opened screen gets the label as its "Title" extra. trim removes the leading
            // space that some tiles add.
            assertEquals(labels.get(i), screen.getIntent().getStringExtra("Title").trim());
        }
    }

    @Test
    public void largeFontChosenInTheMenuIsAppliedBackOnTheHome() throws Exception {
        // setup takes the home through create, start and resume.
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
        // With nothing chosen yet, the font status is 2.
        assertEquals(2, app.getFontStatus());
        shadowOf(home.get()).clickMenuItem(R.id.action_settings);
        // The intent the menu item started is replayed into a LanguageSettingActivity built here.
        Intent settings = shadowOf(home.get()).getNextStartedActivity();
        LanguageSettingActivity language = Robolectric.buildActivity(LanguageSettingActivity.class, settings).setup().get();
        ((RadioButton) language.findViewById(R.id.radioLarge)).performClick();
        // The large choice is stored as 3 under "fontsetting" in the "PCD" preferences. The 0 is
        // only the fallback when the key is missing.
        assertEquals(3, app.getSharedPreferences("PCD", 0).getInt("fontsetting", 0));

        // A full round trip back to the foreground. The home must pick up the stored value here,
        // without being created again.
        home.pause().stop().restart().start().resume();
        assertEquals(3, app.getFontStatus());
        // 20 sp converted to pixels at the test display's scale. At a scale of 1 this is 20.0
        // pixels.
        float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, app.getResources().getDisplayMetrics());
        assertEquals(large, ((TextView) home.get().findViewById(R.id.txtLabel1)).getTextSize(), 0.01);
    }
}
