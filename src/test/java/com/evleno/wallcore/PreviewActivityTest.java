/*
 * Drives the first-launch onboarding under Robolectric: on a first open MainActivity finishes and
 * starts PreviewActivity, and each page of PreviewActivity writes its choice of tab, grid size or
 * theme into the WallcorePref preferences. The tests read those preferences back directly. The
 * first test also starts MainActivity again to check that the stored choices take effect.
 */
package com.evleno.wallcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    /**
     * Uses the same preferences file that the activities write, so these reads see exactly what
     * the activities stored.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("WallcorePref", Context.MODE_PRIVATE);
    }

    /**
     * Goes through MainActivity instead of starting PreviewActivity directly, so every test also
     * proves the first-open redirect and hands PreviewActivity the intent that MainActivity built.
     */
    private static PreviewActivity firstLaunch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        return Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
    }

    @Test
    public void onboardingStoresEachChoiceAndOpensMainActivityWithThem() {
        PreviewActivity preview = firstLaunch();
        View pager = preview.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, preview.getWelcomeLayout().getVisibility());
        assertEquals(View.INVISIBLE, pager.getVisibility());
        // The pager starts hidden behind the welcome layout. Advancing the paused main looper by 3
        // s of simulated time runs the activity's delayed switch, after which the welcome layout
        // is gone and the pager shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, preview.getWelcomeLayout().getVisibility());
        assertEquals(View.VISIBLE, pager.getVisibility());

        // A page stores its choice as soon as its radio button is checked, so each check here
        // comes before the click that leaves the page.
        View next = preview.findViewById(R.id.nextButton);
        ((RadioGroup) preview.findViewById(R.id.radiogroup_tab)).check(R.id.popular);
        next.performClick();
        // After the first next click the previous button must be visible.
        assertEquals(View.VISIBLE, preview.getPreviousButton().getVisibility());
        ((RadioGroup) preview.findViewById(R.id.radiogroup_grid)).check(R.id.twobytwo);
        next.performClick();
        // Going back a page and then forward again must not reset the two by two choice, which the
        // gridsize assertion below checks.
        preview.getPreviousButton().performClick();
        next.performClick();
        ((RadioGroup) preview.findViewById(R.id.radiogroup_theme)).check(R.id.radio_light);
        // This fourth next click, on the theme page, ends onboarding: the preview clears
        // firstopen, starts MainActivity and finishes.
        next.performClick();

        assertFalse(prefs().getBoolean("firstopen", true));
        // The stored codes are 2 for the popular tab, 2 for two by two and 3 for light, the same
        // codes the other two tests map.
        assertEquals(2, prefs().getInt("tab", -1));
        assertEquals(2, prefs().getInt("gridsize", -1));
        assertEquals(3, prefs().getInt("theme", -1));
        assertEquals(MainActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());

        // This MainActivity start passes the first-open check and must apply the stored choices: a
        // toolbar titled POPULAR and a second pager fragment whose grid has 2 columns.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("POPULAR", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(2, ((app.wallpaper.WallpaperListFragment) ((app.wallpaper.ListPagerAdapter)
                ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).fragments.get(1)).layoutManager.getSpanCount());
    }

    @Test
    public void themePageReadsAndWritesTheCodesTheAppUses() {
        // Theme code 1 is stored before launch, so the theme page must preselect its button from
        // the preference, here radio_system.
        prefs().edit().putInt("theme", 1).commit();
        PreviewActivity preview = firstLaunch();
        RadioGroup themes = preview.findViewById(R.id.radiogroup_theme);
        assertEquals(R.id.radio_system, themes.getCheckedRadioButtonId());
        // Each pair holds a button id and the code it must store. The codes are written on the
        // check alone, with no next click, and the last pair brings the preference back to 1.
        int[][] choices = {{R.id.radio_amoled, 2}, {R.id.radio_light, 3}, {R.id.radio_walptheme, 0}, {R.id.radio_system, 1}};
        for (int[] choice : choices) {
            themes.check(choice[0]);
            assertEquals(choice[1], prefs().getInt("theme", -1));
        }
        // Storing 2 and launching again tests the read side with a second value, which must select
        // radio_amoled.
        prefs().edit().putInt("theme", 2).commit();
        assertEquals(R.id.radio_amoled, ((RadioGroup) firstLaunch().findViewById(R.id.radiogroup_theme)).getCheckedRadioButtonId());
    }

    @Test
    public void gridPageStoresOneToFour() {
        // With no gridsize stored, the grid page starts on three by three.
        RadioGroup grid = firstLaunch().findViewById(R.id.radiogroup_grid);
        assertEquals(R.id.threebythree, grid.getCheckedRadioButtonId());
        int[] ids = {R.id.onebyone, R.id.twobytwo, R.id.threebythree, R.id.fourbyfour};
        // Button index i stores i + 1, so fourbyfour at index 3 stores 4.
        for (int i = 0; i < ids.length; i++) {
            grid.check(ids[i]);
            assertEquals(i + 1, prefs().getInt("gridsize", -1));
        }
    }
}
