/*
 * Positive-button handler for the default-tab dialog. It reads the checked row from the dialog's
 * list, stores it as the "tab" preference, and copies it into the activity's tabIndex. It then
 * updates the label and the shared Snackbar with the chosen name and closes the dialog. The index
 * is read before dismiss, while the dialog's list is still available.
 */
package app.wallpaper;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.evleno.wallcore.R;
import com.evleno.wallcore.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TabSelectListener implements DialogInterface.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final SettingsActivity settingsActivity;
    public final TextView tabLabel;

    public TabSelectListener(SharedPreferences.Editor editor, SettingsActivity settingsActivity, TextView textView) {
        this.editor = editor;
        this.settingsActivity = settingsActivity;
        this.tabLabel = textView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences.Editor editor = this.editor;
        SettingsActivity settingsActivity = this.settingsActivity;
        TextView tabLabel = this.tabLabel;
        Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        // The cast requires an androidx AlertDialog, which MaterialAlertDialogBuilder creates. If
        // no row is checked, the position is -1 (ListView.INVALID_POSITION); -1 is then saved, and
        // the tabNames lookups below throw ArrayIndexOutOfBoundsException.
        int selectedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        editor.putInt("tab", selectedItemPosition).apply();
        settingsActivity.tabIndex = selectedItemPosition;
        // The label is the resource prefix followed by the tab name; for example, row 1 of
        // {"Home", "Popular"} shows the prefix and then "Popular".
        tabLabel.setText(settingsActivity.getResources().getString(R.string.default_current_tab) + settingsActivity.tabNames[selectedItemPosition]);
        Snackbar snackbar = settingsActivity.snackbar;
        Intrinsics.checkNotNull(snackbar);
        // Dismissing, setting the text and showing again replaces any message already showing with
        // the new one.
        snackbar.dismiss();
        Snackbar snackbar2 = settingsActivity.snackbar;
        Intrinsics.checkNotNull(snackbar2);
        snackbar2.setText("Tab changed to " + settingsActivity.tabNames[selectedItemPosition]);
        Snackbar snackbar3 = settingsActivity.snackbar;
        Intrinsics.checkNotNull(snackbar3);
        snackbar3.show();
        dialogInterface.dismiss();
    }
}
