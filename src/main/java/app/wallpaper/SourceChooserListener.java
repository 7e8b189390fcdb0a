/*
 * Opens the source picker for the auto wallpaper changer. While "autochanger" is true, it shows
 * only a message asking the user to turn the changer off, dismissed through
 * DismissDialogListener.instance. Otherwise it shows the sources as a single-choice list, with the
 * saved "source" index checked (0 when none is saved). Its set button passes the changer, layout,
 * label and array to SourceDialogClickListener. Any exception while building or showing a dialog
 * is caught and dropped.
 */
package app.wallpaper;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evleno.wallcore.AutoWallpaperChanger;
import com.evleno.wallcore.R;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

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
        Intrinsics.checkNotNullParameter(changer, "this$0");
        Intrinsics.checkNotNullParameter(sources, "$applyFromArray");
        // The preference is read at click time, and the list dialog is never built while it is
        // true, so the source cannot be changed while the changer runs.
        boolean enabled = changer.getPreferences().getBoolean("autochanger", false);
        try {
            if(enabled) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(changer, 0);
                builder.setMessage("Please turn off Auto Wallpaper Changer to change source");
                builder.setPositiveButton(R.string.okay, DismissDialogListener.instance);
                builder.show();
            } else {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(changer, 0);
                builder.setTitle("Source");
                builder.setSingleChoiceItems((CharSequence[]) sources, changer.getPreferences().getInt("source", 0), null);
                builder.setPositiveButton(R.string.setdialog, new SourceDialogClickListener(changer, layout, sourceText, sources));
                builder.show();
            }
        } catch(Exception ignored) {}
    }
}
