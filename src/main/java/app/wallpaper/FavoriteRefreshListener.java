/*
 * Pull-to-refresh handler for the favorites screen. It hides the activity's layout (visibility 8
 * is View.GONE) before calling loadFavorites to rebuild the list.
 */
package app.wallpaper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evleno.wallcore.FavoriteActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FavoriteActivity activity;

    public FavoriteRefreshListener(FavoriteActivity favoriteActivity) {
        this.activity = favoriteActivity;
    }

    @Override
    public final void onRefresh() {
        FavoriteActivity favoriteActivity = this.activity;
        Intrinsics.checkNotNullParameter(favoriteActivity, "this$0");
        favoriteActivity.getLayout().setVisibility(8);
        favoriteActivity.loadFavorites();
    }
}
