/*
 * Builds a static page that advertises three other apps, each with an icon, three screenshots and
 * an install button. onCreate first reads the stored "theme" index from the WallcorePref
 * preferences and applies a matching theme. Only then does it call super.onCreate and inflate the
 * layout, so the views are created under the chosen theme. The toolbar becomes the action bar with
 * an up arrow, and onSupportNavigateUp turns that arrow into a back press. Images are requested
 * from fixed URLs through Fresco drawee views, and each install button gets a click listener built
 * with this activity.
 */
package com.evleno.wallcore;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;

import app.wallpaper.RetryOrStoreClickListener;
import app.wallpaper.ScrollTopOrStoreClickListener;
import app.wallpaper.OpenAppStoreListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class OtherAppsActivity extends AppCompatActivity {
    /**
     * Used both as the getSharedPreferences mode, where 0 equals Context.MODE_PRIVATE, and as the
     * fallback "theme" index, which selects the normal theme.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle bundle) {


        // The Lazy opens the preferences file on the first getValue call and returns that same
        // instance afterwards; the theme lookup just below makes that first call.
        final Lazy<SharedPreferences> prefs = LazyKt.lazy(new Function0<SharedPreferences>() {
            @Override
            public final SharedPreferences invoke() {
                return OtherAppsActivity.this.getSharedPreferences("WallcorePref", com.evleno.wallcore.OtherAppsActivity.DEFAULT_VALUE);
            }
        });


        int themeIndex = prefs.getValue().getInt("theme", com.evleno.wallcore.OtherAppsActivity.DEFAULT_VALUE);
        // Stored index 0 is the normal theme, 1 follows the system night mode, 2 forces dark and 3
        // forces light; any other value sets no theme and leaves the activity's existing one in
        // place.
        switch (themeIndex) {

            case 0:
                this.setTheme(R.style.Theme_WallCoreNormal);
                break;

            case 1:

                // Masking uiMode with 48 keeps only the night-mode bits: 16 means night mode is
                // off, so light is used, and 32 means it is on, so dark is used; an undefined mode
                // (0) matches neither branch and no theme is set.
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

        // The theme is set before super.onCreate and setContentView so that the layout inflated
        // below is styled with it.
        super.onCreate(bundle);

        setContentView(R.layout.activity_other_apps);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // setImageURI only starts the request; Fresco downloads and decodes in the background and
        // fills the view later, so the page appears before the pictures do. If an id is missing
        // from the layout, findViewById returns null and this call throws.
        final SimpleDraweeView walp_icon_draw = (SimpleDraweeView) findViewById(R.id.walp_icon);
        String walp_icon_url = "https://images.example/walls/thmb/walpiconthumb.png";
        walp_icon_draw.setImageURI(walp_icon_url);

        final SimpleDraweeView walp_screenshot1_draw = (SimpleDraweeView) findViewById(R.id.walp_screenshot1);
        String walp_screenshot1_url = "https://images.example/walls/thmb/walpscreenshot1.jpg";
        walp_screenshot1_draw.setImageURI(walp_screenshot1_url);

        final SimpleDraweeView walp_screenshot2_draw = (SimpleDraweeView) findViewById(R.id.walp_screenshot2);
        String walp_screenshot2_url = "https://images.example/walls/thmb/walpscreenshot2.jpg";
        walp_screenshot2_draw.setImageURI(walp_screenshot2_url);

        final SimpleDraweeView walp_screenshot3_draw = (SimpleDraweeView) findViewById(R.id.walp_screenshot3);
        String walp_screenshot3_url = "https://images.example/walls/thmb/walpscreenshot3.jpg";
        walp_screenshot3_draw.setImageURI(walp_screenshot3_url);

        // Each of the three install buttons gets a different listener class; any per-app
        // behaviour, including the meaning of the integer passed to two of them, is defined by
        // those classes.
        MaterialButton walpinstall_button = (MaterialButton) findViewById(R.id.walp_install_button);
        walpinstall_button.setOnClickListener(new OpenAppStoreListener(this));

        final SimpleDraweeView naturify_icon_draw = (SimpleDraweeView) findViewById(R.id.naturify_icon);
        String naturify_icon_url = "https://images.example/walls/thmb/naturifyiconthumb.png";
        naturify_icon_draw.setImageURI(naturify_icon_url);

        final SimpleDraweeView naturify_screenshot1_draw = (SimpleDraweeView) findViewById(R.id.naturify_screenshot1);
        String naturify_screenshot1_url = "https://images.example/walls/thmb/naturifyscreenshot1.jpg";
        naturify_screenshot1_draw.setImageURI(naturify_screenshot1_url);

        final SimpleDraweeView naturify_screenshot2_draw = (SimpleDraweeView) findViewById(R.id.naturify_screenshot2);
        String naturify_screenshot2_url = "https://images.example/walls/thmb/naturifyscreenshot2.jpg";
        naturify_screenshot2_draw.setImageURI(naturify_screenshot2_url);

        final SimpleDraweeView naturify_screenshot3_draw = (SimpleDraweeView) findViewById(R.id.naturify_screenshot3);
        String naturify_screenshot3_url = "https://images.example/walls/thmb/naturifyscreenshot3.jpg";
        naturify_screenshot3_draw.setImageURI(naturify_screenshot3_url);

        MaterialButton naturify_install_button = (MaterialButton) findViewById(R.id.naturify_install_button);
        naturify_install_button.setOnClickListener(new RetryOrStoreClickListener(this, 1));

        final SimpleDraweeView powerball_icon_draw = (SimpleDraweeView) findViewById(R.id.powerball_icon);
        String powerball_icon_url = "https://images.example/walls/thmb/powerballiconthumb.png";
        powerball_icon_draw.setImageURI(powerball_icon_url);

        final SimpleDraweeView powerball_screenshot1_draw = (SimpleDraweeView) findViewById(R.id.powerball_screenshot1);
        String powerball_screenshot1_url = "https://images.example/walls/thmb/powerballscreenshot1.jpg";
        powerball_screenshot1_draw.setImageURI(powerball_screenshot1_url);

        final SimpleDraweeView powerball_screenshot2_draw = (SimpleDraweeView) findViewById(R.id.powerball_screenshot2);
        String powerball_screenshot2_url = "https://images.example/walls/thmb/powerballscreenshot2.jpg";
        powerball_screenshot2_draw.setImageURI(powerball_screenshot2_url);

        final SimpleDraweeView powerball_screenshot3_draw = (SimpleDraweeView) findViewById(R.id.powerball_screenshot3);
        String powerball_screenshot3_url = "https://images.example/walls/thmb/powerballscreenshot3.jpg";
        powerball_screenshot3_draw.setImageURI(powerball_screenshot3_url);

        MaterialButton powerball_install_button = (MaterialButton) findViewById(R.id.powerball_install_button);
        powerball_install_button.setOnClickListener(new ScrollTopOrStoreClickListener(this, 1));
    }

    /**
     * The up arrow is handled like the system back button, and returning true tells the action bar
     * the navigation was consumed.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
