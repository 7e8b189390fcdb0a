/*
 * Tests for the automatic wallpaper changer: the toggle screen, AlarmReceiver and the reboot
 * receiver. Each test sets WallcorePref values and the network or battery state, then calls a
 * receiver's onReceive directly. It then checks which screen RecordingWallpaperManager recorded a
 * bitmap for, whether lastindex moved, and whether a next alarm is scheduled.
 */
package com.evleno.wallcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Environment;
import android.widget.TextView;

import app.wallpaper.FavoritesManager;

import com.evleno.wallcore.testing.Backend;
import com.evleno.wallcore.testing.RecordingWallpaperManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoWallpaperChangerTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86400000L;
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Each test starts with no recorded wallpaper and on Wi-Fi; tests that need something else
        // change it afterwards.
        RecordingWallpaperManager.clear();
        network(NetworkCapabilities.TRANSPORT_WIFI);
    }

    private void network(int transport) {
        // Builds capabilities with a single transport type and attaches them to the shadow
        // ConnectivityManager's active network.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("WallcorePref", Context.MODE_PRIVATE);
    }

    private ShadowAlarmManager.ScheduledAlarm nextAlarm() {
        return nextAlarm(app);
    }

    private static ShadowAlarmManager.ScheduledAlarm nextAlarm(Context context) {
        // Returns the shadow AlarmManager's next alarm, or null when none is scheduled. Taking a
        // Context lets the activity's own alarm manager be queried.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    private void storeFavourites() {
        // Two favourites, ids 3 and 5, built with DownloadActivityTest.wallpaper.
        new FavoritesManager().saveFavorites(app, List.of(
                DownloadActivityTest.wallpaper("3", "Bv", "wall-3.jpg"), DownloadActivityTest.wallpaper("5", "SPACE", "wall-5.jpg")));
    }

    @Test
    public void switchSchedulesTheAlarmAndTheAlarmSetsTheNextFavourite() throws Exception {
        storeFavourites();
        AutoWallpaperChanger changer = Robolectric.buildActivity(AutoWallpaperChanger.class).setup().get();
        TextView label = changer.findViewById(R.id.turn_on_text);
        assertEquals(changer.getString(R.string.turned_off), label.getText().toString());
        // The first click turns the changer on. The alarm must target AlarmReceiver and fire at
        // least a day from now, less a minute of slack for the time the test itself takes.
        changer.findViewById(R.id.turn_on_layout).performClick();
        assertTrue(prefs().getBoolean("autochanger", false));
        ShadowAlarmManager.ScheduledAlarm alarm = nextAlarm(changer);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + DAY - 60000);

        // Firing the receiver directly sets the home screen asynchronously, so that is awaited.
        // The lock screen is also set, lastindex moves from 0 to 1, and the next alarm is
        // scheduled again.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        Backend.await(() -> RecordingWallpaperManager.wallpaper(WallpaperManager.FLAG_SYSTEM) != null);
        assertNotNull(RecordingWallpaperManager.wallpaper(WallpaperManager.FLAG_LOCK));
        assertEquals(1, prefs().getInt("lastindex", 0));
        assertNotNull(nextAlarm());

        // A second click turns the changer off and leaves no alarm scheduled.
        changer.findViewById(R.id.turn_on_layout).performClick();
        assertEquals(false, prefs().getBoolean("autochanger", true));
        assertNull(nextAlarm(changer));
    }

    @Test
    public void downloadsSourceSetsADownloadedFileOnTheChosenScreen() throws Exception {
        // With source 1 the changer takes pictures from the downloads folder. With applyon 1, only
        // FLAG_LOCK receives a wallpaper, as the assertions below show.
        prefs().edit().putInt("source", 1).putInt("applyon", 1).commit();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WallCore");
        dir.mkdirs();
        // Copies the bytes of wall-2.jpg from the backend.data directory into two files. They are
        // named by category plus id, the same pattern Save uses (see SPACE5.jpg in
        // DownloadActivityTest).
        for (String name : new String[]{"NATURE2.jpg", "SPACE5.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(System.getProperty("backend.data"), "images", "wall-2.jpg")));
            }
        }
        // unplugged with the charging check on: no change
        prefs().edit().putBoolean("chargingcheck", true).commit();
        // A sticky battery broadcast with EXTRA_PLUGGED 0 reports the device as unplugged.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertNull(RecordingWallpaperManager.wallpaper(WallpaperManager.FLAG_LOCK));

        prefs().edit().putBoolean("chargingcheck", false).commit();
        // The assertions below run at once without waiting, so this path must set the lock screen
        // before onReceive returns.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertNotNull(RecordingWallpaperManager.wallpaper(WallpaperManager.FLAG_LOCK));
        assertNull(RecordingWallpaperManager.wallpaper(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(nextAlarm());
    }

    @Test
    public void chargingCheckWifiOnlyAndTooFewFavouritesChangeNothingButReschedule() throws Exception {
        storeFavourites();
        prefs().edit().putBoolean("chargingcheck", true).commit();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        // First refusal: unplugged while the charging check is on.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        prefs().edit().putBoolean("chargingcheck", false).commit();
        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        // Second refusal: the charging check is off, but the network is cellular.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        // The half-second sleep and the looper idle give any work started in the background time
        // to land before the test asserts that nothing was set.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(RecordingWallpaperManager.wallpaper(WallpaperManager.FLAG_SYSTEM));
        assertEquals(0, prefs().getInt("lastindex", 0));
        assertNotNull(nextAlarm());

        // With only one favourite stored, the receiver shows a toast instead of changing the
        // wallpaper.
        new FavoritesManager().saveFavorites(app, List.of(DownloadActivityTest.wallpaper("3", "Bv", "wall-3.jpg")));
        network(NetworkCapabilities.TRANSPORT_WIFI);
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertEquals("WallCore Auto Wallpaper Changer: Add some wallpapers to favorite", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rebootRearmsTheAlarmOnlyWhenTheChangerIsOn() {
        // The changer is not turned on yet, so a boot leaves no alarm scheduled.
        new AlarmRecieverReboot().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(nextAlarm());
        prefs().edit().putBoolean("autochanger", true).putInt("duration", 0).commit();
        new AlarmRecieverReboot().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        long trigger = nextAlarm().triggerAtTime - System.currentTimeMillis();
        // Duration 0 schedules the alarm within 30 minutes, at most 1,800,000 ms ahead. The lower
        // bound leaves 100 s of slack for elapsed time.
        assertTrue(trigger > 1700000 && trigger <= 1800000);
    }
}
