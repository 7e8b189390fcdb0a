/*
 * Closes the dialog that received the click and ignores the button index. Being stateless, one
 * shared INSTANCE is enough for every dialog that uses it.
 */
package app.wallpaper;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperChangerCloseListener implements DialogInterface.OnClickListener {

  public static final WallpaperChangerCloseListener INSTANCE = new WallpaperChangerCloseListener();

  public WallpaperChangerCloseListener() {
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    Intrinsics.checkNotNullParameter(dialogInterface, "dialogInterface");
    dialogInterface.dismiss();
  }
}
