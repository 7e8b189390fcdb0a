/*
 * Flips the notification setting on each click, with the stored "notify" boolean (default true)
 * choosing the direction. When the setting is on, the app unsubscribes from the "wallcorefreeNot"
 * push topic; when it is off, the app subscribes. In both cases the switch, the stored value, the
 * icon and the Snackbar text are set to the new state, and then the shared Snackbar is shown. The
 * preferences are reached through a Lazy, whose value is created on first access.
 */
package app.wallpaper;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.messaging.FirebaseMessaging;
import com.evleno.wallcore.R;
import com.evleno.wallcore.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;

public final class NotificationToggleListener implements View.OnClickListener {
    /**
     * This delegate supplies the SharedPreferences, and getValue is called for each read and each
     * write.
     */
    public final Lazy preferencesLazy;
    public final ImageView notifyIcon;
    public final SwitchMaterial notifySwitch;
    public final SettingsActivity settingsActivity;

    public NotificationToggleListener(SwitchMaterial switchMaterial, SettingsActivity settingsActivity, ImageView imageView, Lazy preferencesLazy) {
        this.notifySwitch = switchMaterial;
        this.settingsActivity = settingsActivity;
        this.notifyIcon = imageView;
        this.preferencesLazy = preferencesLazy;
    }

    @Override
    public final void onClick(View view) {
        SwitchMaterial notifySwitch = this.notifySwitch;
        SettingsActivity settingsActivity = this.settingsActivity;
        ImageView imageView = this.notifyIcon;
        Lazy preferencesLazy = this.preferencesLazy;
        Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
        Intrinsics.checkNotNullParameter(preferencesLazy, "$sharedPreferences$delegate");
        // A missing key counts as on, so with fresh settings the first click turns notifications
        // off and unsubscribes.
        if (((SharedPreferences) preferencesLazy.getValue()).getBoolean("notify", true)) {
            // The Task returned by the subscription call is not observed, so the stored flag
            // changes at once whatever the request's outcome.
            FirebaseMessaging.getInstance().unsubscribeFromTopic("wallcorefreeNot");
            notifySwitch.setChecked(false);
            ((SharedPreferences) preferencesLazy.getValue()).edit().putBoolean("notify", false).apply();
            Snackbar snackbar = settingsActivity.snackbar;
            Intrinsics.checkNotNull(snackbar);
            snackbar.setText("Notification's turned off.");
            imageView.setImageResource(R.drawable.ic_notifications_off);
        } else {
            FirebaseMessaging.getInstance().subscribeToTopic("wallcorefreeNot");
            notifySwitch.setChecked(true);
            ((SharedPreferences) preferencesLazy.getValue()).edit().putBoolean("notify", true).apply();
            Snackbar snackbar2 = settingsActivity.snackbar;
            Intrinsics.checkNotNull(snackbar2);
            snackbar2.setText("Notification's Turned On.");
            imageView.setImageResource(R.drawable.ic_notifications_active);
        }
        // The Snackbar is shown once after either branch. SettingsActivity must have created it
        // already, or checkNotNull throws.
        Snackbar snackbar3 = settingsActivity.snackbar;
        Intrinsics.checkNotNull(snackbar3);
        snackbar3.show();
    }
}
