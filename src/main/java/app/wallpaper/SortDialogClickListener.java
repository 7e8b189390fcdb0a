/*
 * Applies the sort choice from the popular dialog: it reloads the fragment's list from the chosen
 * page and stores the choice under popularby.
 */
package app.wallpaper;

import android.content.DialogInterface;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SortDialogClickListener implements DialogInterface.OnClickListener {
    public final WallpaperListFragment fragment;

    public SortDialogClickListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        WallpaperListFragment fragment = this.fragment;

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "dialog");

            // The cast requires the dialog to be an androidx AlertDialog.
            androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) dialog;
            // Checked position 1 selects popularnew.php; any other value, including -1 when
            // nothing is checked, falls back to popular.php.
            int selectedPosition = alertDialog.getListView().getCheckedItemPosition();
            fragment.progressBar.setVisibility(View.VISIBLE);

            fragment.pageFile = selectedPosition == 1 ? "popularnew.php" : "popular.php";
            fragment.pageUrl = "https://www.app-host.example/wcfree/php/".concat(fragment.pageFile);
            fragment.loadPage();

            // The raw checked position is saved, not the file name.
            fragment.getPrefs().edit().putInt("popularby", selectedPosition).apply();
            fragment.getErrorLayout().setVisibility(View.GONE);

            dialog.dismiss();
    }
}
