/*
 * Scrolls the fragment's list back to the first item and hides the up button.
 */
package app.wallpaper;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollTopClickListener implements View.OnClickListener {
    public final WallpaperListFragment fragment;

    public ScrollTopClickListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        WallpaperListFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Past an offset of 15000 the list jumps straight to the top instead of animating, e.g.
        // 20000 jumps while 8000 scrolls smoothly.
        if (fragment.recyclerView.computeVerticalScrollOffset() > 15000)
            fragment.recyclerView.scrollToPosition(0);
        else fragment.recyclerView.smoothScrollToPosition(0);

        fragment.upButton.hide();
    }
}
