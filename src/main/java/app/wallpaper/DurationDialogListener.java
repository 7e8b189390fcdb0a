/*
 * Opens the duration picker for the auto wallpaper changer. While the "autochanger" preference is
 * true, it shows only a message asking the user to turn the changer off, with an okay button wired
 * to WallpaperChangerCancelListener.INSTANCE. Otherwise it shows the durations as a single-choice
 * list, with the saved "duration" index checked (5 when none is saved). The set button of that
 * list hands off to DurationClickListener.
 */
package app.wallpaper;

import android.view.View;
import android.widget.TextView;

import com.evleno.wallcore.AutoWallpaperChanger;
import com.evleno.wallcore.R;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class DurationDialogListener implements View.OnClickListener {
    public final AutoWallpaperChanger changer;
    public final String[] durations;
    public final TextView text;

    public DurationDialogListener
    (AutoWallpaperChanger changer, String[] durations, TextView text) {
        this.changer = changer;
        this.durations = durations;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        AutoWallpaperChanger changer = this.changer;
        String[] durations = this.durations;
        TextView text = this.text;
        Intrinsics.checkNotNullParameter(changer, "this$0");
        Intrinsics.checkNotNullParameter(durations, "$durationArray");
        // The flag is read once at click time, before either dialog is built, so the dialog shown
        // reflects the preference at that moment.
        boolean enabled = changer.getPreferences().getBoolean("autochanger", false);
        // Any exception thrown while building or showing either dialog is caught and dropped
        // below, so the click then has no visible effect.
        try {
            if(enabled) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(changer, 0);
                builder.setMessage("Please turn off Auto Wallpaper Changer to change duration");
                builder.setPositiveButton(R.string.okay, WallpaperChangerCancelListener.INSTANCE);
                builder.show();
            } else {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(changer, 0);
                builder.setTitle("Duration");
                builder.setSingleChoiceItems((CharSequence[]) durations, changer.getPreferences().getInt("duration", 5), null);
                builder.setPositiveButton(R.string.setdialog, new DurationClickListener(changer, text, durations));
                builder.show();
            }
        } catch(Exception ignored) {}
    }
}
