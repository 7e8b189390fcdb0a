/*
 * The kind picks between two actions. One toggles a DownloadActivity bottom sheet between two
 * state values. The other retries a WallpaperListFragment load. The toggle reads the sheet's
 * current state on every click, so repeated clicks alternate, and the retry uses the same loader
 * choice as FeedRefreshListener but also shows the progress bar.
 */
package app.wallpaper;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.evleno.wallcore.DownloadActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener serves two targets. Kind 0 expects a DownloadActivity and any other kind a
 * WallpaperListFragment; a mismatched target fails the cast.
 */
public final class SheetToggleOrRetryClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public SheetToggleOrRetryClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0: {
                DownloadActivity activity = (DownloadActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // bottomSheetBehavior must be assigned before the first click. If it is null, the
                // Kotlin helper throws and the throw null after it is unreachable.
                BottomSheetBehavior bottomSheetBehavior = activity.bottomSheetBehavior;
                if(bottomSheetBehavior == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                    throw null;
                }
                // Flips between two values: when the state is 3 it passes 4, otherwise it passes 3.
                if(bottomSheetBehavior.getState() == 3) {
                    bottomSheetBehavior.setState(4);
                } else {
                    bottomSheetBehavior.setState(3);
                }
                break;
            }
            default: {
                WallpaperListFragment fragment = (WallpaperListFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Hides the error layout and shows the progress bar before retrying. The
                // "shuffle.php" page retries through loadShuffle; every other page retries through
                // loadPage.
                fragment.getErrorLayout().setVisibility(8);
                View progressBar = fragment.progressBar;
                if(progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                progressBar.setVisibility(0);
                // areEqual is null-safe, so a null pageFile uses loadPage instead of throwing.
                if(Intrinsics.areEqual(fragment.pageFile, "shuffle.php")) {
                    fragment.loadShuffle();
                } else {
                    fragment.loadPage();
                }
            }
        }
    }
}
