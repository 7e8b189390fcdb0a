/*
 * Computes a horizontal offset from the preview image's width and the display width, then applies
 * it to the activity's scroll view.
 */
package app.wallpaper;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.evleno.wallcore.DownloadActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * This class just scrolls horizontal scroll view to center of image
 */
public final class ImageCenterRunnable implements Runnable {

  public final DownloadActivity activity;

  public final DisplayMetrics metrics;

  public ImageCenterRunnable(DownloadActivity downloadActivity, DisplayMetrics displayMetrics) {
    activity = downloadActivity;
    metrics = displayMetrics;
  }

  @Override
  public final void run() {
    DownloadActivity this$0 = activity;
    DisplayMetrics displayMetrics = metrics;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    HorizontalScrollView scrollView = this$0.imageScroll;
    Intrinsics.checkNotNull(scrollView);
    View image = this$0.previewImage;
    if (image != null) {
      // The offset is half the image width minus half the screen width. For example, a 2000 px
      // image on a 1080 px screen scrolls to 1000 - 540 = 460. getWidth is 0 before layout, so
      // this only centres the image once the view has been measured.
      scrollView.scrollTo(image.getWidth() / 2 - displayMetrics.widthPixels / 2, 0);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("image");
      throw null;
    }
  }
}
