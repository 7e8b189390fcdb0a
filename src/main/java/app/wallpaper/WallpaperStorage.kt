/*
 * Prepares the public Pictures/WallCore folder that downloads are saved into, returning integer
 * status codes. ensureStorageReady picks a path by API level and mount state and then delegates to
 * createWallpaperDirectory. createWallpaperDirectory creates Pictures first when it is missing. It
 * maps every exception to 0.
 */
package app.wallpaper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.core.app.ActivityCompat
import java.io.File

class WallpaperStorage(val ctx: Context) {

    // On Android 11 and later the directory is created but 1 is returned whatever the outcome
    fun ensureStorageReady(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            createWallpaperDirectory()
            1
        } else if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            // This path requires ctx to be an Activity, or the cast throws. requestPermissions
            // returns at once, so the folder is created without waiting for the user's answer.
            ActivityCompat.requestPermissions(
                ctx as Activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1
            )
            createWallpaperDirectory()
        } else {
            0
        }
    }

    // 2 if the directory already exists, 1 if it was created, 0 on failure
    fun createWallpaperDirectory(): Int {
        val wallCore = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() +
            File.separator + "WallCore"
        val file = File(wallCore)
        val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // When Pictures itself is missing, both folders are created and 1 is returned only if both
        // mkdir calls succeed.
        if (!directory.exists() || !directory.isDirectory)
            return try {
                val result: Int = if (directory.mkdir()) {
                    try {
                        if (file.mkdir()) {
                            1
                        } else {
                            0
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0
                    }
                } else {
                    0
                }
                result
            } catch (e1: Exception) {
                e1.printStackTrace()
                0
            }
        // An existing WallCore folder returns 2 without touching the disk.
        if (file.exists() && file.isDirectory)
            return 2
        try {
            if (file.mkdir()) {
                return 1
            }
            return 0
        } catch (e1: Exception) {
            e1.printStackTrace()
            return 0
        }

    }
}
