/*
 * Links the category list's swipe gesture to CategoryFragment.loadWallpapers; unlike
 * RetryOrStoreClickListener's retry, it does not make the progress bar visible.
 */
package app.refresh;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wallpaper.CategoryFragment;

/** Pull to refresh on a category tab: hides the error layout and loads the category again. */
public final class CategoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final CategoryFragment fragment;

    public CategoryRefreshListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.getErrorLayout().setVisibility(View.GONE);
        fragment.loadWallpapers();
    }
}
