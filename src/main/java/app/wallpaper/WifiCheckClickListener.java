/*
 * Toggles the "wificheck" preference of AutoWallpaperChanger on each click and sets the checkbox
 * to the new value. A missing key counts as true, so with fresh settings the first click stores
 * false and unchecks the box.
 */
package app.wallpaper;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evleno.wallcore.AutoWallpaperChanger;

import kotlin.jvm.internal.Intrinsics;

public final class WifiCheckClickListener implements View.OnClickListener {
    public final AutoWallpaperChanger autoWallpaperChanger;
    public final CheckBox checkBox;

    public WifiCheckClickListener(AutoWallpaperChanger autoWallpaperChanger, CheckBox checkBox) {
        this.autoWallpaperChanger = autoWallpaperChanger;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        AutoWallpaperChanger autoWallpaperChanger = this.autoWallpaperChanger;
        CompoundButton compoundButton = this.checkBox;
        Intrinsics.checkNotNullParameter(autoWallpaperChanger, "this$0");
        // The stored value decides the direction, not the checkbox: true unchecks the box, stores
        // false and returns, and otherwise both are set to true.
        if (autoWallpaperChanger.getPreferences().getBoolean("wificheck", true)) {
            compoundButton.setChecked(false);
            autoWallpaperChanger.getPreferences().edit().putBoolean("wificheck", false).apply();
            return;
        }
        compoundButton.setChecked(true);
        autoWallpaperChanger.getPreferences().edit().putBoolean("wificheck", true).apply();
    }
}
