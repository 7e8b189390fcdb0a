/*
 * Tests for the secondary screens: about, other apps, push notifications, and MainActivity's
 * drawer and toolbar actions. Each action is triggered directly, and the intent it started is
 * taken from the activity's shadow. Since each read consumes one intent, every action is checked
 * before the next is triggered.
 */
package com.evleno.wallcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evleno.wallcore.testing.Backend;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Rule
    public final Backend backend = new Backend();

    private static Intent started(Activity activity) {
        // Each call removes and returns the next started intent, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static MainActivity main(Intent intent) {
        // Seeds the same preferences as MainActivityTest, firstopen=false and tab 2, then builds
        // MainActivity with the given intent, or with none when null is passed.
        RuntimeEnvironment.getApplication().getSharedPreferences("WallcorePref", Context.MODE_PRIVATE)
                .edit().putBoolean("firstopen", false).putInt("tab", 2).commit();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void aboutLinksStartTheirIntents() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The first two links start intents with URLs; more_apps starts OtherAppsActivity by
        // class.
        about.findViewById(R.id.privacy_policy).performClick();
        assertEquals("https://www.samplestudio.example/index.php/privacy-policy/", started(about).getDataString());
        about.findViewById(R.id.rate_app).performClick();
        assertEquals("market://details?id=com.evleno.wallcore", started(about).getDataString());
        about.findViewById(R.id.more_apps).performClick();
        assertEquals(OtherAppsActivity.class.getName(), started(about).getComponent().getClassName());
        about.findViewById(R.id.facebook_follow).performClick();
        assertEquals("https://www.facebook.com/samplestudio/", started(about).getDataString());
    }

    @Test
    public void otherAppsLoadTheirImagesAndFallBackToTheWebStore() throws Exception {
        OtherAppsActivity activity = Robolectric.buildActivity(OtherAppsActivity.class).setup().get();
        for (String image : new String[]{"walpiconthumb.png", "naturifyscreenshot2.jpg", "powerballscreenshot3.jpg"}) {
            Uri uri = Uri.parse("https://images.example/walls/thmb/" + image);
            // Each image must end up in Fresco's bitmap memory cache, which shows that it was
            // fetched and decoded.
            Backend.await(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(uri));
        }
        // a browser but no store app: the market link fails and the web page opens
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        // checkActivities(true) makes startActivity throw for intents that no activity resolves.
        // With only the https browser registered, the market link fails and the web store page is
        // opened instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.walp_install_button).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.wallp", started(activity).getDataString());
        activity.findViewById(R.id.powerball_install_button).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.powerball", started(activity).getDataString());
    }

    @Test
    public void pushMessageIsPostedAndOpensMainActivityOnRecent() {
        // MainActivity is built first; after that, the notification channel must exist.
        main(null);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("wallcorenotification"));

        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(Map.of("title", "New wallpapers", "message", "Ten fresh ones")));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("wallcorenotification", notification.getChannelId());
        assertEquals("New wallpapers", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap intent carries value=true.
        assertTrue(tap.getBooleanExtra("value", false));

        MainActivity opened = main(tap);
        // Opening MainActivity with the tap intent shows RECENT even though tab 2 is saved.
        assertEquals("RECENT", ((Toolbar) opened.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void drawerAndToolbarActionsStartTheirScreens() {
        MainActivity activity = main(null);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Each row pairs a drawer item id with the class of the activity it must start.
        Object[][] items = {{R.id.nav_settings, SettingsActivity.class.getName()},
                {R.id.nav_auto_wallpaper_changer, AutoWallpaperChanger.class.getName()},
                {R.id.nav_aboutus, AboutActivity.class.getName()}};
        for (Object[] item : items) {
            // The drawer is opened without animation before every selection.
            drawer.openDrawer(GravityCompat.START, false);
            activity.onNavigationItemSelected(new RoboMenuItem((Integer) item[0]));
            assertEquals(item[1], started(activity).getComponent().getClassName());
        }
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_rate));
        assertEquals("market://details?id=com.evleno.wallcore", started(activity).getDataString());
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_share));
        Intent share = started(activity);
        // Share starts a chooser that wraps an ACTION_SEND intent; the bug report also comes
        // through a chooser, and the inner intent carries its subject.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_bugreport));
        Intent mail = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("WallCore Bug Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // The search toolbar action starts SearchActivity.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertEquals(SearchActivity.class.getName(), started(activity).getComponent().getClassName());
    }
}
