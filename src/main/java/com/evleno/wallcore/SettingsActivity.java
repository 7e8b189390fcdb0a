/*
 * Shows and edits the app's settings: default tab, grid size, theme, search history and
 * notifications. As on the other themed screens, onCreate applies the stored theme before
 * super.onCreate, then builds the toolbar and a styled Snackbar kept in a field. Current values
 * are read from the WallcorePref preferences into labels and fields, and each row gets a listener.
 * The tab, grid size and theme listeners share one Editor, while the notification listener
 * receives the Lazy preferences instead.
 */
package com.evleno.wallcore;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.wallpaper.NotificationToggleListener;
import app.wallpaper.ThemeDialogClickListener;
import app.wallpaper.DefaultTabClickListener;
import app.wallpaper.GridSizeClickListener;
import app.wallpaper.ActionClickListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class SettingsActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Stored "theme" index from 0 to 3; it is read once to pick the theme and read again just
     * before the theme row's listener is attached.
     */
    public int themeIndex;
    public final String[]
            tabNames = new String[]{"Random", "Recent", "Popular"};
    public int tabIndex;
    /**
     * Zero-based index into the grid size labels, one less than the stored "gridsize" value.
     */
    public int gridSizeIndex;
    public Snackbar snackbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        final class SharedPrefsFactory implements Function0<SharedPreferences> {
            @Override
            public final SharedPreferences invoke() {
                return SettingsActivity.this.getSharedPreferences("WallcorePref", com.evleno.wallcore.SettingsActivity.DEFAULT_VALUE);
            }
        }

        final Lazy<SharedPreferences> prefs = LazyKt.lazy(new SharedPrefsFactory());

        themeIndex = prefs.getValue().getInt("theme", com.evleno.wallcore.SettingsActivity.DEFAULT_VALUE);
        switch (themeIndex) {

            case 0:
                this.setTheme(R.style.Theme_WallCoreNormal);
                break;

            case 1:

                // This is the same night-mode check used on the other screens: 48 masks the night
                // bits, 16 picks light, 32 picks dark, and an undefined mode leaves the theme
                // unset.
                int nightModeFlags = getResources().getConfiguration().uiMode & 48;
                if (nightModeFlags == 16) {
                    this.setTheme(R.style.Theme_WallCoreLightNormal);
                } else if (nightModeFlags == 32) {
                    this.setTheme(R.style.Theme_WallCoreDarkNormal);
                }

                break;
            case 2:
                this.setTheme(R.style.Theme_WallCoreDarkNormal);
                break;
            case 3:
                this.setTheme(R.style.Theme_WallCoreLightNormal);
                break;
        }
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        // Find the top-level view of your layout
        View topLayout = findViewById(R.id.mainSettingLayout);

        // Create a new Snackbar and set its properties
        Snackbar snackbar = Snackbar.make(topLayout, "", Snackbar.LENGTH_SHORT);

        // The Snackbar starts with an empty message and is only styled here; nothing in this
        // method shows it.
        this.snackbar = snackbar;
        TypedValue typedValue = new TypedValue();

        ColorStateList colors = ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorAccentSecondary));

        Snackbar snackbar1 = this.snackbar;
        snackbar1.getView().setBackgroundTintList(colors);
        Snackbar snackbar2 = this.snackbar;
        int textColor = ContextCompat.getColor(getApplicationContext(), R.color.white);
        // Child 0 of the Snackbar view is cast to SnackbarContentLayout to reach its message
        // TextView; a child of any other type would throw ClassCastException.
        View selectedView1 = ((ViewGroup) snackbar2.getView()).getChildAt(0);
        TextView mainText1 = ((SnackbarContentLayout) selectedView1).getMessageView();
        mainText1.setTextColor(textColor);


        // The message text finally takes the theme's accent color
        getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        int primaryColor = typedValue.data;

        View selectedView = ((ViewGroup) this.snackbar.getView()).getChildAt(0);
        TextView mainText = ((SnackbarContentLayout) selectedView).getMessageView();
        mainText.setTextColor(primaryColor);


        // A single Editor is shared by the tab, grid size and theme listeners, so changes made
        // through any of them sit on the same pending edit until it is committed or applied.
        final SharedPreferences.Editor prefsEdit = prefs.getValue().edit();
        TextView defaultTabValue = findViewById(R.id.default_current_tab);
        // The default of 1 shows "Recent"; a stored value outside 0 to 2 would index past tabNames
        // and throw. For example, a stored 2 gives the label text followed by "Popular".
        tabIndex = prefs.getValue().getInt("tab", 1);
        defaultTabValue.setText(getResources().getString(R.string.default_current_tab) + tabNames[tabIndex]);
        RelativeLayout defaultTabLayout = findViewById(R.id.default_tab_layout);
        defaultTabLayout.setOnClickListener(new DefaultTabClickListener(this, prefsEdit, defaultTabValue));

        String[] gridSizes = new String[]{"1 x 1", "2 x 2", "3 x 3", "4 x 4"};
        TextView gridSizeCurrent = findViewById(R.id.grid_size_current);
        // The stored size is 1-based, so the default 3 becomes index 2, which is "3 x 3"; only
        // stored values 1 to 4 map into gridSizes.
        gridSizeIndex = prefs.getValue().getInt("gridsize", 3) - 1;
        gridSizeCurrent.setText(getResources().getString(R.string.grid_size_current) + gridSizes[gridSizeIndex]);
        RelativeLayout gridSizeLayout = findViewById(R.id.grid_size_layout);
        gridSizeLayout.setOnClickListener(new GridSizeClickListener(this, gridSizes, prefsEdit, gridSizeCurrent));

        themeIndex = prefs.getValue().getInt("theme", com.evleno.wallcore.SettingsActivity.DEFAULT_VALUE);
        RelativeLayout themeLayout = findViewById(R.id.theme_layout);
        themeLayout.setOnClickListener(new ThemeDialogClickListener(this, prefsEdit));

        RelativeLayout searchHistoryLayout = findViewById(R.id.search_history_layout);

        searchHistoryLayout.setOnClickListener(new ActionClickListener(this, 2));

        RelativeLayout notificationLayout = findViewById(R.id.notification_layout);

        SwitchMaterial notificationRadio = findViewById(R.id.notification_radio_button);

        ImageView notificationIcon = (ImageView) findViewById(R.id.notification_icon);
        // Notifications default to on when nothing is stored; the switch and the icon are both set
        // to match the stored flag.
        boolean notify = prefs.getValue().getBoolean("notify", true);
        if (notify) {
            notificationRadio.setChecked(true);
            notificationIcon.setImageResource(R.drawable.ic_notifications_active);
        } else {
            notificationRadio.setChecked(false);
            notificationIcon.setImageResource(R.drawable.ic_notifications_off);
        }
        // One listener serves both the row and the switch
        NotificationToggleListener notificationToggleListener = new NotificationToggleListener(notificationRadio, this, notificationIcon, prefs);
        // Clicking the switch toggles its checked state before the listener runs, but clicking the
        // row does not, so the listener sees a different switch state depending on which view was
        // tapped.
        notificationLayout.setOnClickListener(notificationToggleListener);
        notificationRadio.setOnClickListener(notificationToggleListener);


    }

    /**
     * Up navigation behaves like back, and returning true marks the event as handled.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
