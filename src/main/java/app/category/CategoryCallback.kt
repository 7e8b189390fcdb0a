package app.category

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import app.wallpaper.CategoryFragment
import app.wallpaper.WallpaperAdapter
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.encoders.EncodingException
import com.evleno.wallcore.CategoryActivity
import com.evleno.wallcore.R
import json.JsonEncoder
import logging.Logger
import network.ApiResponse
import network.ResponseCallbacks
import parser.JsonWallpaperParser
import storage.RegistrationSource
import topics.DismissListener
import topics.IntentHandler
import topics.SubscribeRequest
import transport.BackendResponse
import transport.JsonCodec
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * One object serves several callback roles, and each method casts o to a different type, so only
 * the method matching the type o was built with may be called; any other throws
 * ClassCastException.
 */
class CategoryCallback(val o: Any):
    SynchronizationGuard.CriticalSection<Any?>,
    SuccessContinuation<Any?, Void>,
    OnCompleteListener<Any?>,
    ResponseCallbacks.WallpapersLoadedListener,
    ResponseCallbacks.OfflineListener {

    override fun onWallpapersLoaded(response: Any) {
        o as CategoryFragment

        val response = JsonWallpaperParser().parse(response as ApiResponse)
        // An empty parsed list takes the error branch, and the connectivity check only chooses
        // which message to show.
        if (response.isNotEmpty()) {
            // Update adapter
            val adapter = WallpaperAdapter(o.myCtx, response)
            o.recyclerView.adapter = adapter
            o.recyclerView.visibility = View.VISIBLE
            // Update wallpaper count
            val category = o.activity as CategoryActivity
            val wallNum = response.size
            category.wallNum!!.visibility = View.VISIBLE
            category.wallNum!!.text = category.resources.getString(R.string.noofwallpapers, wallNum)
            // Hide error layout
            o.getErrorLayout().visibility = View.GONE
        } else {
            // Handle no wallpapers
            val connectivityManager =
                o.myCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val network = connectivityManager?.activeNetwork
            val capabilities = connectivityManager?.getNetworkCapabilities(network)
            // A missing manager, no active network or null capabilities all count as offline, so
            // not_connected is shown.
            val isConnected =
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
                        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
            o.errorText.text = o.myCtx.getString(if (isConnected) R.string.unable else R.string.not_connected)
            o.recyclerView.visibility = View.GONE
            o.getErrorLayout().visibility = View.VISIBLE
            val category = o.activity as CategoryActivity
            category.wallNum!!.visibility = View.GONE
        }
        // Both branches end the refresh spinner and hide the progress bar, so neither stays up
        // after a load.
        o.swipeRefreshLayout.isRefreshing = false
        o.progressBar.visibility = View.GONE
    }

    override fun showOfflineState() {
        o as CategoryFragment

        val cm = o.myCtx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val isOnline = cm?.let {
            val activeNetwork = it.activeNetwork
            val capabilities = it.getNetworkCapabilities(activeNetwork)
            capabilities != null && (
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    )
        } ?: false
        o.errorText.text = o.myCtx.getString(if (isOnline) R.string.unable else R.string.not_connected)
        o.recyclerView.visibility = View.GONE
        o.getErrorLayout().visibility = View.VISIBLE
        o.swipeRefreshLayout.isRefreshing = false
        o.progressBar.visibility = View.GONE
        val category = o.activity as CategoryActivity
        category.wallNum!!.visibility = View.GONE
    }

    override fun then(request: Any?): Task<Void> {
        val o = o as String
        val subscriber = request as DismissListener
        // Queue the topic operation, then make sure a sync runs
        val task = subscriber.scheduleOperation(SubscribeRequest("U", o))
        subscriber.startSyncIfNeeded()
        // The returned task is the scheduled operation's, so the chain follows that operation
        // rather than the sync started after it.
        return task
    }

    @Throws(IOException::class)
    fun sendRequest(request: Any): Any {
        o as CctTransportBackend

        request as CctTransportBackend.Request
        Logger.debug("Making request to: %s", request.url)
        val conn = request.url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms, that is 30 s; the read timeout comes from the
        // backend.
        conn.connectTimeout = 30000
        conn.readTimeout = o.readTimeout
        conn.doOutput = true
        // Redirects are not followed here; 301, 302 and 307 are returned with their Location so
        // the caller can decide to resend.
        conn.instanceFollowRedirects = false
        conn.requestMethod = "POST"
        conn.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.7"))
        conn.setRequestProperty("Content-Encoding", "gzip")
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("Accept-Encoding", "gzip")
        if (request.apiKey != null) {
            conn.setRequestProperty("X-Goog-Api-Key", request.apiKey)
        }
        // Only writing the gzipped body is guarded; the response is read afterwards
        try {
            conn.outputStream.use { os ->
                GZIPOutputStream(os).use { gzipos ->
                    val settings = o.encoderConfig.settings
                    val encoder = JsonEncoder(
                        BufferedWriter(OutputStreamWriter(gzipos)),
                        settings.objectEncoders,
                        settings.valueEncoders,
                        settings.fallbackEncoder,
                        settings.ignoreNullValues
                    )
                    encoder.encode(request.payload)
                    encoder.finish()
                    // Only the gzip stream is closed by use, so the BufferedWriter must be flushed
                    // first or its buffered characters never reach the compressed body.
                    encoder.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            Logger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return CctTransportBackend.Response(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0)
        } catch (e: UnknownHostException) {
            Logger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return CctTransportBackend.Response(HttpURLConnection.HTTP_INTERNAL_ERROR, null, 0)
        } catch (e: EncodingException) {
            Logger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return CctTransportBackend.Response(HttpURLConnection.HTTP_BAD_REQUEST, null, 0)
        } catch (e: IOException) {
            Logger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return CctTransportBackend.Response(HttpURLConnection.HTTP_BAD_REQUEST, null, 0)
        }
        // Reading the status is outside the try, so an IOException here reaches the caller.
        val responseCode = conn.responseCode
        Logger.debug("Status Code: %d", responseCode)
        Logger.info("CctTransportBackend", "Content-Type: %s", conn.getHeaderField("Content-Type"))
        Logger.info("CctTransportBackend", "Content-Encoding: %s", conn.getHeaderField("Content-Encoding"))
        return when {
            // Redirects carry the new location
            responseCode == 302 || responseCode == 301 || responseCode == 307 -> {
                CctTransportBackend.Response(responseCode, URL(conn.getHeaderField("Location")), 0)
            }
            responseCode != 200 -> {
                // Any status other than 200 or a handled redirect gets no redirect URL and a
                // next-request delay of 0.
                CctTransportBackend.Response(responseCode, null, 0)
            }
            else -> {
                conn.inputStream.use { inputStream ->
                    val inputStream = if ("gzip" == conn.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(inputStream)
                    } else {
                        inputStream
                    }
                    inputStream.use { e ->
                        val nextBackendResponse = JsonCodec.parse(BufferedReader(InputStreamReader(e)))
                        CctTransportBackend.Response(
                            responseCode,
                            null,
                            (nextBackendResponse as BackendResponse).nextRequestMillis
                        )
                    }
                }
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val o = o as Intent
        // The intent is handled whether the task succeeded or failed, since the task is never
        // inspected.
        IntentHandler.handle(o)
    }

    override fun execute(): Any? {
        return (o as RegistrationSource).id
    }
}
