/*
 * Handles the set button of the apply-on choice dialog. It reads the row left checked in the
 * dialog's list, stores that index under "applyon" in the changer's preferences, shows the
 * matching option label in the text view and closes the dialog.
 */
package app.wallpaper;

import android.content.DialogInterface;
import android.widget.TextView;

import com.evleno.wallcore.AutoWallpaperChanger;
import kotlin.jvm.internal.Intrinsics;

public final class ApplyOnChoiceListener implements DialogInterface.OnClickListener {
    public final AutoWallpaperChanger changer;
    public final TextView text;
    public final String[] options;

    public ApplyOnChoiceListener
    (AutoWallpaperChanger changer, TextView text, String[] options) {
        this.changer = changer;
        this.text = text;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AutoWallpaperChanger changer = this.changer;
        TextView text = this.text;
        String[] options = this.options;
        Intrinsics.checkNotNullParameter(changer, "this$0");
        Intrinsics.checkNotNullParameter(options, "$applyOnArray");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The cast assumes the dialog is an androidx AlertDialog. The checked row is taken from
        // its list view, not from the which argument. options must be the same array the dialog
        // listed, or the label will not match the stored index.
        int checkedItemPosition = ((androidx.appcompat.app.AlertDialog)dialog).getListView().getCheckedItemPosition();
        changer.getPreferences().edit().putInt("applyon", checkedItemPosition).apply();
        text.setText(options[checkedItemPosition]);
        dialog.dismiss();
    }
}
