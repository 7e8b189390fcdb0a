/*
 * Handles the set button of the source dialog. It stores the checked row index under "source",
 * shows the layout only when index 0 is chosen, sets the label to that source's name and closes
 * the dialog.
 */
package app.wallpaper;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evleno.wallcore.AutoWallpaperChanger;
import kotlin.jvm.internal.Intrinsics;

public final class SourceDialogClickListener implements DialogInterface.OnClickListener {
    public final AutoWallpaperChanger changer;
    public final RelativeLayout layout;
    public final TextView sourceText;
    public final String[] sources;

    public SourceDialogClickListener
    (AutoWallpaperChanger changer, RelativeLayout layout, TextView sourceText, String[] sources) {
        this.changer = changer;
        this.layout = layout;
        this.sourceText = sourceText;
        this.sources = sources;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AutoWallpaperChanger changer = this.changer;
        View layout = this.layout;
        TextView sourceText = this.sourceText;
        String[] sources = this.sources;
        Intrinsics.checkNotNullParameter(changer, "this$0");
        Intrinsics.checkNotNullParameter(sources, "$applyFromArray");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The cast assumes an androidx AlertDialog. The row left checked in its list view is used
        // instead of the which argument.
        int checkedItemPosition = ((androidx.appcompat.app.AlertDialog)dialog).getListView().getCheckedItemPosition();
        changer.getPreferences().edit().putInt("source", checkedItemPosition).apply();
        // Example: index 0 gives visibility 0 (VISIBLE); index 1 or higher gives 8 (GONE).
        layout.setVisibility(checkedItemPosition == 0 ? 0: 8);
        sourceText.setText(sources[checkedItemPosition]);
        dialog.dismiss();
    }
}
