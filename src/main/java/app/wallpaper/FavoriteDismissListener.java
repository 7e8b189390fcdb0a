/*
 * Stateless dialog button handler for the favorites screen that only dismisses the dialog, and its
 * single static instance is shared.
 */
package app.wallpaper;

import android.content.DialogInterface;

import com.evleno.wallcore.FavoriteActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteDismissListener implements DialogInterface.OnClickListener {
    public static final FavoriteDismissListener instance = new FavoriteDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = FavoriteActivity.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog1");
        dialogInterface.dismiss();
    }
}
