package app.wallpaper;

import android.content.DialogInterface;
import android.view.View;

import t9.e_2;

/**
 * Applies the sort choice from the popular-list dialog, reloads the list and remembers the choice.
 */
public final class SortDialogClickListener implements DialogInterface.OnClickListener {
    public final PopularFragment fragment;

    public SortDialogClickListener(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        PopularFragment fragment = this.fragment;
        int DEFAULT_INT = PopularFragment.DEFAULT_INT;

        e_2.f(fragment, "this$0");
        e_2.f(dialog, "dialog");

            androidx.appcompat.app.b_2 alertDialog = (androidx.appcompat.app.b_2) dialog;
            int selectedPosition = alertDialog.w.g.getCheckedItemPosition();
            fragment.progressBar.setVisibility(View.VISIBLE);

            // Only the second option (index 1) selects popularnew.php. Every other index falls
            // back to popular.php.
            fragment.pageFile = selectedPosition == 1 ? "popularnew.php" : "popular.php";
            // pageUrl must be rebuilt before loadPage() so the reload uses the new file.
            fragment.pageUrl = "https://www.app-host.example/wcfree/php/".concat(fragment.pageFile);
            fragment.loadPage();

            // The raw list index is stored, so reordering the dialog options changes what saved
            // values mean.
            fragment.getPrefs().edit().putInt("popularby", selectedPosition).apply();
            fragment.getErrorLayout().setVisibility(View.GONE);

            dialog.dismiss();
    }
}
