/*
 * Robolectric tests for the wallpaper list tabs in MainActivity. Each test builds the activity and
 * takes one tab's WallpaperListFragment straight out of the ViewPager adapter. It then compares
 * the ids shown in that fragment's RecyclerView with the eight wallpapers the Backend rule
 * provides. The tests cover the order in the recent tab, reloading after the view is rebuilt,
 * switching the popular sort through its dialog, showing an error and retrying, and the random
 * tab.
 */
package app.wallpaper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import androidx.viewpager.widget.ViewPager;

import com.evleno.wallcore.MainActivity;
import com.evleno.wallcore.R;
import com.evleno.wallcore.testing.Backend;
import com.evleno.wallcore.testing.Grids;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListFragmentTest {

    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // This runs before every test, and the flag must be committed before buildActivity is
        // called; commit() writes synchronously, so the activity's first read already sees
        // firstopen=false.
        RuntimeEnvironment.getApplication().getSharedPreferences("WallcorePref", Context.MODE_PRIVATE)
                .edit().putBoolean("firstopen", false).commit();
    }

    /**
     * The adapter is cast to ListPagerAdapter and its fragments list is read by position. The
     * tests use 1 for recent, 2 for popular and 3 for random.
     */
    private static WallpaperListFragment tab(MainActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        return (WallpaperListFragment) ((ListPagerAdapter) pager.getAdapter()).fragments.get(index);
    }

    private static List<String> ids(WallpaperListFragment fragment) throws InterruptedException {
        // Grids.ids reads the ids from the fragment's grid and may block, which is why
        // InterruptedException is declared.
        return Grids.ids(fragment.recyclerView);
    }

    @Test
    public void recentTabListsTheServersWallpapersNewestFirst() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WallpaperListFragment recent = tab(activity, 1);
        // Newest first means the ids run in descending order, from "8" down to "1", shown three to
        // a row.
        assertEquals(List.of("8", "7", "6", "5", "4", "3", "2", "1"), ids(recent));
        assertEquals(3, recent.layoutManager.getSpanCount());

        // the view made anew while the fragment stays loads again; the old view's queue stops
        long volleyThreads = Backend.volleyThreads();
        // Detaching and reattaching with commitNow destroys the fragment's view and creates it
        // again at once, while the fragment itself stays. The new view must load all eight again,
        // and the Volley thread count taken before must drop back, so the old view's queue does
        // not keep running.
        activity.getSupportFragmentManager().beginTransaction().detach(recent).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(recent).commitNow();
        assertEquals(8, ids(recent).size());
        Backend.await(() -> Backend.volleyThreads() <= volleyThreads);
    }

    @Test
    public void popularTabFollowsPopularByAndTheSortDialogSwitchesIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WallpaperListFragment popular = tab(activity, 2);
        // popularby 1 (the default): most downloads among the newest five
        assertEquals(List.of("5", "8", "6", "4", "7"), ids(popular));

        MenuItem sort = new RoboMenuItem(R.id.action_popular_sort);
        // Feeding a RoboMenuItem to onOptionsItemSelected opens the sort dialog, which is then
        // fetched as the latest dialog.
        popular.onOptionsItemSelected(sort);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking row 0 before pressing the positive button selects popularby 0.
        dialog.getListView().setItemChecked(0, true);
        // Clearing the adapter first means the old five-item list cannot satisfy the next read;
        // the ids must come from the list loaded after the choice.
        popular.recyclerView.setAdapter(null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(List.of("3", "5", "1", "8", "6", "2", "4", "7"), ids(popular));
        // The default passed to getInt is 1, so the assertion only passes if 0 was actually
        // stored.
        assertEquals(0, popular.getPrefs().getInt("popularby", 1));
    }

    @Test
    public void failedLoadShowsTheErrorAndRetryLoadsAgain() throws Exception {
        // The backend is stopped before the activity is built, so the first load fails.
        backend.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WallpaperListFragment recent = tab(activity, 1);
        Backend.await(() -> recent.getErrorLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, recent.recyclerView.getVisibility());
        String message = recent.errorText.getText().toString();
        // Either error string is accepted.
        assertEquals(true, message.equals(activity.getString(R.string.unable))
                || message.equals(activity.getString(R.string.not_connected)));

        backend.start();
        // The retry button lives in the fragment's own view. It must reload the grid and hide the
        // error layout again.
        recent.getView().findViewById(R.id.retry).performClick();
        assertEquals(8, ids(recent).size());
        assertEquals(View.GONE, recent.getErrorLayout().getVisibility());
    }

    @Test
    public void randomTabListsEveryWallpaperOnce() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> ids = ids(tab(activity, 3));
        assertEquals(8, ids.size());
        // Comparing sets leaves the order free; together with the size of 8, it proves each id
        // appears exactly once.
        assertEquals(new HashSet<>(List.of("1", "2", "3", "4", "5", "6", "7", "8")), new HashSet<>(ids));
    }
}
