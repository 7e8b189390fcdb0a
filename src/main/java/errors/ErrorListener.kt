/*
 * Volley error callback for the search screen. It asks NetworkChecker for the network type, then
 * shows the error text and layout and hides the result grid and spinner.
 */
package errors

import android.view.View
import app.network.NetworkChecker
import com.android.volley.Response
import com.android.volley.VolleyError
import com.evleno.wallcore.R
import com.evleno.wallcore.SearchActivity

/**
 * Puts the search screen into its error state: not_connected with no network, unable otherwise;
 * Retry and the icon were set when the query was submitted.
 */
class ErrorListener(val activity: SearchActivity) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        // A networkType of 0 counts as no network; every other value counts as connected. The
        // VolleyError itself is never read.
        val connected = NetworkChecker(activity).networkType() != 0
        activity.errorText.setText(if (connected) R.string.unable else R.string.not_connected)
        activity.errorText.visibility = View.VISIBLE
        activity.layout.visibility = View.VISIBLE
        activity.recyclerView.visibility = View.GONE
        activity.progressBar.visibility = View.GONE
    }
}
