/*
 * When the auto changer setting is on, arms the same one-shot wallpaper alarm one configured
 * interval from now; otherwise it schedules nothing.
 */
package com.evleno.wallcore

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

class AlarmRecieverReboot : BroadcastReceiver() {

    lateinit var sharedPreferences : SharedPreferences

    override fun onReceive(context: Context, intent: Intent) {
        sharedPreferences = context.getSharedPreferences("WallcorePref", Context.MODE_PRIVATE)

        if(sharedPreferences.getBoolean("autochanger",false)){
            // Built exactly like the PendingIntent in AlarmReceiver and the settings screen, so
            // this alarm replaces any pending one rather than adding another.
            val alarmIntent = PendingIntent.getBroadcast(
                context, 0,
                Intent(context, AlarmReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Intervals in milliseconds, indexed by the "duration" setting
            val intervals = intArrayOf(1800000,3600000,10800000,21600000,43200000,86400000)
            val durationIndex = sharedPreferences.getInt("duration",5)
            // The default index 5 selects 86400000 ms, one day; an index outside 0..5 throws.
            val duration = intervals[durationIndex]

            alarmManager.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + duration,
                alarmIntent
            )
        }

    }
}
