/*
 * Window-insets callback that sets all four paddings of the activity's bottom navigation view to
 * zero on each dispatch. It returns the same insets object, so the insets pass on unchanged.
 */
package app.wallpaper;

import android.view.View;
import android.view.WindowInsets;

import com.evleno.wallcore.DownloadActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BottomNavInsetsListener implements View.OnApplyWindowInsetsListener {

    public final DownloadActivity activity;

    public BottomNavInsetsListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        DownloadActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(insets, "insets");
        // If the activity has not yet set bottomNavigationView, this throws an
        // uninitialized-property exception and no padding is changed.
        View bottomNavigationView = activity.bottomNavigationView;
        if (bottomNavigationView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomNavigationView");
            throw null;
        }
        bottomNavigationView.setPadding(0, 0, 0, 0);
        return insets;
    }
}
