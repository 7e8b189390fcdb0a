/*
 * Every call reads or writes the whole favourites list. removeFavorite decodes the stored JSON,
 * edits that list and writes all of it back, so nothing is cached between calls and each call
 * opens the preferences again.
 */
package app.wallpaper

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The app's favourites store: the whole list is kept as Gson JSON in the "PRODUCT_APP" preferences
 * under "Product_Favorite", the key ClearFavoritesListener clears.
 * Wallpapers are matched by wallId (Wallpaper.equals).
 */
class FavoritesManager {

    /** The stored favourites, or null when none were ever stored. */
    fun getFavorites(context: Context): ArrayList<Wallpaper>? {
        val json = prefs(context).getString(KEY, null) ?: return null
        // The anonymous TypeToken keeps the element type at runtime, so Gson builds Wallpaper
        // objects rather than generic maps.
        return Gson().fromJson(json, object : TypeToken<ArrayList<Wallpaper>>() {}.type)
    }

    fun saveFavorites(context: Context, favorites: List<Wallpaper>) {
        prefs(context).edit().putString(KEY, Gson().toJson(favorites)).apply()
    }

    fun removeFavorite(context: Context, wallpaper: Wallpaper) {
        // With nothing stored there is nothing to remove, and no empty list is written.
        val favorites = getFavorites(context) ?: return
        favorites.remove(wallpaper)
        saveFavorites(context, favorites)
    }

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("PRODUCT_APP", Context.MODE_PRIVATE)

    private companion object {
        const val KEY = "Product_Favorite"
    }
}
