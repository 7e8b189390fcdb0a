/*
 * Dismisses the clicked dialog whatever button was pressed. With no fields, the shared INSTANCE
 * can be reused across dialogs instead of creating new listeners.
 */
package app.wallpaper;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperChangerDismissListener implements DialogInterface.OnClickListener {

  public static final WallpaperChangerDismissListener INSTANCE = new WallpaperChangerDismissListener();

  public WallpaperChangerDismissListener() {
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
    dialogInterface.dismiss();
  }
}
