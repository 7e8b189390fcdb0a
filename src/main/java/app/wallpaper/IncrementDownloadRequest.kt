/*
 * Sends one form-encoded POST carrying the wallpaper id to a download-count endpoint and ignores
 * the reply. IOExceptions are printed and swallowed, and run returns an empty string in every
 * case.
 */
package app.wallpaper

import java.io.BufferedWriter
import java.io.IOException
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class IncrementDownloadRequest(private val wallpaperId: String) {
    fun run(): String {
        try {
            val url = URL("https://wallpaper-service.example/php/DownloadsCount.php")
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 5000
            conn.requestMethod = "POST"
            conn.doOutput = true
            val os = conn.outputStream
            val writer = BufferedWriter(OutputStreamWriter(os, StandardCharsets.UTF_8))
            writer.write(URLEncoder.encode("wallpaper_id", "utf-8") + "=" + URLEncoder.encode(wallpaperId, "utf-8"))
            writer.flush()
            writer.close()
            os.close()
            // Opening the input stream makes the connection complete the exchange and read the
            // response status. The body itself is never read.
            conn.inputStream.close()
            conn.disconnect()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ""
    }
}
