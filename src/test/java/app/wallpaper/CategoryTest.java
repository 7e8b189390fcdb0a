/*
 * Robolectric tests for the category screens, run with a Backend rule that can be stopped and
 * started. They cover the category grid and shortcut buttons on MainActivity, and the two tabs and
 * count label of CategoryActivity. They also check that a rebuilt fragment view loads its list
 * again, and that an empty category or a stopped backend shows the error layout until a retry.
 */
package app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evleno.wallcore.CategoryActivity;
import com.evleno.wallcore.FavoriteActivity;
import com.evleno.wallcore.MainActivity;
import com.evleno.wallcore.OtherAppsActivity;
import com.evleno.wallcore.R;
import com.evleno.wallcore.testing.Backend;
import com.evleno.wallcore.testing.Grids;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // commit writes synchronously before any activity is built, so every test starts with
        // firstopen already false.
        RuntimeEnvironment.getApplication().getSharedPreferences("WallcorePref", Context.MODE_PRIVATE)
                .edit().putBoolean("firstopen", false).commit();
    }

    private static CategoryActivity open(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("cName", category);
        // setup takes the activity through create, start and resume, so its pager and tabs exist
        // when the test reads them.
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    private static CategoryFragment page(CategoryActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.viewPagerCategory);
        // Tabs are reached through the ListPagerAdapter's fragments list: index 0 is the RECENT
        // tab and 1 the POPULAR tab.
        return (CategoryFragment) ((ListPagerAdapter) pager.getAdapter()).fragments.get(index);
    }

    private static List<String> ids(CategoryFragment fragment) throws InterruptedException {
        return Grids.ids(fragment.recyclerView);
    }

    @Test
    public void categoriesTabOpensEachCategoryAndItsButtons() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.category_recyclerView);
        assertEquals(32, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        ((CategoryAdapter.CategoryViewHolder) grid.findViewHolderForAdapterPosition(1)).thumbView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("AMOLED", started.getStringExtra("cName"));

        // The drone shots shortcut sends the name Bv, which the next test shows CategoryActivity
        // titling DRONE SHOTS.
        activity.findViewById(R.id.drone_shots_button).performClick();
        assertEquals("Bv", shadowOf(activity).getNextStartedActivity().getStringExtra("cName"));
        activity.findViewById(R.id.favorite_cattab_button).performClick();
        assertEquals(FavoriteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.more_apps_cattab_button).performClick();
        assertEquals(OtherAppsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void droneShotsScreenListsItsRecentAndPopularWallpapersWithTheCount() throws Exception {
        CategoryActivity activity = open("Bv");
        assertEquals("DRONE SHOTS", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("RECENT", tabs.getTabAt(0).getText().toString());
        assertEquals("POPULAR", tabs.getTabAt(1).getText().toString());

        // Both tabs hold the same two wallpapers, 7 and 3, in opposite orders, and the count
        // covers the category as a whole.
        assertEquals(List.of("7", "3"), ids(page(activity, 0)));
        assertEquals(List.of("3", "7"), ids(page(activity, 1)));
        assertEquals(View.VISIBLE, activity.wallNum.getVisibility());
        assertEquals("2 wallpapers", activity.wallNum.getText().toString());

        // the page's view made anew while the fragment stays loads its list again
        CategoryFragment recent = page(activity, 0);
        // The Volley thread count is read first; the final await waits until it is back at that
        // number or below, so the reload leaves no extra request threads running.
        long volleyThreads = Backend.volleyThreads();
        // Detaching and attaching with commitNow rebuilds the fragment's view but keeps the same
        // instance, which must fetch its list again.
        activity.getSupportFragmentManager().beginTransaction().detach(recent).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(recent).commitNow();
        assertEquals(List.of("7", "3"), ids(recent));
        Backend.await(() -> Backend.volleyThreads() <= volleyThreads);
    }

    @Test
    public void emptyCategoryAndFailedLoadShowTheErrorWithoutACount() throws Exception {
        // With an empty category the error layout appears, while both the count label and the grid
        // stay hidden.
        CategoryActivity empty = open("ANIME");
        CategoryFragment recent = page(empty, 0);
        Backend.await(() -> recent.getErrorLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.wallNum.getVisibility());
        assertEquals(View.GONE, recent.recyclerView.getVisibility());

        // With the backend stopped, the NATURE load fails and must end in the same error layout
        // with no count.
        backend.stop();
        CategoryActivity failed = open("NATURE");
        CategoryFragment failedRecent = page(failed, 0);
        Backend.await(() -> failedRecent.getErrorLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.wallNum.getVisibility());

        // Once the backend is back, the retry button inside the fragment's view reloads the list,
        // and the count label reads 2 wallpapers.
        backend.start();
        failedRecent.getView().findViewById(R.id.retry).performClick();
        assertEquals(List.of("6", "2"), ids(failedRecent));
        assertEquals("2 wallpapers", failed.wallNum.getText().toString());
    }
}
