/*
 * Handles a dialog button in one of two roles picked by an int. Kind 0 deletes the favourite
 * behind a grid cell from the stored list, the adapter's list and the view. Any other kind saves
 * the theme row checked in a single-choice dialog, then relaunches MainActivity from the settings
 * screen. The two Object arguments are only cast inside onClick, so the caller must pair them with
 * the matching kind.
 */
package app.wallpaper;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.evleno.wallcore.MainActivity;
import com.evleno.wallcore.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class for two dialogs, chosen by kind. Kind 0 expects a FavoriteAdapter and its
 * holder; any other kind expects an Editor and a SettingsActivity. Wrong types fail at the cast.
 */
public final class FavoriteRemoveOrThemeListener implements DialogInterface.OnClickListener {
    public final Object first;
    public final Object second;
    /**
     * 0 selects favourite removal; every other value, not just 1, selects the theme branch.
     */
    public final int kind;

    public FavoriteRemoveOrThemeListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                FavoriteAdapter favoriteAdapter = (FavoriteAdapter) this.first;
                FavoriteAdapter.FavoriteViewHolder favoriteViewHolder = (FavoriteAdapter.FavoriteViewHolder) this.second;
                // These checks throw on a null adapter or holder before any list or stored state
                // changes.
                Intrinsics.checkNotNullParameter(favoriteAdapter, "this$0");
                Intrinsics.checkNotNullParameter(favoriteViewHolder, "this$1");
                // The item is passed on before it is removed, and removal comes before the adapter
                // is told. All three steps use the same adapter position.
                new FavoritesManager().removeFavorite(favoriteAdapter.context, favoriteAdapter.wallpapers.get(favoriteViewHolder.getAdapterPosition()));
                // Removal from the stored list matches by wallId. Removal here is by index, and it
                // is what keeps the adapter's backing list equal to what it displays.
                favoriteAdapter.wallpapers.remove(favoriteViewHolder.getAdapterPosition());
                favoriteAdapter.notifyItemRemoved(favoriteViewHolder.getAdapterPosition());
                break;
            default:
                SharedPreferences.Editor editor = (SharedPreferences.Editor) this.first;
                SettingsActivity settingsActivity = (SettingsActivity) this.second;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                // The stored "theme" is the checked position, so it follows the option order in
                // ThemeDialogClickListener.
                editor.putInt("theme", ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition()).apply();
                // apply updates the in-memory preferences at once, so a read after the relaunch
                // sees the new theme even if the disk write is still pending.
                Intent intent = new Intent(settingsActivity, MainActivity.class);
                intent.addFlags(67108864);
                intent.addFlags(268435456);
                settingsActivity.startActivity(intent);
                settingsActivity.finish();
                dialogInterface.dismiss();
                break;
        }
    }
}
