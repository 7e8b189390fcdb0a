/*
 * Handles the grid size dialog's button on the settings screen. It reads the checked row, saves it
 * with apply and copies the 0-based index into SettingsActivity.gridSizeIndex. It then appends the
 * matching gridArray entry to the grid_size_current text and relaunches MainActivity.
 */
package app.wallpaper;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evleno.wallcore.MainActivity;
import com.evleno.wallcore.R;
import com.evleno.wallcore.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stores the picked grid size, updates the label, then restarts MainActivity.
 */
public final class GridSizeSaveListener implements DialogInterface.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final String[] gridArray;
    public final SettingsActivity settingsActivity;
    public final TextView sizeLabel;

    /**
     * The parameters come in a different order from the fields: editor, activity, the size labels,
     * then the label view.
     */
    public GridSizeSaveListener(SharedPreferences.Editor editor, SettingsActivity settingsActivity, String[] strArr, TextView textView) {
        this.editor = editor;
        this.settingsActivity = settingsActivity;
        this.gridArray = strArr;
        this.sizeLabel = textView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences.Editor editor = this.editor;
        SettingsActivity settingsActivity = this.settingsActivity;
        String[] strArr = this.gridArray;
        TextView textView = this.sizeLabel;
        Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
        Intrinsics.checkNotNullParameter(strArr, "$gridArray");
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        // Example: with the third row checked the position is 2, so gridsize is stored as 3,
        // gridSizeIndex becomes 2 and the label ends with gridArray[2].
        int selectedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        // The stored "gridsize" value is 1-based: the first item saves 1, while gridSizeIndex
        // keeps 0.
        editor.putInt("gridsize", selectedItemPosition + 1).apply();
        settingsActivity.gridSizeIndex = selectedItemPosition;
        // gridArray must list the sizes in the same order as the dialog items.
        textView.setText(settingsActivity.getResources().getString(R.string.grid_size_current) + strArr[selectedItemPosition]);
        dialogInterface.dismiss();
        // The dialog is dismissed first, then MainActivity is started and this settings screen
        // finished.
        Intent intent = new Intent(settingsActivity, MainActivity.class);
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        // This is the same relaunch as the theme branch of FavoriteRemoveOrThemeListener: it
        // starts MainActivity with the same two flag values, then finishes the settings screen.
        settingsActivity.startActivity(intent);
        settingsActivity.finish();
    }
}
