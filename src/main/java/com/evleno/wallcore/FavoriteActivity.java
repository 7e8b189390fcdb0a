/*
 * Lists the wallpapers saved as favorites in a grid, with pull-to-refresh, a menu action that
 * clears them all after confirmation, and an adaptive banner ad. The error layout serves as the
 * empty view: its progress bar and retry button are hidden and its text and icon are swapped for a
 * favorites message. loadFavorites fills the grid from FavoritesManager and switches between the
 * grid and the empty view. onCreate runs it once, and the refresh and clear-all listeners are both
 * constructed with this activity. The column count comes from the gridsize preference.
 */
package com.evleno.wallcore;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import app.wallpaper.FavoritesManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.wallpaper.ClearFavoritesListener;
import app.wallpaper.FavoriteAdapter;
import app.wallpaper.FavoriteDismissListener;
import app.wallpaper.FavoriteRefreshListener;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class FavoriteActivity extends AppCompatActivity  {

    public RecyclerView favouriteRecycler;
    public View layout;
    public SwipeRefreshLayout swipeLayout;
    public AdView adView;

    @Override
    public final void onCreate(Bundle bundle) {
        // One lazy wrapper serves both the theme lookup and the grid size below, so the
        // preferences are fetched once per onCreate.
        Lazy prefs = LazyKt.lazy(new FavoriteThemePrefs());
        int theme = ((SharedPreferences)(prefs.getValue())).getInt("theme", 0);
        // 0 selects the normal theme, 1 follows the system night mode, 2 is dark and 3 is light;
        // other values set no theme.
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
        setContentView(R.layout.activity_favorite);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The loading and retry controls of the error layout have no role on this screen, so both
        // are hidden.
        View findViewById = findViewById(R.id.progressBar);
        ((ProgressBar) findViewById).setVisibility(View.GONE);
        ((Button)findViewById(R.id.retry)).setVisibility(View.GONE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        // Stored before loadFavorites runs, because that method calls getLayout().setVisibility
        // and needs a non-null view.
        findViewById = findViewById(R.id.errorLayout);
        setLayout(findViewById);
        findViewById = findViewById(R.id.recyclerView);
        favouriteRecycler = (RecyclerView) findViewById;
        RecyclerView recyclerView = favouriteRecycler;
        // Column count from the gridsize preference, defaulting to 3 when it is unset.
        recyclerView.setLayoutManager(new GridLayoutManager(this, ((SharedPreferences)(prefs.getValue())).getInt("gridsize", 3)));
        findViewById = findViewById(R.id.errorText);
        ((TextView) findViewById).setText(getResources().getString(R.string.fav_message));
        findViewById = findViewById(R.id.errorIcon);
        ((ImageView) findViewById).setImageResource(R.drawable.ic_favorite_border);
        findViewById = findViewById(R.id.swipeRefreshLayout);
        swipeLayout = (SwipeRefreshLayout)findViewById;
        // The recycler, empty view and swipe layout must all be assigned before this call, since
        // loadFavorites uses each of them.
        loadFavorites();
        swipeLayout.setOnRefreshListener(new FavoriteRefreshListener(this));
        FrameLayout adContainerView = findViewById(R.id.banner_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.favorite_bannerad));
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);
    }

    /**
     * Screen width in pixels divided by density gives the banner width in dp, e.g. 720 px at
     * density 2.0 gives 360 dp, which is passed to the anchored adaptive size for the current
     * orientation.
     */
    private AdSize getAdSize() {
        // The screen width in dp is used as the ad width.
        Display display;
        DisplayMetrics outMetrics = new DisplayMetrics();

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
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the delete menu; its delete item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.delete, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.delete){
            // Confirms before clearing: the no button gets a shared static listener instance, and
            // the yes button gets a ClearFavoritesListener built with this activity.
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this,0);
            dialog.setMessage("Do you really want to delete all favorites?");
            dialog.setNegativeButton(R.string.no, FavoriteDismissListener.instance);
            dialog.setPositiveButton(R.string.yes, new ClearFavoritesListener(this));
            // Any exception thrown by show is ignored, and the item still counts as handled.
            try {
                dialog.show();
            } catch (Exception exception) {

            }
            return true;
        }
            // All other items go to the default handling.
            return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Returns the error layout used as the empty view; it stays null until setLayout runs in
     * onCreate.
     */
    public final View getLayout() {
        View view = layout;
        return view;
    }

    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
    }

    public final void setLayout( View view) {
        layout = view;
    }


    /**
     * Rebuilds the list from FavoritesManager.getFavorites. A null result shows the empty view, hides the recycler and sets
     * no adapter. The refresh indicator is always stopped, including on the first load.
     */
    public final void loadFavorites() {
        boolean noFavorites = false;
        FavoritesManager favoritesManager = new FavoritesManager();
        ArrayList favoritesList;
        favoritesList = favoritesManager.getFavorites(this);
            if (favoritesList != null) {
                // An empty list is treated like null for visibility, but unlike null it still gets
                // an adapter below, which then has no items to show.
                if (favoritesList.size() == 0) {
                    getLayout().setVisibility(View.VISIBLE);
                    noFavorites = true;
                }
            } else {
                getLayout().setVisibility(View.VISIBLE);
                noFavorites = true;
            }
            // Set by both the null case and the empty case above.
            if (noFavorites) {
                favouriteRecycler.setVisibility(View.GONE);
            }
        if (favoritesList != null) {
            FavoriteAdapter favoriteAdapter = new FavoriteAdapter(this, favoritesList);
            favouriteRecycler.setAdapter(favoriteAdapter);
            // For example, with five favorites noFavorites stays false, so the grid is shown and
            // the empty view hidden, undoing an earlier empty state.
            if (!noFavorites) {
                favouriteRecycler.setVisibility(View.VISIBLE);
                getLayout().setVisibility(View.GONE);
            }
        }
        swipeLayout.setRefreshing(false);
    }

    /**
     * invoke returns this activity's private WallcorePref store, which holds the theme and
     * gridsize values read in onCreate.
     */
    final class FavoriteThemePrefs extends Lambda implements Function0 {
        FavoriteThemePrefs() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return (Object)FavoriteActivity.this.getSharedPreferences("WallcorePref", MODE_PRIVATE);
        }
    }

}
