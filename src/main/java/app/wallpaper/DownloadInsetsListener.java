/*
 * Passes each window-insets dispatch to DownloadActivity.applyBottomSheetInsets along with its
 * activity. It then returns the same insets object it received.
 */
package app.wallpaper;

import android.view.View;
import android.view.WindowInsets;

import com.evleno.wallcore.DownloadActivity;

public final class DownloadInsetsListener implements View.OnApplyWindowInsetsListener {
    public final DownloadActivity activity;

    public DownloadInsetsListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        DownloadActivity.applyBottomSheetInsets(activity, windowInsets);
        return windowInsets;
    }
}
