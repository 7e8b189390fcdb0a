/*
 * Shows an about screen whose four text views each open an outside page or another screen through
 * a single click handler. onCreate reads the saved theme choice from the private WallcorePref
 * preferences and applies it before the layout is inflated, then registers the activity itself as
 * the listener for all four views. onClick picks an Intent by view id and starts it at the end,
 * except on the rating path, which starts its own Intent and returns early when that succeeds.
 */
package com.evleno.wallcore;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;
import kotlin.Lazy;

public final class AboutActivity extends AppCompatActivity implements View.OnClickListener{

    @Override
    public final void onCreate(Bundle bundle) {
        // The lazy wrapper defers the preferences lookup until getValue on the next line; a new
        // wrapper is made on every onCreate.
        Lazy themePrefs = LazyKt.lazy(new CategoryThemePrefs());
        int theme = ((SharedPreferences)(themePrefs.getValue())).getInt("theme", 0);
         // Stored value 0 maps to the normal theme, 2 to dark and 3 to light, while 1 follows the
         // system night mode; any other value sets no theme and leaves the theme declared for the
         // activity.
         switch (theme) {
            case 0:
                setTheme(R.style.Theme_WallCoreNormal);
                break;
            case 1:
                int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                // With value 1 and a night mode that is neither yes nor no, no theme is set
                // either.
                if (currentNightMode == Configuration.UI_MODE_NIGHT_NO) {
                    setTheme(R.style.Theme_WallCoreLightNormal);
                } else if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    setTheme(R.style.Theme_WallCoreDarkNormal);
                }
                break;
            case 2:
                setTheme(R.style.Theme_WallCoreDarkNormal);
                break;

            case 3:
                setTheme(R.style.Theme_WallCoreLightNormal);
                break;
        }
        // setTheme runs before super.onCreate and setContentView so that the inflated views take
        // the chosen theme.
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        ((TextView)findViewById(R.id.privacy_policy)).setOnClickListener(this);
        ((TextView)findViewById(R.id.rate_app)).setOnClickListener(this);
        ((TextView)findViewById(R.id.more_apps)).setOnClickListener(this);
        ((TextView)findViewById(R.id.facebook_follow)).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent launchActivity = null;
        // A null view yields a null id, which fails every id test below and so takes the final
        // Facebook branch, as does any id not matched by the first three tests.
        Integer id = v != null ? v.getId() : null;
        if(id == null || id != R.id.privacy_policy) {
            if(id == null || id != R.id.rate_app) {
                if(id == null || id != R.id.more_apps) {
                    PackageManager pm = getPackageManager();
                    Uri fbUrl = Uri.parse("https://www.facebook.com/samplestudio/");
                    try {
                        // getApplicationInfo throws NameNotFoundException when the Facebook app is
                        // not installed; the empty catch then keeps the web address.
                        ApplicationInfo packageInfo = pm.getApplicationInfo("com.facebook.katana", 0);
                        // An installed but disabled app also keeps the web address; only an
                        // enabled one gets the fb scheme link.
                        if (packageInfo.enabled) {
                            fbUrl = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/samplestudio/");
                        }
                    } catch (PackageManager.NameNotFoundException e) {

                    }
                    launchActivity = new Intent(Intent.ACTION_VIEW, fbUrl);
                }
                else{
                    launchActivity = new Intent(this, OtherAppsActivity.class);
                }
            }
            else {
                launchActivity = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName()));
                launchActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // Started here rather than at the end so that a missing store app can be caught;
                // on success the method returns at once.
                try {
                    startActivity(launchActivity);
                    return;
                } catch (ActivityNotFoundException e) {
                    // The web fallback carries none of the flags above and is started by the
                    // shared call at the end of the method.
                    launchActivity = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
                }
            }
        }
        else{
            launchActivity = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.samplestudio.example/index.php/privacy-policy/"));
        }
        startActivity(launchActivity);

    }

    /**
     * Up navigation is handled the same as pressing back; returning true marks the event as
     * consumed.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Zero-argument function object for LazyKt.lazy; invoke returns this activity's private
     * WallcorePref preferences, where the theme choice is stored.
     */
    final class CategoryThemePrefs extends Lambda implements Function0 {
        CategoryThemePrefs() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return (Object)AboutActivity.this.getSharedPreferences("WallcorePref", MODE_PRIVATE);
        }
    }
}
