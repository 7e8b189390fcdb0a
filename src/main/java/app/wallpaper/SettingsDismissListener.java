/*
 * Stateless dialog button handler for the settings screen that only dismisses the dialog, and its
 * single static instance is shared.
 */
package app.wallpaper;

import android.content.DialogInterface;

import com.evleno.wallcore.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsDismissListener implements DialogInterface.OnClickListener {
    public static final SettingsDismissListener instance = new SettingsDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = SettingsActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog1");
        dialogInterface.dismiss();
    }
}
