/*
 * Downloads or applies a wallpaper in a ViewModel coroutine and drives a progress UI around it.
 * execute swaps the loading view for a status line and progress bar. It then suspends while
 * DownloadWallpaperCoroutine does the IO work, and that work reports back through the mutable
 * flags on this object. After it resumes, the view fades back in and a new download is
 * media-scanned and counted on the server. One toast picked from the flags reports the outcome.
 * saveAndSetWallpaper writes the bitmap to the app cache and hands it to the system crop-and-set
 * screen.
 */
package app.wallpaper

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evleno.wallcore.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DownloadWallpaperBackground(
    @JvmField
    val ctx: Context,
    @JvmField
    val bitmap: Bitmap,
    val category: String,
    val wallpaperId: String,
    @JvmField
    val wallpaperUrl: String,
    @JvmField
    val action: Int,
    val progressBar: ProgressBar,
    val statusText: TextView,
    val loadingView: View,
    @JvmField
    val isPng: Boolean,
    @JvmField
    val filterSuffix: String
) : ViewModel() {
    /**
     * Must be assigned during the IO work whenever fileExists ends up false, because execute reads
     * it afterwards.
     */
    lateinit var wallpaperFile: File
    @JvmField
    var fileExists: Boolean = false
    @JvmField
    var wallpaperPath: String? = null
    @JvmField
    var wallpaperFormat: String? = null
    @JvmField
    var cropFailed: Boolean = false
    @JvmField
    var downloadFailed: Boolean = false

    /**
     * Runs in viewModelScope, so the UI steps here stay on the main thread and are cancelled with
     * the ViewModel.
     */
    fun execute() = viewModelScope.launch {
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() +
            File.separator + "WallCore"
        // No separator is added between category and id, so category "nature" and id "42" give
        // .../Pictures/WallCore/nature42.
        wallpaperPath = path + File.separator + category + wallpaperId
        // Actions 0 and 4 show the downloading text and every other action shows updating.
        val textToSet: Int = if (action == 0 || action == 4) {
            R.string.downloading
        } else {
            R.string.updating
        }
        statusText.setText(textToSet)
        loadingView.visibility = View.INVISIBLE
        statusText.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        // Suspends until the IO work ends; fileExists, cropFailed and wallpaperFile are read only
        // afterwards, so they must be set inside it.
        withContext(Dispatchers.IO, DownloadWallpaperCoroutine(this@DownloadWallpaperBackground, null) as suspend CoroutineScope.() -> Any)
        statusText.visibility = View.INVISIBLE
        progressBar.visibility = View.INVISIBLE
        loadingView.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.fadein))
        // Action 4 is the only case that reports a crop failure, and it gets no success toast
        // below.
        if (action == 4 && cropFailed) {
            Toast.makeText(ctx, "Unable to find phones default crop functionality", Toast.LENGTH_SHORT).show()
        }
        loadingView.visibility = View.VISIBLE
        // When fileExists is false, the lateinit wallpaperFile must already be assigned. The count
        // increment runs in the IncrementDownloads scope, not this one.
        if (!fileExists && !downloadFailed) {
            val incrementDownloads = WallpaperViewModel(wallpaperId)
            incrementDownloads.viewModelScope.launch {
                ExecuteIncrementDownloads(incrementDownloads).execute()
            }
            MediaScannerConnection.scanFile(ctx, arrayOf(wallpaperFile.toString()), null, null)
        }
        when {
            downloadFailed -> Toast.makeText(ctx, "Wallpaper Download Failed", Toast.LENGTH_SHORT).show()
            action == 1 || action == 2 || action == 3 -> Toast.makeText(ctx, "Wallpaper Updated", Toast.LENGTH_SHORT).show()
            fileExists && action != 4 -> Toast.makeText(ctx, "Wallpaper Already Available", Toast.LENGTH_SHORT).show()
            action != 4 -> Toast.makeText(ctx, "Wallpaper Downloaded", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun saveAndSetWallpaper(task: DownloadWallpaperBackground) {
            val wallpaperDirectory = File(task.ctx.cacheDir.toString() + "/images")
            if (!wallpaperDirectory.exists()) {
                wallpaperDirectory.mkdirs()
            }
            val file = if (task.isPng) File(wallpaperDirectory, "/wallpaper.png") else File(
                wallpaperDirectory, "/wallpaper.jpg"
            )
            if (!file.exists()) {
                file.createNewFile()
            }
            try {
                FileOutputStream(file).use { out ->
                    task.bitmap.compress(
                        if (task.isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100,
                        out
                    )
                }
            } catch (e: Exception) {
                // A failed write is logged, and no intent is sent for a stale or empty file.
                e.printStackTrace()
                return
            }
            try {
                val outputFileUri: Uri =
                    FileProvider.getUriForFile(task.ctx, "com.evleno.wallcore.fileprovider", file)
                val wallpaperManager = WallpaperManager.getInstance(task.ctx)
                val setWallpaper = wallpaperManager.getCropAndSetWallpaperIntent(outputFileUri)
                task.ctx.startActivity(setWallpaper)
                return
            } catch (e: IllegalArgumentException) {
                // cropFailed is set here so that execute can report it when action is 4.
                task.cropFailed = true
            }
        }
    }
}
