/*
 * Tests the rows of SettingsActivity. A row click either opens an AlertDialog or toggles a
 * setting, and the result must show up in the WallcorePref preferences, in the row's "Current:"
 * text, in the topic subscription or in the search suggestion provider. Dialogs are reached
 * through ShadowDialog.getLatestDialog, so each dialog must be fully handled before the next row
 * opens another one.
 */
package com.evleno.wallcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.SearchRecentSuggestions;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("WallcorePref", Context.MODE_PRIVATE);
    }

    private static String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the row's dialog, checks item index and presses its positive button. */
    private static void choose(SettingsActivity activity, int row, int index) {
        // The dialog this click opens is the latest one, as long as nothing else shows a dialog in
        // between.
        activity.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // setItemChecked only marks the list row and fires no item listener, so this passes only
        // if the positive button reads the list's checked position.
        dialog.getListView().setItemChecked(index, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the positive click posted to the main looper, so the preference and
        // the row text are updated before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogsStoreTheirChoicesAndTheScreenShowsThem() {
        // Values stored before the activity starts show that the rows read them on creation: tab 2
        // reads Popular and gridsize 2 reads 2 x 2.
        prefs().edit().putInt("tab", 2).putInt("gridsize", 2).commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Current: Popular", text(activity, R.id.default_current_tab));
        assertEquals("Current: 2 x 2", text(activity, R.id.grid_size_current));

        // For the tab, list index 0 stores code 0 (Random). For the grid, index 3 stores 4, so
        // grid codes are the list position plus one.
        choose(activity, R.id.default_tab_layout, 0);
        assertEquals(0, prefs().getInt("tab", -1));
        assertEquals("Current: Random", text(activity, R.id.default_current_tab));
        choose(activity, R.id.grid_size_layout, 3);
        assertEquals(4, prefs().getInt("gridsize", -1));
        assertEquals("Current: 4 x 4", text(activity, R.id.grid_size_current));
        // Theme index 2 stores code 2, and changing the theme also starts MainActivity.
        choose(activity, R.id.theme_layout, 2);
        assertEquals(2, prefs().getInt("theme", -1));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationSwitchFollowsTheStoredStateAndTheTopic() {
        // No notify value is stored yet, so the switch must start checked.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwitchMaterial toggle = activity.findViewById(R.id.notification_radio_button);
        assertTrue(toggle.isChecked());
        // The test subscribes first, so the row click has a subscription to undo.
        FirebaseMessaging.getInstance().subscribeToTopic("wallcorefreeNot");

        // A click on the whole row toggles the setting, just as the switch does: it stores false,
        // unsubscribes and swaps the icon to ic_notifications_off.
        activity.findViewById(R.id.notification_layout).performClick();
        assertFalse(prefs().getBoolean("notify", true));
        assertFalse(toggle.isChecked());
        assertFalse(FirebaseMessaging.getInstance().isSubscribed("wallcorefreeNot"));
        assertEquals(R.drawable.ic_notifications_off, shadowOf(((ImageView) activity.findViewById(R.id.notification_icon)).getDrawable()).getCreatedFromResId());

        // A click on the switch itself turns the setting back on, storing true and subscribing
        // again.
        toggle.performClick();
        assertTrue(prefs().getBoolean("notify", false));
        assertTrue(FirebaseMessaging.getInstance().isSubscribed("wallcorefreeNot"));
    }

    @Test
    public void clearHistoryEmptiesTheSuggestionsOnConfirm() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Uri suggestions = Uri.parse("content://com.evleno.wallcore.MySuggestionProvider/suggestions");
        // The query is saved under the same authority as the app's provider. saveRecentQuery
        // writes on a background thread, so await polls until the row is there.
        new SearchRecentSuggestions(activity, "com.evleno.wallcore.MySuggestionProvider", 1).saveRecentQuery("nebula", null);
        com.evleno.wallcore.testing.Backend.await(() -> count(activity, suggestions) == 1);

        // The row opens a confirm dialog, and the clear happens when its positive button is
        // pressed and the main looper is idled.
        activity.findViewById(R.id.search_history_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(activity, suggestions));
    }

    /**
     * Counts every row the provider returns for the uri. A null cursor would throw here, so the
     * provider must answer the query.
     */
    private static int count(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
