/*
 * Dialog confirm handler that empties the favorites. It removes the "Product_Favorite" entry from
 * the "PRODUCT_APP" preferences and then calls the activity's loadFavorites.
 */
package app.wallpaper;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.evleno.wallcore.FavoriteActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ClearFavoritesListener implements DialogInterface.OnClickListener {
    public final FavoriteActivity activity;

    public ClearFavoritesListener(FavoriteActivity favoriteActivity) {
        this.activity = favoriteActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FavoriteActivity favoriteActivity = this.activity;
        Intrinsics.checkNotNullParameter(favoriteActivity, "this$0");
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = favoriteActivity.getSharedPreferences("PRODUCT_APP", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(\n  …ATE\n                    )");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "settings.edit()");
        // Putting null is the same as removing the key, so a later read returns the caller's
        // default.
        edit.putString("Product_Favorite", null);
        edit.apply();
        // This runs after apply(), whose in-memory update is immediate, so the reload already sees
        // the key removed.
        favoriteActivity.loadFavorites();
    }
}
