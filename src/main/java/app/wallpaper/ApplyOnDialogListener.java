/*
 * Opens a single-choice dialog titled "Apply On" that lists the given options. The row saved under
 * "applyon" is pre-selected, or row 2 when nothing is saved. Its positive button passes the same
 * changer, options and text view to ApplyOnChoiceListener, which saves the choice. Any exception
 * thrown while building or showing the dialog is caught and dropped, so a click can end with no
 * visible effect.
 */
package app.wallpaper;

import android.view.View;
import android.widget.TextView;

import com.evleno.wallcore.AutoWallpaperChanger;
import com.evleno.wallcore.R;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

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
        Intrinsics.checkNotNullParameter(changer, "this$0");
        Intrinsics.checkNotNullParameter(options, "$applyOnArray");
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(changer, 0);
            builder.setTitle("Apply On");
            // Passing null as the item listener means a tap only moves the check mark. Nothing is
            // saved until the positive button is pressed.
            builder.setSingleChoiceItems((CharSequence[]) options, changer.getPreferences().getInt("applyon", 2), null);
            builder.setPositiveButton(R.string.setdialog, new ApplyOnChoiceListener(changer, text, options));
            builder.show();
        } catch(Exception ignored) {}
    }
}
