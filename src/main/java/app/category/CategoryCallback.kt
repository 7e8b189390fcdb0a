/*
 * Updates a category screen from the outcome of a wallpaper request. On success, the response is
 * parsed, and a non-empty list goes into a new adapter on the fragment's recycler view, with the
 * wallpaper count shown on the host activity. An empty list or a request error shows the error
 * layout instead. Its message depends on whether the active network offers Wi-Fi, cellular or VPN
 * transport. Both paths stop the swipe-refresh spinner and hide the progress bar, and they need
 * the fragment to sit in a CategoryActivity whose wallNum is set.
 */
package app.category

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import app.wallpaper.CategoryFragment
import app.wallpaper.WallpaperAdapter
import com.android.volley.NetworkResponse
import com.android.volley.Response
import com.android.volley.VolleyError
import com.evleno.wallcore.CategoryActivity
import com.evleno.wallcore.R
import parser.JsonWallpaperParser

/**
 * Serves a category request as its Volley listener and its error listener. Both methods cast o
 * to CategoryFragment, so any other o throws
 * ClassCastException.
 */
class CategoryCallback(val o: Any):
    Response.Listener<NetworkResponse>,
    Response.ErrorListener {

    override fun onResponse(response: NetworkResponse) {
        o as CategoryFragment

        // This local shadows the NetworkResponse parameter, so from here on response means the
        // parsed list.
        val response = JsonWallpaperParser().parse(response)
        if (response.isNotEmpty()) {
            // Update adapter
            val adapter = WallpaperAdapter(o.context, response)
            o.recyclerView.adapter = adapter
            o.recyclerView.visibility = View.VISIBLE
            // Update wallpaper count
            val category = o.activity as CategoryActivity
            val wallNum = response.size
            category.wallNum!!.visibility = View.VISIBLE
            // The count fills the noofwallpapers format string; for example, 12 parsed wallpapers
            // are passed as the argument 12.
            category.wallNum!!.text = category.resources.getString(R.string.noofwallpapers, wallNum)
            // Hide error layout
            o.getErrorLayout().visibility = View.GONE
        } else {
            // Handle no wallpapers
            val connectivityManager =
                o.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val network = connectivityManager?.activeNetwork
            // A missing connectivity service leaves capabilities null, so isConnected is false and
            // the not-connected message is shown.
            val capabilities = connectivityManager?.getNetworkCapabilities(network)
            val isConnected =
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
            // An empty result on a Wi-Fi, cellular or VPN network is reported as unable; any other
            // case is reported as not connected.
            o.errorText.text = o.context.getString(if (isConnected) R.string.unable else R.string.not_connected)
            o.recyclerView.visibility = View.GONE
            o.getErrorLayout().visibility = View.VISIBLE
            val category = o.activity as CategoryActivity
            // Hiding the count keeps the number from an earlier successful load off screen.
            category.wallNum!!.visibility = View.GONE
        }
        // This runs after either branch, so the refresh indicator stops whether or not wallpapers
        // were found.
        o.swipeRefresh.isRefreshing = false
        o.progressBar.visibility = View.GONE
    }

    override fun onErrorResponse(error: VolleyError?) {
        o as CategoryFragment

        val cm = o.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val isOnline = cm?.let {
            val activeNetwork = it.activeNetwork
            val capabilities = it.getNetworkCapabilities(activeNetwork)
            capabilities != null && (
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    )
        } ?: false
        o.errorText.text = o.context.getString(if (isOnline) R.string.unable else R.string.not_connected)
        o.recyclerView.visibility = View.GONE
        o.getErrorLayout().visibility = View.VISIBLE
        o.swipeRefresh.isRefreshing = false
        o.progressBar.visibility = View.GONE
        val category = o.activity as CategoryActivity
        // wallNum is forced with !!, so a null view here throws NullPointerException.
        category.wallNum!!.visibility = View.GONE
    }
}
