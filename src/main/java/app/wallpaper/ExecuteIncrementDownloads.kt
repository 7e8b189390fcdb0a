/*
 * Runs the download-count request for the view model's wallpaper id on the IO dispatcher, off the
 * main thread.
 */
package app.wallpaper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExecuteIncrementDownloads(val wallpaperTask: WallpaperViewModel) {

    suspend fun execute() = withContext(Dispatchers.IO) {
        IncrementDownloadRequest(wallpaperTask.wallpaperId).run()
    }
}
