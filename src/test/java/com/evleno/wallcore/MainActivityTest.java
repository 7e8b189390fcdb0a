/*
 * Checks that MainActivity builds all four tabs in a fixed order and opens on the tab index saved
 * under "tab". The toolbar title follows that tab.
 */
package com.evleno.wallcore;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheSavedTabWithAllFourTabs() {
        // Both values are committed before the activity is built. firstopen=false skips
        // onboarding, and tab 2 is POPULAR in the order asserted below.
        RuntimeEnvironment.getApplication().getSharedPreferences("WallcorePref", Context.MODE_PRIVATE)
                .edit().putBoolean("firstopen", false).putInt("tab", 2).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("CATEGORIES", tabs.getTabAt(0).getText().toString());
        assertEquals("RECENT", tabs.getTabAt(1).getText().toString());
        assertEquals("POPULAR", tabs.getTabAt(2).getText().toString());
        assertEquals("RANDOM", tabs.getTabAt(3).getText().toString());
        assertEquals("POPULAR", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
