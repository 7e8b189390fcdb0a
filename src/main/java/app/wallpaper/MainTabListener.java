/*
 * Keeps the main screen's ViewPager, tab icon tints and action bar title in step with the
 * TabLayout. Selecting a tab moves the pager to that position, tints its icon with the secondary
 * accent and sets the title from tabTitles. Leaving a tab restores the activity's accentColor
 * tint.
 */
package app.wallpaper;

import android.graphics.drawable.Drawable;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evleno.wallcore.MainActivity;
import com.evleno.wallcore.R;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class MainTabListener implements TabLayout.OnTabSelectedListener {
    public final ViewPager pager;
    public final MainActivity activity;

    public MainTabListener(ViewPager pager, MainActivity activity) {
        this.pager = pager;
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting the current tab changes nothing.
        Intrinsics.checkNotNullParameter(tab, "tab");
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Drawable icon = tab.getIcon();
        // Tabs without an icon are skipped here and in onTabSelected.
        if (icon != null) icon.setTint(activity.accentColor);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");

        // tab.getPosition() is used as the pager page and as the index into tabTitles, so both must have the
        // same order and length.
        pager.setCurrentItem(tab.getPosition());
        Drawable icon = tab.getIcon();
        if (icon != null) {
            icon.setTint(ContextCompat.getColor(activity, R.color.colorAccentSecondary));
        }

        androidx.appcompat.app.ActionBar actionBar = this.activity.getSupportActionBar();
        // With no support action bar only the title step is skipped; the pager and tint still
        // change.
        if (actionBar != null)
            actionBar.setTitle(this.activity.tabTitles[tab.getPosition()]);
    }

}
