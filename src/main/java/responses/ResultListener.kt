/*
 * Volley success callback for search. It parses the body with JsonWallpaperParser, then either
 * installs a new WallpaperAdapter and shows the grid or hands off to ErrorListener.
 */
package responses

import android.view.View
import app.wallpaper.WallpaperAdapter
import com.android.volley.Response
import com.evleno.wallcore.SearchActivity
import errors.ErrorListener
import org.json.JSONException
import parser.JsonWallpaperParser

/**
 * Shows a search's results in the grid. An empty or unreadable answer shows the error layout, as a
 * failed request does.
 */
class ResultListener(val activity: SearchActivity) : Response.Listener<String> {

    override fun onResponse(response: String) {
        val wallpapers = try {
            JsonWallpaperParser().parse(response)
        } catch (e: JSONException) {
            e.printStackTrace()
            ArrayList()
        }
        if (wallpapers.isEmpty()) {
            // A null error is passed here. ErrorListener never reads it and still picks unable or
            // not_connected from the network check.
            ErrorListener(activity).onErrorResponse(null)
            return
        }
        activity.recyclerView.adapter = WallpaperAdapter(activity, wallpapers)
        activity.recyclerView.visibility = View.VISIBLE
        activity.layout.visibility = View.GONE
        activity.progressBar.visibility = View.GONE
    }
}
