/*
 * Stateless button handler that only closes its dialog, and any number of dialogs can share the
 * static instance.
 */
package app.wallpaper;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DismissFavoriteDialogListener implements DialogInterface.OnClickListener {
    public static final DismissFavoriteDialogListener instance = new DismissFavoriteDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog1");
        dialogInterface.dismiss();
    }
}
