/*
 * Confirm handler that clears the recent search suggestions kept under the given provider
 * authority. It then reuses the settings screen's shared Snackbar to report the result. That
 * Snackbar must already exist on SettingsActivity, or checkNotNull throws.
 */
package app.wallpaper;

import android.content.DialogInterface;
import android.provider.SearchRecentSuggestions;

import com.google.android.material.snackbar.Snackbar;
import com.evleno.wallcore.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ClearSearchHistoryListener implements DialogInterface.OnClickListener {
    public final SettingsActivity settingsActivity;

    public ClearSearchHistoryListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsActivity settingsActivity = this.settingsActivity;
        Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
        // The authority and mode 1 (DATABASE_MODE_QUERIES) must match the suggestion provider's
        // setup, or clearHistory works on a different store.
        new SearchRecentSuggestions(settingsActivity, "com.evleno.wallcore.MySuggestionProvider", 1).clearHistory();
        Snackbar snackbar = settingsActivity.snackbar;
        Intrinsics.checkNotNull(snackbar);
        // The Snackbar is dismissed first and then given new text and shown, so any message
        // already showing is replaced.
        snackbar.dismiss();
        Snackbar snackbar2 = settingsActivity.snackbar;
        Intrinsics.checkNotNull(snackbar2);
        snackbar2.setText("Search History Cleared");
        Snackbar snackbar3 = settingsActivity.snackbar;
        Intrinsics.checkNotNull(snackbar3);
        snackbar3.show();
    }
}
