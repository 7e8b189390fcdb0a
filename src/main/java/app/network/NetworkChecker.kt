/*
 * Reports the kind of the active network as a small integer code by reading its transport flags
 * through ConnectivityManager.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class NetworkChecker(val ctx: Context) {

    // 2 for Wi-Fi, 1 for cellular, 3 for VPN, 0 otherwise
    fun networkType(): Int {
        val connectivityManager = ctx
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // When there is no active network or its capabilities are null, the elvis operator falls
        // through to 0.
        return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.run {
                when {
                    // The order of checks decides ties, so a network that reports both Wi-Fi and
                    // VPN transports yields 2, not 3.
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                    hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                    else -> 0
                }
            } ?: 0
    }
}
