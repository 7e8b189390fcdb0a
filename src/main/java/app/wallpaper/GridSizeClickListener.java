package app.wallpaper;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.evleno.wallcore.R;
import com.evleno.wallcore.SettingsActivity;

import t9.e_2;

/**
 * Opens the grid size picker from settings. The chosen value is written through the editor and
 * shown in textView.
 */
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

            int DEFAULT_VALUE = SettingsActivity.DEFAULT_VALUE;

            e_2.f(this$0, "this$0");
            e_2.f(gridArray, "$gridArray");

        try {
            e7.b_2 builder = new e7.b_2(this$0, 0);

            String string = this$0.getString(R.string.grid_size_heading);
            builder.a.d = string;
            // Pre-selects the stored index, so gridSizeIndex must be a valid index into gridArray.
            builder.e(gridArray, this$0.gridSizeIndex);
            // Saving is left to GridSizeSaveListener, which receives the same editor, array and
            // label. This listener itself writes nothing.
            builder.d(R.string.setdialog, new GridSizeSaveListener(editor, this$0, gridArray, textView));
            builder.b();

        } catch (Exception ignored) {

        }
    }

}
