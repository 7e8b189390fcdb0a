/*
 * Handles taps on the auto wallpaper changer switch by flipping the "autochanger" preference held
 * in the changer's shared preferences. Turning off cancels the changer's pending alarm. Turning on
 * first checks that the chosen source holds at least two wallpapers. If the check fails, the
 * switch is forced back off and a non-cancelable dialog explains why. Only when a source passes
 * does it start the alarm and store true.
 */
package app.wallpaper

import android.app.AlarmManager
import android.content.Context
import android.content.DialogInterface
import android.os.Environment
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.evleno.wallcore.AutoWallpaperChanger
import com.evleno.wallcore.R
import java.io.File
import java.util.ArrayList

class AutoChangerToggleListener(
    val changer: AutoWallpaperChanger,
    val switchView: SwitchMaterial,
    val statusText: TextView
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The stored preference, not the switch's own checked state, decides which way the tap
        // goes.
        val isAutoChangerOn = changer.preferences.getBoolean("autochanger", false)
        if (isAutoChangerOn) {
            switchView.isChecked = false
            changer.preferences.edit().putBoolean("autochanger", false).apply()
            statusText.setText(R.string.turned_off)
            changer.manager = changer.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Precondition: alarmIntent must already be set, since the !! throws on null.
            changer.manager.cancel(changer.alarmIntent!!)
            Toast.makeText(changer, "Auto Wallpaper Changer Off", Toast.LENGTH_SHORT).show()
        } else {
            // Source 0 means favorites and any other value means the downloaded WallCore folder.
            // With one favorite, size 1 fails the <= 1 test and the feature stays off.
            val sourceIndex = changer.preferences.getInt("source", 0)
            if (sourceIndex == 0) {
                val favs = FavoritesManager().getFavorites(changer)
                if (favs == null) {
                    switchView.isChecked = false
                    showWarning(
                        "Add minimum of two wallpapers to favorites to use Auto Wallpaper Changer",
                        WallpaperChangerNoopListener()
                    )
                    return
                }
                if (favs.size <= 1) {
                    switchView.isChecked = false
                    showWarning(
                        "Add minimum of two wallpapers to favorites to use Auto Wallpaper Changer",
                        WallpaperChangerDismissListener()
                    )
                    return
                }
            } else {
                val favs: MutableList<String> = ArrayList()
                val dir = File(
                    Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        .toString() + File.separator + "WallCore"
                )
                if (dir.isDirectory) {
                    // listFiles returns null for an unreadable folder, which counts here as empty.
                    // Every entry is added, subfolders included.
                    val files = dir.listFiles() ?: emptyArray()
                    for (i in files.indices)
                        favs.add(files[i].absolutePath)
                }
                if (favs.size <= 1) {
                    switchView.isChecked = false
                    showWarning(
                        "Download minimum of two wallpapers to use Auto Wallpaper Changer",
                        WallpaperChangerCloseListener()
                    )
                    return
                }
            }
            // These steps are reached only after the source check passes. The preference is
            // written after startAlarm, so a throwing startAlarm leaves it false.
            switchView.isChecked = true
            statusText.setText(R.string.turned_on)
            changer.startAlarm()
            changer.preferences.edit().putBoolean("autochanger", true).apply()
        }
    }

    /**
     * The builder is given the changer as its context. A failure to show the dialog is caught, so
     * the tap handler itself does not throw.
     */
    private fun showWarning(message: String, listener: DialogInterface.OnClickListener) {
        val builder = MaterialAlertDialogBuilder(changer, 0)
            .setMessage(message)
            .setPositiveButton(R.string.okay, listener)
            .setCancelable(false)
        try {
            builder.show()
        } catch (e: Exception) {
            // ignored
        }
    }
}
