/*
 * Opens a theme chooser with four fixed options, with the activity's themeIndex preselected. The
 * choice is applied only when the positive button is pressed, by FavoriteRemoveOrThemeListener
 * with the same editor and activity. Exceptions while building or showing the dialog are
 * swallowed, so a failure leaves the screen unchanged.
 */
package app.wallpaper;

import android.content.SharedPreferences;
import android.view.View;

import com.evleno.wallcore.R;
import com.evleno.wallcore.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ThemeDialogClickListener implements View.OnClickListener {
    public final SharedPreferences.Editor editor;
    public final SettingsActivity settingsActivity;

    public ThemeDialogClickListener(SettingsActivity settingsActivity, SharedPreferences.Editor editor) {
        this.settingsActivity = settingsActivity;
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.settingsActivity;
        SharedPreferences.Editor editor = this.editor;
        Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
        try {
            // A theme's position in this array is the index the dialog checks, so themeIndex 2
            // preselects "Amoled" and themeIndex must use the same order.
            String[] strArr = {"Default WallCore", "System Based (Amoled/Light)", "Amoled", "Light"};
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(settingsActivity, 0);
            builder.setTitle("Theme");
            builder.setSingleChoiceItems((CharSequence[]) strArr, settingsActivity.themeIndex, null);
            // Kind 1 selects the theme branch of FavoriteRemoveOrThemeListener.
            builder.setPositiveButton(R.string.setdialog, new FavoriteRemoveOrThemeListener(editor, settingsActivity, 1));
            builder.show();
        } catch (Exception unused) {
        }
    }
}
