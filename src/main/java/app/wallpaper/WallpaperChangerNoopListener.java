/*
 * Only dismisses the dialog it receives, ignoring the button index. It keeps no state, so the one
 * shared INSTANCE works for every caller.
 */
package app.wallpaper;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperChangerNoopListener implements DialogInterface.OnClickListener {

  public static final WallpaperChangerNoopListener INSTANCE = new WallpaperChangerNoopListener();

  public WallpaperChangerNoopListener() {
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
    dialogInterface.dismiss();
  }
}
