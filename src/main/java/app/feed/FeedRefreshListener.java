/*
 * Keeps the fragment it refreshes and sends each swipe through the same choice between loadShuffle
 * and loadPage that SheetToggleOrRetryClickListener's retry makes; unlike that retry, it leaves
 * the progress bar alone.
 */
package app.feed;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wallpaper.WallpaperListFragment;

/** Pull to refresh on a wallpaper tab: hides the error layout and loads the tab's page again. */
public final class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final WallpaperListFragment fragment;

    public FeedRefreshListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.getErrorLayout().setVisibility(View.GONE);
        // The literal is the receiver of equals, so a null pageFile does not throw; it takes the
        // loadPage branch.
        if ("shuffle.php".equals(fragment.pageFile)) {
            fragment.loadShuffle();
        } else {
            fragment.loadPage();
        }
    }
}
