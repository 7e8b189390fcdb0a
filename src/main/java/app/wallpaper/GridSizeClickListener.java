/*
 * Opens the grid size dialog for SettingsActivity. The dialog is a single-choice list of the given
 * labels with the activity's current gridSizeIndex checked. Its confirm button's
 * GridSizeSaveListener receives the editor, activity, labels and text view to store and show the
 * choice.
 */
package app.wallpaper;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.evleno.wallcore.R;
import com.evleno.wallcore.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class GridSizeClickListener implements View.OnClickListener {

    public final SettingsActivity activity;
    public final String[] gridArray;
    public final SharedPreferences.Editor editor;
    public final TextView textView;

    public GridSizeClickListener(SettingsActivity activity, String[] gridArray,
                          SharedPreferences.Editor editor, TextView textView) {
        this.activity = activity;
        this.gridArray = gridArray;
        this.editor = editor;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {

            SettingsActivity this$0 = this.activity;
            String[]  gridArray=this.gridArray;
            SharedPreferences.Editor editor=this.editor;
            TextView textView=this.textView;

            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(gridArray, "$gridArray");

        // Any exception while building or showing the dialog is caught and ignored, leaving the
        // setting unchanged.
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this$0, 0);

            String string = this$0.getString(R.string.grid_size_heading);
            builder.setTitle(string);
            // A null item listener means tapping a row only moves the check mark; nothing is saved
            // until the positive button is pressed.
            builder.setSingleChoiceItems(gridArray, this$0.gridSizeIndex, null);
            builder.setPositiveButton(R.string.setdialog, new GridSizeSaveListener(editor, this$0, gridArray, textView));
            builder.show();

        } catch (Exception ignored) {

        }
    }

}
