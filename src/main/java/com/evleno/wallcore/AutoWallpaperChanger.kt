/*
 * Shows the auto wallpaper changer settings screen and wires up its controls. onCreate applies the
 * stored theme before the layout is inflated and fills each row with its current value from the
 * WallcorePref preferences. It hands each row and its widgets to a click listener that also
 * receives this activity, and it builds alarmIntent last. startAlarm depends on that intent, so it
 * must only run after onCreate; it arms the one-shot alarm that AlarmReceiver then keeps
 * re-arming.
 */
package com.evleno.wallcore

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.switchmaterial.SwitchMaterial
import app.wallpaper.ApplyOnDialogListener
import app.wallpaper.AutoChangerToggleListener
import app.wallpaper.ChargingCheckClickListener
import app.wallpaper.DurationDialogListener
import app.wallpaper.SourceChooserListener
import app.wallpaper.WifiCheckClickListener

class AutoWallpaperChanger : AppCompatActivity (){

    /**
     * Assigned only in startAlarm.
     */
    lateinit var manager : AlarmManager
    lateinit var sharedPreferences : SharedPreferences
    // The listeners read the same preferences under this name.
    val preferences: SharedPreferences
        get() = sharedPreferences
    var alarmIntent : PendingIntent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        sharedPreferences = getSharedPreferences("WallcorePref", MODE_PRIVATE)
        // 0 uses the normal theme, 1 follows the system night mode, 2 is dark and 3 is light; any
        // other value, or theme 1 with an undefined night mode, sets nothing here.
        when(sharedPreferences.getInt("theme", DEFAULT_THEME)){
            DEFAULT_THEME -> setTheme(R.style.Theme_WallCoreNormal)
            1 -> {
                when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_NO -> { // Night mode is not active
                        setTheme(R.style.Theme_WallCoreLightNormal)
                    }
                    Configuration.UI_MODE_NIGHT_YES -> { // Night mode is active

                        setTheme(R.style.Theme_WallCoreDarkNormal)
                    }
                }
            }
            2 -> setTheme(R.style.Theme_WallCoreDarkNormal)
            3 -> setTheme(R.style.Theme_WallCoreLightNormal)
        }
        // setTheme must come before super.onCreate and setContentView so the layout is inflated
        // with the chosen theme.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_wallpaper_changer)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val durationLayout: LinearLayout = findViewById(R.id.duration_layout)
        val durationText: TextView
        val sourceLayout: LinearLayout = findViewById(R.id.applyfrom_layout)
        val wifiCheckLayout: RelativeLayout = findViewById(R.id.wifi_layout)
        val autoChangerLayout : RelativeLayout = findViewById(R.id.turn_on_layout)
        val autoChangerText : TextView = findViewById(R.id.turn_on_text)
        val autoChangerSwitch : SwitchMaterial = findViewById(R.id.turn_on_switch)
        val sourceText : TextView
        val sources = arrayOf("Favorites (Requires Internet)", "Downloads")
        val applyOnLayout: LinearLayout = findViewById(R.id.apply_on_layout)
        val applyOnText : TextView
        val applyOnchoices = arrayOf("Home Screen","Lock Screen","Both")

        // With the setting off, the switch and its text keep their layout defaults.
        if(sharedPreferences.getBoolean("autochanger",false)){
            autoChangerSwitch.isChecked = true
            autoChangerText.setText(R.string.turned_on)
        }

        val autoChangerToggleListener = AutoChangerToggleListener(
                this,
                autoChangerSwitch,
                autoChangerText
        )
        // The row and the switch share one listener, so a tap on either goes through the same
        // handler.
        autoChangerLayout.setOnClickListener(autoChangerToggleListener)
        autoChangerSwitch.setOnClickListener(autoChangerToggleListener)

        durationText = findViewById(R.id.duration_text)

        val durations = arrayOf("30 minutes", "1 hour", "3 hours", "6 hours", "12 hours", "24 hours")
        // The labels line up index for index with the intervals in startAlarm: index 0 is "30
        // minutes" and 1800000 ms; a stored index above 5 throws here.
        durationText.text = durations[sharedPreferences.getInt("duration",5)]
        val durationDialogListener = DurationDialogListener(
                this,
                durations,
                durationText
        )
        durationLayout.setOnClickListener(durationDialogListener)

        sourceText = findViewById(R.id.applyfrom_text)
        // Index 0 is favourites and 1 is downloads, matching AlarmReceiver, which treats 0 as
        // favourites and any other value as downloads.
        sourceText.text = sources[sharedPreferences.getInt("source",0)]
        val sourceListener = SourceChooserListener(
                this,
                sources,
                wifiCheckLayout,
                sourceText
        )
        sourceLayout.setOnClickListener(sourceListener)

        applyOnText = findViewById(R.id.apply_on_text)
        // 0, 1 and 2 map to the receiver's home-only, lock-only and both cases; the default 2
        // shows Both.
        applyOnText.text = applyOnchoices[sharedPreferences.getInt("applyon",2)]
        val applyOnDialogListener = ApplyOnDialogListener(
                this,
                applyOnchoices,
                applyOnText
        )
        applyOnLayout.setOnClickListener(applyOnDialogListener)

        // The Wi-Fi row is hidden for downloads because only the favourites branch of the receiver
        // reads wificheck.
        if(sharedPreferences.getInt("source",0) == 1){
            wifiCheckLayout.visibility = View.GONE
        }

        val wifiCheckBox : CheckBox = findViewById(R.id.wifi_checkBox)
        val chargingCheckLayout : RelativeLayout = findViewById(R.id.charging_layout)
        val chargingCheckBox : CheckBox = findViewById(R.id.charging_checkBox)

        // The default is true here and false for chargingcheck below, matching the defaults the
        // receiver reads.
        wifiCheckBox.isChecked = sharedPreferences.getBoolean("wificheck",true)
        val wifiCheckClickListener = WifiCheckClickListener(
                this,
                wifiCheckBox
        )
        wifiCheckBox.setOnClickListener(wifiCheckClickListener)
        wifiCheckLayout.setOnClickListener(wifiCheckClickListener)

        chargingCheckBox.isChecked = sharedPreferences.getBoolean("chargingcheck",false)
        val chargingClickListener = ChargingCheckClickListener(
                this,
                chargingCheckBox
        )
        chargingCheckBox.setOnClickListener(chargingClickListener)
        chargingCheckLayout.setOnClickListener(chargingClickListener)
        // This uses the same request code, explicit intent and flags as both receivers, so the
        // system returns one shared PendingIntent and scheduling through it replaces any pending
        // alarm.
        alarmIntent = PendingIntent.getBroadcast(
                this, 0,
                Intent(this, AlarmReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed()
        return true
    }


    fun startAlarm() {
        manager = getSystemService(ALARM_SERVICE) as AlarmManager
        // Intervals in milliseconds, indexed by the "duration" setting
        val intervals = intArrayOf(1800000,3600000,10800000,21600000,43200000,86400000)
        val durationIndex = sharedPreferences.getInt("duration",5)
        // For example, index 1 gives 3600000 ms, so the first wallpaper change comes an hour after
        // this call.
        val duration = intervals[durationIndex]

        // alarmIntent is the one built in onCreate; because the PendingIntent is shared, a second
        // call moves the alarm rather than adding another.
        manager.setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + duration,
            alarmIntent
        )
        val mesg = Toast.makeText(this,"Auto Wallpaper Changer On",Toast.LENGTH_SHORT)
        mesg.show()
    }

    companion object {
        /**
         * Theme index 0, which is also the fallback when no theme is stored.
         */
        const val DEFAULT_THEME = 0
    }

}
