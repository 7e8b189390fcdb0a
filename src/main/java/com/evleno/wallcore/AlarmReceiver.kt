/*
 * Runs on each alarm broadcast: reads settings from the WallcorePref preferences, sets the
 * wallpaper either from the next favourite fetched with Picasso or from a random file in a
 * Pictures subfolder, then schedules the next alarm. shouldApply starts true and can only be
 * cleared, by the charging check on either branch or by the Wi-Fi check on the favourites branch.
 * Rescheduling runs on every path, even when nothing is applied or a toast is shown, so the chain
 * of one-shot alarms continues.
 */
package com.evleno.wallcore

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.BatteryManager
import android.os.Environment
import android.widget.Toast
import app.wallpaper.FavoritesManager
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import app.network.NetworkChecker
import app.wallpaper.Wallpaper
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.Random

class AlarmReceiver : BroadcastReceiver() {

    lateinit var sharedPreferences : SharedPreferences
    var shouldApply = true

    companion object {
        /**
         * Kept in the companion so the strong reference outlives this receiver instance; each
         * favourites load replaces the previous target.
         */
        var pendingTarget: Target? = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        sharedPreferences = context.getSharedPreferences("WallcorePref", Context.MODE_PRIVATE)

        if(sharedPreferences.getBoolean("chargingcheck",false)){
            val ifilter: IntentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // Registering a null receiver for the sticky battery broadcast returns its last intent
            // without registering anything.
            val batteryStatus: Intent? = context.registerReceiver(null, ifilter)
            // EXTRA_PLUGGED is 0 on battery, and the default -1 stands for a missing extra; both
            // fail all three comparisons below, so shouldApply becomes false.
            val status: Int = batteryStatus!!.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            val chargePlug: Int = status
            val acCharge: Boolean = chargePlug == BatteryManager.BATTERY_PLUGGED_AC
            val usbCharge: Boolean = chargePlug == BatteryManager.BATTERY_PLUGGED_USB
            val wireless = chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS
            if (!(acCharge || usbCharge || wireless)) shouldApply = false //Charging Status
        }

        // 0 selects favourites; any other value selects the downloads folder.
        val source = sharedPreferences.getInt("source", 0)

        if(source == 0){ // favorites

            val networkChecker = NetworkChecker(context)

            // The favorites branch needs a network: networkType() returns 0 without one.
            if(networkChecker.networkType() != 0) {

                // "Wi-Fi only": off Wi-Fi (type 2) the favourite is not loaded.
                if(sharedPreferences.getBoolean("wificheck",true) && networkChecker.networkType() != 2)
                    shouldApply = false

                if(shouldApply){

                    val list: ArrayList<Wallpaper>? = FavoritesManager().getFavorites(context)

                    var lastIndex = sharedPreferences.getInt("lastindex",0)

                    val editor = sharedPreferences.edit()
                    // At least two favourites are needed; with one or none, or a null list, only
                    // the toast is shown.
                    if(list != null && list.size > 1){
                        // A stored index past the end, for example 3 when there are three
                        // favourites, wraps to 0 and is saved.
                        if(lastIndex >= list.size ){
                            lastIndex = 0
                            editor.putInt("lastindex",lastIndex).apply()
                        }

                        val target = object : Target{
                            override fun onBitmapFailed(errorDrawable: Drawable?){
                            }
                            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom){
                                val wallpaperManager = WallpaperManager.getInstance(context)

                                try {
                                    // applyon 0 sets only the home screen and 1 only the lock
                                    // screen; any other value, including the default 2, uses
                                    // setBitmap(bitmap), which sets both.
                                    when(sharedPreferences.getInt("applyon",2)){
                                        0 -> wallpaperManager.setBitmap(bitmap,null,true,WallpaperManager.FLAG_SYSTEM)
                                        1 -> wallpaperManager.setBitmap(bitmap,null,true,WallpaperManager.FLAG_LOCK)
                                        else -> wallpaperManager.setBitmap(bitmap)
                                    }
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                            override fun onPrepareLoad(placeHolderDrawable: Drawable?){
                            }
                        }
                        // Picasso holds a Target only weakly; the receiver keeps it until the next alarm.
                        pendingTarget = target
                        Picasso.with(context).load("https://www.images.example/img/ful/${list[lastIndex].url}").into(target)
                        // The index advances whether or not the image loads, since onBitmapFailed
                        // does nothing.
                        editor.putInt("lastindex",lastIndex+1).apply()
                    }else{
                        val mesg = Toast.makeText(context,"WallCore Auto Wallpaper Changer: Add some wallpapers to favorite",Toast.LENGTH_LONG)
                        mesg.show()
                    }

                }
            }

        }else{
            //Downloads
            val downloads: ArrayList<String> = arrayListOf()
            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()+""+File.separator+"WallCore"
            val folder = File(path)
            if (folder.isDirectory) {
                // listFiles returns null for an unreadable folder, which is treated here as empty;
                // every entry is collected, subdirectories included.
                for (f in folder.listFiles() ?: emptyArray()) {
                    downloads.add(f.absolutePath)
                }
            }

            // As with favourites, more than one file is required before a wallpaper is chosen.
            if(downloads.size > 1){
                val rand = Random()
                // nextInt(size) is uniform over 0..size-1, so with five files any index from 0 to
                // 4 may come up, including the one chosen last time.
                val f = File(downloads[rand.nextInt(downloads.size)])
                val wallpaperManager = WallpaperManager.getInstance(context)
                val inputStream: InputStream
                try {
                    // Only the charging check can clear shouldApply on this branch; the Wi-Fi
                    // setting is not consulted.
                    if (shouldApply && f.exists()) {
                        inputStream = FileInputStream(f)
                        try {
                            when(sharedPreferences.getInt("applyon",2)){
                                0 -> wallpaperManager.setStream(inputStream,null,true,WallpaperManager.FLAG_SYSTEM)
                                1 -> wallpaperManager.setStream(inputStream,null,true,WallpaperManager.FLAG_LOCK)
                                else -> wallpaperManager.setStream(inputStream)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } finally {
                            // Closing in finally releases the file even when setStream throws.
                            inputStream.close()
                        }
                    }
                } catch (e1: IOException) {
                }
            }else{
                val mesg = Toast.makeText(context,"WallCore Auto Wallpaper Changer: Download some wallpapers",Toast.LENGTH_LONG)
                mesg.show()
            }


        }

        val intentreplace = Intent(context, AlarmReceiver::class.java)
        // This uses the same request code 0, explicit intent and flags as the settings screen and
        // the other receiver, so all resolve to one PendingIntent and a new alarm replaces any
        // pending one.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intentreplace, PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Intervals in milliseconds, indexed by the "duration" setting
        val intervals = intArrayOf(1800000,3600000,10800000,21600000,43200000,86400000)
        val durationIndex = sharedPreferences.getInt("duration",5)
        // The default index 5 gives 86400000 ms, 24 hours; index 2 gives 10800000 ms, 3 hours; a
        // stored index outside 0..5 throws.
        val duration = intervals[durationIndex]
        // setAndAllowWhileIdle fires once, also during Doze, which is why every run must arm the
        // next alarm.
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + duration,pendingIntent)
    }

}
