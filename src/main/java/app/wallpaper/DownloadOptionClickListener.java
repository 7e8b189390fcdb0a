/*
 * Turns a tap in the download options dialog into a background download task. The clicked view's
 * id picks the target number passed to DownloadWallpaperBackground, and the useOriginal flag picks
 * which bitmap, flag and filter string go with it; every other argument is read from the
 * activity's fields at click time. Each of the six branches checks the same activity fields and
 * builds one task. A shared tail then stores that task on the activity, starts it and closes the
 * dialog.
 */
package app.wallpaper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evleno.wallcore.DownloadActivity;
import com.evleno.wallcore.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Starts a wallpaper download task for the picked target:
 * home screen (1), lock screen (2) or otherwise both (3).
 * Unless useOriginal is set, the edited bitmap and its filter values are passed;
 * otherwise the original bitmap is used without filter values.
 * The task is stored on the activity and the dialog is dismissed.
 */
public final class DownloadOptionClickListener implements View.OnClickListener {

  /**
   * Fixed when the listener is built. When true, the task gets getOriginalBitmap, a false flag and
   * an empty filter string; when false, it gets getEffectedBitmap, a true flag and the joined
   * filter values.
   */
  public final boolean useOriginal;

  /**
   * Supplies the bitmaps, wallpaperData, wallpaperUrl, progress bar, dialog text, button layout
   * and filterValues, and receives the new task in its saveTask field.
   */
  public final DownloadActivity activity;

  /**
   * The dialog that is dismissed at the end of each click that gets past the field checks.
   */
  public final AlertDialog dialog;

  public DownloadOptionClickListener(boolean showsOriginal, DownloadActivity downloadActivity, AlertDialog optionsDialog) {
    useOriginal = showsOriginal;
    activity = downloadActivity;
    dialog = optionsDialog;
  }

  @Override
  public final void onClick(View view) {
    boolean showsOriginal = useOriginal;
    DownloadActivity this$0 = activity;
    AlertDialog builder = dialog;
    // Fails fast with an exception naming the value if the activity, the dialog or the clicked
    // view is null, before any activity field is read.
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullParameter(builder, "$builder");
    Intrinsics.checkNotNullParameter(view, "v1");
    DownloadWallpaperBackground task;
    // Target 1 is used for the homescreen id, 2 for lockscreen, and 3 for any other id that
    // reaches this listener.
    if (view.getId() == R.id.homescreen) {
      if (!showsOriginal) {
        Bitmap bitmap = this$0.getEffectedBitmap();
        Wallpaper wallpaperData = this$0.wallpaperData;
        // A null wallpaperData aborts the whole click with an UninitializedPropertyAccessException
        // naming wallpaperDataObject, so no task is created or stored.
        if (wallpaperData == null) {
          Intrinsics.throwUninitializedPropertyAccessException("wallpaperDataObject");
          throw null;
        }
        String category = wallpaperData.getCategory();
        // The field is read and checked again for getWallId, with the same failure if it is null.
        Wallpaper wallpaperData2 = this$0.wallpaperData;
        if (wallpaperData2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("wallpaperDataObject");
          throw null;
        }
        String wallId = wallpaperData2.getWallId();
        // The full-size image address is a fixed prefix with wallpaperUrl appended as is; by Java
        // string rules, a null wallpaperUrl would become the text "null".
        String url = "https://cdn.wallpapers.example/walls/full/" + this$0.wallpaperUrl;
        ProgressBar imagePB = this$0.progressBar;
        // The progress bar, dialog text and button layout are all handed to the task; any one that
        // is null aborts the click with an exception naming its property.
        if (imagePB == null) {
          Intrinsics.throwUninitializedPropertyAccessException("progressBar");
          throw null;
        }
        TextView successText = this$0.dialogText;
        if (successText == null) {
          Intrinsics.throwUninitializedPropertyAccessException("dialogText");
          throw null;
        }
        View buttonLayout = this$0.buttonLayout;
        if (buttonLayout == null) {
          Intrinsics.throwUninitializedPropertyAccessException("buttonLayout");
          throw null;
        }
        // Target 1 with the edited flag true. The leading "" makes every + a string join, so the
        // four filter values are concatenated with no separator. For example, if they were the
        // ints 1, 20, 3 and 4, the string would be "12034" rather than their sum 28.
        task = new DownloadWallpaperBackground(this$0, bitmap, category, wallId, url, 1, imagePB, successText, buttonLayout, true, "" + this$0.filterValues[0] + this$0.filterValues[1] + this$0.filterValues[2] + this$0.filterValues[3]);
      } else {
        // With useOriginal set, the original bitmap is passed with the false flag and an empty filter
        // string, so no filter values reach the task.
        Bitmap bitmap = this$0.getOriginalBitmap();
        Wallpaper wallpaperData = this$0.wallpaperData;
        if (wallpaperData == null) {
          Intrinsics.throwUninitializedPropertyAccessException("wallpaperDataObject");
          throw null;
        }
        String category = wallpaperData.getCategory();
        Wallpaper wallpaperData2 = this$0.wallpaperData;
        if (wallpaperData2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("wallpaperDataObject");
          throw null;
        }
        String wallId = wallpaperData2.getWallId();
        String url = "https://cdn.wallpapers.example/walls/full/" + this$0.wallpaperUrl;
        ProgressBar imagePB = this$0.progressBar;
        if (imagePB == null) {
          Intrinsics.throwUninitializedPropertyAccessException("progressBar");
          throw null;
        }
        TextView successText = this$0.dialogText;
        if (successText == null) {
          Intrinsics.throwUninitializedPropertyAccessException("dialogText");
          throw null;
        }
        View buttonLayout = this$0.buttonLayout;
        if (buttonLayout == null) {
          Intrinsics.throwUninitializedPropertyAccessException("buttonLayout");
          throw null;
        }
        // Same target 1, but with false and an empty string in place of the filter values.
        task = new DownloadWallpaperBackground(this$0, bitmap, category, wallId, url, 1, imagePB, successText, buttonLayout, false, "");
      }
    }
    else if (view.getId() == R.id.lockscreen) {
      // Lockscreen branch: the same checks as above, with target 2.
      if (!showsOriginal) {
        Bitmap bitmap = this$0.getEffectedBitmap();
        Wallpaper wallpaperData = this$0.wallpaperData;
        if (wallpaperData == null) {
          Intrinsics.throwUninitializedPropertyAccessException("wallpaperDataObject");
          throw null;
        }
        String category = wallpaperData.getCategory();
        Wallpaper wallpaperData2 = this$0.wallpaperData;
        if (wallpaperData2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("wallpaperDataObject");
          throw null;
        }
        String wallId = wallpaperData2.getWallId();
        String url = "https://cdn.wallpapers.example/walls/full/" + this$0.wallpaperUrl;
        ProgressBar imagePB = this$0.progressBar;
        if (imagePB == null) {
          Intrinsics.throwUninitializedPropertyAccessException("progressBar");
          throw null;
        }
        TextView successText = this$0.dialogText;
        if (successText == null) {
          Intrinsics.throwUninitializedPropertyAccessException("dialogText");
          throw null;
        }
        View buttonLayout = this$0.buttonLayout;
        if (buttonLayout == null) {
          Intrinsics.throwUninitializedPropertyAccessException("buttonLayout");
          throw null;
        }
        // Target 2 with the joined filter values, built exactly as for the home screen.
        task = new DownloadWallpaperBackground(this$0, bitmap, category, wallId, url, 2, imagePB, successText, buttonLayout, true, "" + this$0.filterValues[0] + this$0.filterValues[1] + this$0.filterValues[2] + this$0.filterValues[3]);
      } else {
        Bitmap bitmap = this$0.getOriginalBitmap();
        Wallpaper wallpaperData = this$0.wallpaperData;
        if (wallpaperData == null) {
          Intrinsics.throwUninitializedPropertyAccessException("wallpaperDataObject");
          throw null;
        }
        String category = wallpaperData.getCategory();
        Wallpaper wallpaperData2 = this$0.wallpaperData;
        if (wallpaperData2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("wallpaperDataObject");
          throw null;
        }
        String wallId = wallpaperData2.getWallId();
        String url = "https://cdn.wallpapers.example/walls/full/" + this$0.wallpaperUrl;
        ProgressBar imagePB = this$0.progressBar;
        if (imagePB == null) {
          Intrinsics.throwUninitializedPropertyAccessException("progressBar");
          throw null;
        }
        TextView successText = this$0.dialogText;
        if (successText == null) {
          Intrinsics.throwUninitializedPropertyAccessException("dialogText");
          throw null;
        }
        View buttonLayout = this$0.buttonLayout;
        if (buttonLayout == null) {
          Intrinsics.throwUninitializedPropertyAccessException("buttonLayout");
          throw null;
        }
        // Target 2 with the original bitmap and no filter values.
        task = new DownloadWallpaperBackground(this$0, bitmap, category, wallId, url, 2, imagePB, successText, buttonLayout, false, "");
      }
    }
    else {
      // Fallback for any other clicked id: the same steps with target 3.
      if (!showsOriginal) {
        Bitmap bitmap = this$0.getEffectedBitmap();
        Wallpaper wallpaperData = this$0.wallpaperData;
        if (wallpaperData == null) {
          Intrinsics.throwUninitializedPropertyAccessException("wallpaperDataObject");
          throw null;
        }
        String category = wallpaperData.getCategory();
        Wallpaper wallpaperData2 = this$0.wallpaperData;
        if (wallpaperData2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("wallpaperDataObject");
          throw null;
        }
        String wallId = wallpaperData2.getWallId();
        String url = "https://cdn.wallpapers.example/walls/full/" + this$0.wallpaperUrl;
        ProgressBar imagePB = this$0.progressBar;
        if (imagePB == null) {
          Intrinsics.throwUninitializedPropertyAccessException("progressBar");
          throw null;
        }
        TextView successText = this$0.dialogText;
        if (successText == null) {
          Intrinsics.throwUninitializedPropertyAccessException("dialogText");
          throw null;
        }
        View buttonLayout = this$0.buttonLayout;
        if (buttonLayout == null) {
          Intrinsics.throwUninitializedPropertyAccessException("buttonLayout");
          throw null;
        }
        // Target 3 with the edited bitmap and the joined filter values.
        task = new DownloadWallpaperBackground(this$0, bitmap, category, wallId, url, 3, imagePB, successText, buttonLayout, true, "" + this$0.filterValues[0] + this$0.filterValues[1] + this$0.filterValues[2] + this$0.filterValues[3]);
      } else {
        Bitmap bitmap = this$0.getOriginalBitmap();
        Wallpaper wallpaperData = this$0.wallpaperData;
        if (wallpaperData == null) {
          Intrinsics.throwUninitializedPropertyAccessException("wallpaperDataObject");
          throw null;
        }
        String category = wallpaperData.getCategory();
        Wallpaper wallpaperData2 = this$0.wallpaperData;
        if (wallpaperData2 == null) {
          Intrinsics.throwUninitializedPropertyAccessException("wallpaperDataObject");
          throw null;
        }
        String wallId = wallpaperData2.getWallId();
        String url = "https://cdn.wallpapers.example/walls/full/" + this$0.wallpaperUrl;
        ProgressBar imagePB = this$0.progressBar;
        if (imagePB == null) {
          Intrinsics.throwUninitializedPropertyAccessException("progressBar");
          throw null;
        }
        TextView successText = this$0.dialogText;
        if (successText == null) {
          Intrinsics.throwUninitializedPropertyAccessException("dialogText");
          throw null;
        }
        View buttonLayout = this$0.buttonLayout;
        if (buttonLayout == null) {
          Intrinsics.throwUninitializedPropertyAccessException("buttonLayout");
          throw null;
        }
        // Target 3 with the original bitmap and no filter values.
        task = new DownloadWallpaperBackground(this$0, bitmap, category, wallId, url, 3, imagePB, successText, buttonLayout, false, "");
      }
    }
    // Stored before execute so the activity holds the task from the moment it starts; any earlier
    // saveTask is overwritten.
    this$0.saveTask = task;
    task.execute();
    // Reached only when no field check threw, so a failed click leaves the dialog open and
    // saveTask unchanged.
    builder.dismiss();
  }
}
