package app.wallpaper;

import android.graphics.drawable.Drawable;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evleno.wallcore.MainActivity;
import com.evleno.wallcore.R;

import t9.e_2;

/**
 * Keeps the pager, the tab icon tint and the action bar title in step with the tab bar.
 */
public final class MainTabListener implements TabLayout.d_2 {
    public final ViewPager pager;
    public final MainActivity activity;

    public MainTabListener(ViewPager pager, MainActivity activity) {
        this.pager = pager;
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
        e_2.f(tab, "tab");
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        // Resets the icon to the activity's accent color. Tabs without an icon are skipped.
        Drawable icon = tab.a;
        if (icon != null) icon.setTint(activity.accentColor);
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        e_2.f(tab, "tab");

        // tab.d is used as the pager page and as the index into tabTitles, so both must have the
        // same order and length.
        pager.setCurrentItem(tab.d);
        Drawable icon = tab.a;
        if (icon != null) {
            Object compatState = b0.a_2.a;
            // This tab's icon gets the secondary accent, which sets it apart from tabs reset to
            // accentColor.
            icon.setTint(b0.a_2.d_2.a(activity, R.color.colorAccentSecondary));
        }

        e.a_2 actionBar = this.activity.F();
        if (actionBar != null)
            actionBar.q(this.activity.tabTitles[tab.d]);
    }

}
