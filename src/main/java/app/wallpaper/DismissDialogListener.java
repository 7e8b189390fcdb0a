/*
 * Stateless dialog button handler for the auto wallpaper changer that only dismisses the dialog.
 * Its single static instance is shared, so callers don't create new ones.
 */
package app.wallpaper;

import android.content.DialogInterface;

import com.evleno.wallcore.AutoWallpaperChanger;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = AutoWallpaperChanger.DEFAULT_THEME;
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        dialogInterface.dismiss();
    }
}
