/*
 * Toggles the "chargingcheck" preference of AutoWallpaperChanger on each click and sets the
 * checkbox to the new value. The stored preference decides the direction, not the checkbox, and a
 * missing key counts as false, so the first click turns it on.
 */
package app.wallpaper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evleno.wallcore.AutoWallpaperChanger;

import kotlin.jvm.internal.Intrinsics;

public final class ChargingCheckClickListener implements View.OnClickListener {
    public final AutoWallpaperChanger autoWallpaperChanger;
    public final CheckBox checkBox;

    public ChargingCheckClickListener(AutoWallpaperChanger autoWallpaperChanger, CheckBox checkBox) {
        this.autoWallpaperChanger = autoWallpaperChanger;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        AutoWallpaperChanger autoWallpaperChanger = this.autoWallpaperChanger;
        CompoundButton compoundButton = this.checkBox;
        Intrinsics.checkNotNullParameter(autoWallpaperChanger, "this$0");
        // If the value is true, the box is cleared and false is stored, then the method returns;
        // otherwise it falls through and sets both to true.
        if (autoWallpaperChanger.getPreferences().getBoolean("chargingcheck", false)) {
            compoundButton.setChecked(false);
            // apply() writes to disk asynchronously, but the in-memory value changes at once, so
            // the next click reads the new state.
            autoWallpaperChanger.getPreferences().edit().putBoolean("chargingcheck", false).apply();
            return;
        }
        compoundButton.setChecked(true);
        autoWallpaperChanger.getPreferences().edit().putBoolean("chargingcheck", true).apply();
    }
}
