package app.wallpaper;

import android.view.View;
import android.widget.TextView;

import com.evleno.wallcore.AutoWallpaperChanger;
import com.evleno.wallcore.R;

/**
 * Opens the duration picker, or only a notice while the auto changer is on, because the duration
 * cannot change then.
 */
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
        int defaultTheme = AutoWallpaperChanger.DEFAULT_THEME;
        t9.e_2.f(changer, "this$0");
        t9.e_2.f(durations, "$durationArray");
        boolean enabled = changer.getPreferences().getBoolean("autochanger", false);
        // Exceptions while building or showing either dialog are swallowed, and the click then
        // does nothing.
        try {
            if(enabled) {
                e7.b_2 builder = new e7.b_2(changer, 0);
                builder.a.f = "Please turn off Auto Wallpaper Changer to change duration";
                builder.d(R.string.okay, WallpaperChangerCancelListener.INSTANCE);
                builder.b();
            } else {
                e7.b_2 builder = new e7.b_2(changer, 0);
                builder.a.d = "Duration";
                // Preselects the stored "duration" index, default 5. Confirming goes to
                // DurationClickListener.
                builder.e((CharSequence[]) durations, changer.getPreferences().getInt("duration", 5));
                builder.d(R.string.setdialog, new DurationClickListener(changer, text, durations));
                builder.b();
            }
        } catch(Exception ignored) {}
    }
}
