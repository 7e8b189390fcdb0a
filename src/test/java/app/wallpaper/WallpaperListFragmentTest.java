package app.wallpaper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.evleno.wallcore.MainActivity;
import com.evleno.wallcore.R;
import com.evleno.wallcore.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListFragmentTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("WallcorePref", Context.MODE_PRIVATE)
                .edit().putBoolean("firstopen", false).commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static WallpaperListFragment tab(MainActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        return (WallpaperListFragment) ((ListPagerAdapter) pager.getAdapter()).fragments.get(index);
    }

    private static List<String> ids(WallpaperListFragment fragment) throws InterruptedException {
        Backend.await(() -> fragment.recyclerView.getAdapter() != null);
        List<String> ids = new ArrayList<>();
        for (Wallpaper w : ((WallpaperAdapter) fragment.recyclerView.getAdapter()).wallpapers) ids.add(w.wallId);
        return ids;
    }

    @Test
    public void recentTabListsTheServersWallpapersNewestFirst() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WallpaperListFragment recent = tab(activity, 1);
        assertEquals(List.of("8", "7", "6", "5", "4", "3", "2", "1"), ids(recent));
        assertEquals(3, recent.layoutManager.getSpanCount());
    }
}
