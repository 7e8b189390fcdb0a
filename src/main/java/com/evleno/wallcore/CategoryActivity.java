/*
 * Shows the wallpapers of one category in two tabs, recent and popular, with an adaptive banner ad
 * below them. The category name arrives as the cName intent extra. It sets the toolbar title and
 * is the prefix of the script name that each CategoryFragment receives as its tabName argument.
 * The theme is picked from the saved WallcorePref setting before inflation. The banner is built in
 * code in onCreate and destroyed in onDestroy.
 */
package com.evleno.wallcore;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import app.wallpaper.CategoryFragment;
import app.wallpaper.ListPagerAdapter;
import app.wallpaper.TabPageChangeListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.LazyKt;
import kotlin.Lazy;

public final class CategoryActivity extends AppCompatActivity {


    /**
     * Tab labels in pager order: index 0 pairs with the recent fragment and index 1 with the
     * popular one, which onCreate adds to the adapter in that same order.
     */
    public CharSequence[] tabTitles = new CharSequence[]{
            "RECENT",
            "POPULAR"
    };

    public String categoryName;
    public TextView wallNum;

    public AdView adView;

    @Override
    public final void onCreate(Bundle bundle) {
        Lazy themePrefs = LazyKt.lazy(new CategoryThemePrefs());
        int theme = ((SharedPreferences)(themePrefs.getValue())).getInt("theme", 0);
        switch (theme) {
            case 0:
                setTheme(R.style.Theme_WallCoreNormal);
                break;
            case 1:
                int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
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
        super.onCreate(bundle);
        setContentView(R.layout.activity_category);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // If the extra is absent this is null, and the tab arguments below then become
        // nullRecent.php and nullPopular.php.
        categoryName = getIntent().getStringExtra("cName");
        // The category Bv is shown under a fixed title instead of its own name; any other name is
        // used as the title unchanged.
        if("Bv".equals(categoryName)) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("DRONE SHOTS");
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        else if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(categoryName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         }
        wallNum = (TextView)findViewById(R.id.wall_num);
        ViewPager pager = (ViewPager)findViewById(R.id.viewPagerCategory);
        // A limit of 4 is above the two pages, so neither fragment is torn down while off screen.
        pager.setOffscreenPageLimit(4);
        TabLayout tabLayout = (TabLayout)findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        ListPagerAdapter adapter = new ListPagerAdapter(getSupportFragmentManager());
        Bundle popularBundle = new Bundle();
        Bundle recentBundle = new Bundle();
        // For example, category Nature gives NatureRecent.php here and NaturePopular.php for the
        // popular tab.
        recentBundle.putString("tabName", categoryName + "Recent.php");
        CategoryFragment recentFragment = new CategoryFragment();

        recentFragment.setArguments(recentBundle);
        adapter.addFragment(recentFragment);
        popularBundle.putString("tabName", categoryName + "Popular.php");
        CategoryFragment popularFragment = new CategoryFragment();
        popularFragment.setArguments(popularBundle);
        adapter.addFragment(popularFragment);
        pager.setAdapter(adapter);
        // Page swipes update the selected tab through this listener; the TabPageChangeListener
        // below is constructed with the pager for tab selections.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabPageChangeListener(pager));
        FrameLayout adContainerView = findViewById(R.id.banner_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.categoryactivity_bannerad));
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The size and unit id are both set before loadAd, as the ads library expects of a banner
        // created in code.
        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);

    }

    /**
     * Converts the screen width from pixels to dp and requests an anchored adaptive banner of that
     * width for the current orientation; e.g. 1080 px at density 2.75 gives 392.7, truncated to
     * 392 dp.
     */
    private AdSize getAdSize() {
        // The screen width in dp is used as the ad width.
        Display display;
        DisplayMetrics outMetrics = new DisplayMetrics();

        // From API 30 the activity's own display reports its real metrics; older releases read the
        // window manager's default display instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display = getDisplay();
            if (display != null) {
                display.getRealMetrics(outMetrics);
            }
        } else {
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        }

        float widthPixels = (float) outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onDestroy() {
        // Releases the banner, assigned in onCreate, before the activity is torn down.
        adView.destroy();

        super.onDestroy();
    }

    /**
     * invoke returns this activity's private WallcorePref store, which is read for the theme
     * setting.
     */
    final class CategoryThemePrefs extends Lambda implements Function0 {
        CategoryThemePrefs() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return (Object)CategoryActivity.this.getSharedPreferences("WallcorePref", MODE_PRIVATE);
        }
    }
}
