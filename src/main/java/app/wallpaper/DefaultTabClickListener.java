/*
 * Opens a single-choice dialog of the settings screen's tab names, with the stored tabIndex
 * preselected. The dialog saves nothing on its own. The positive button's TabSelectListener, given
 * the same editor, activity and label, reads the checked row, stores it and updates the label. Any
 * exception while building or showing the dialog is swallowed, so a failed click does nothing
 * visible.
 */
package app.wallpaper;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.evleno.wallcore.R;
import com.evleno.wallcore.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class DefaultTabClickListener implements View.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final SettingsActivity settingsActivity;
    public final TextView tabLabel;

    public DefaultTabClickListener(SettingsActivity settingsActivity, SharedPreferences.Editor editor, TextView textView) {
        this.settingsActivity = settingsActivity;
        this.editor = editor;
        this.tabLabel = textView;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.settingsActivity;
        SharedPreferences.Editor editor = this.editor;
        TextView textView = this.tabLabel;
        Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(settingsActivity, 0);
            String string = settingsActivity.getString(R.string.default_tab_headig);
            builder.setTitle(string);
            // With a null item listener, tapping a row only moves the check mark, and the choice
            // takes effect on the positive button. tabIndex must be a valid index into tabNames,
            // or -1 for no preselection.
            builder.setSingleChoiceItems((CharSequence[]) settingsActivity.tabNames, settingsActivity.tabIndex, null);
            builder.setPositiveButton(R.string.setdialog, new TabSelectListener(editor, settingsActivity, textView));
            builder.show();
        } catch (Exception unused) {
        }
    }
}
