package app.wallpaper;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evleno.wallcore.AutoWallpaperChanger;
import com.evleno.wallcore.R;

/**
 * Opens the source picker, or only a notice while the auto changer is on.
 */
public final class SourceChooserListener implements View.OnClickListener {

    public final String[] sources;
    public final RelativeLayout layout;
    public final TextView sourceText;
    public final AutoWallpaperChanger changer;

    public SourceChooserListener
    (AutoWallpaperChanger changer, String[] sources, RelativeLayout layout, TextView sourceText) {
        this.changer = changer;
        this.sources = sources;
        this.layout = layout;
        this.sourceText = sourceText;
    }

    @Override
    public final void onClick(View view) {
        AutoWallpaperChanger changer = this.changer;
        String[] sources = this.sources;
        RelativeLayout layout = this.layout;
        TextView sourceText = this.sourceText;
        int defaultTheme = AutoWallpaperChanger.DEFAULT_THEME;
        t9.e_2.f(changer, "this$0");
        t9.e_2.f(sources, "$applyFromArray");
        // "autochanger" defaults to false, so the picker opens when no value is stored.
        boolean enabled = changer.getPreferences().getBoolean("autochanger", false);
        // Any exception while building or showing the dialog is swallowed, and the click then does
        // nothing.
        try {
            if(enabled) {
                e7.b_2 builder = new e7.b_2(changer, 0);
                builder.a.f = "Please turn off Auto Wallpaper Changer to change source";
                builder.d(R.string.okay, DismissDialogListener.instance);
                builder.b();
            } else {
                e7.b_2 builder = new e7.b_2(changer, 0);
                builder.a.d = "Source";
                // Preselects the stored "source" index, default 0. Confirming goes to
                // SourceDialogClickListener.
                builder.e((CharSequence[]) sources, changer.getPreferences().getInt("source", 0));
                builder.d(R.string.setdialog, new SourceDialogClickListener(changer, layout, sourceText, sources));
                builder.b();
            }
        } catch(Exception ignored) {}
    }
}
