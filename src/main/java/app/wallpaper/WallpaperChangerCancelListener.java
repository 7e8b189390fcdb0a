/*
 * Dismisses whichever dialog it is attached to, regardless of the button clicked. It holds no
 * state, so the single INSTANCE can serve any number of dialogs.
 */
package app.wallpaper;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperChangerCancelListener implements DialogInterface.OnClickListener {

  public static final WallpaperChangerCancelListener INSTANCE = new WallpaperChangerCancelListener();

  public WallpaperChangerCancelListener() {
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
    dialogInterface.dismiss();
  }
}
