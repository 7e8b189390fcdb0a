package app.wallpaper;

import android.view.View;
import android.widget.TextView;

import com.evleno.wallcore.AutoWallpaperChanger;
import com.evleno.wallcore.R;

/**
 * Opens the "Apply On" picker. Unlike source and duration, it is not blocked while the auto
 * changer is on.
 */
public final class ApplyOnDialogListener implements View.OnClickListener {
    public final String[] options;
    public final TextView text;
    public final AutoWallpaperChanger changer;

    public ApplyOnDialogListener
    (AutoWallpaperChanger changer, String[] options, TextView text) {
        this.changer = changer;
        this.options = options;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        AutoWallpaperChanger changer = this.changer;
        String[] options = this.options;
        TextView text = this.text;
        int defaultTheme = AutoWallpaperChanger.DEFAULT_THEME;
        t9.e_2.f(changer, "this$0");
        t9.e_2.f(options, "$applyOnArray");
        // Exceptions while building or showing the dialog are swallowed.
        try {
            e7.b_2 builder = new e7.b_2(changer, 0);
            builder.a.d = "Apply On";
            // Preselects the stored "applyon" index, default 2. Confirming goes to
            // ApplyOnChoiceListener.
            builder.e((CharSequence[]) options, changer.getPreferences().getInt("applyon", 2));
            builder.d(R.string.setdialog, new ApplyOnChoiceListener(changer, text, options));
            builder.b();
        } catch(Exception ignored) {}
    }
}
