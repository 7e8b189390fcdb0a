/*
 * Toggles whether the activity's current wallpaper is a favourite. The activity's isFavorite flag
 * picks the branch. When it is set, the icon changes to the outline drawable and the wallpaper is
 * removed through FavoritesManager. When it is clear, the icon turns to the red filled drawable
 * and the wallpaper is appended to the stored list. Both branches show a message through the one
 * shared Toast, and the flag is flipped at the end so the next click takes the other branch.
 */
package app.wallpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evleno.wallcore.DownloadActivity;
import com.evleno.wallcore.R;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class FavouriteToggleListener implements View.OnClickListener {

    public final ImageView icon;
    public final Toast toast;
    public final DownloadActivity activity;
    public final FavoritesManager favourites;

    public FavouriteToggleListener
    (DownloadActivity activity, ImageView icon, FavoritesManager favourites, Toast toast) {
        this.activity = activity;
        this.icon = icon;
        this.favourites = favourites;
        this.toast = toast;
    }

    @Override
    public final void onClick(View view) {
        DownloadActivity activity = this.activity;
        ImageView icon = this.icon;
        FavoritesManager favourites = this.favourites;
        Toast toast = this.toast;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(favourites, "$addToFavourites");
        boolean favorite;
        if(activity.isFavorite) {
            icon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_favorite_border));
            // The activity must already have set wallpaperData. If it has not, this throws after
            // the icon has already been changed.
            Wallpaper wallpaper = activity.wallpaperData;
            if(wallpaper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("wallpaperDataObject");
                throw null;
            }
            favourites.removeFavorite(activity, wallpaper);
            toast.setText(R.string.fav_removed);
            toast.show();
            favorite = false;
        } else {
            icon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_favorite_red_24dp));
            Wallpaper wallpaper = activity.wallpaperData;
            if(wallpaper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("wallpaperDataObject");
                throw null;
            }
            // A missing stored list is treated as empty. The wallpaper is appended without a
            // duplicate check, then the whole list is written back through saveFavorites.
            List list = favourites.getFavorites(activity);
            if(list == null) {
                list = new ArrayList<>();
            }
            list.add(wallpaper);
            favourites.saveFavorites(activity, list);
            toast.setText(R.string.fav_Added);
            toast.show();
            favorite = true;
        }
        // The flag is written only after the storage calls return. An exception from
        // FavoritesManager therefore leaves isFavorite unchanged, even though the icon has already
        // switched.
        activity.isFavorite = favorite;
    }
}
