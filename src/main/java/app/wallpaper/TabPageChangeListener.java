package app.wallpaper;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import t9.Intrinsics;

/**
 * Keeps the pager in step with the tab bar.
 */
public final class TabPageChangeListener implements TabLayout.d_2 {
    public final ViewPager pager;

    public TabPageChangeListener(ViewPager viewPager) {
        this.pager = viewPager;
    }

    @Override
    public final void b(TabLayout.g_2 tab) {
    }

    @Override
    public final void c(TabLayout.g_2 tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        // Only c moves the pager, to the index in tab.d. a and b do nothing.
        this.pager.setCurrentItem(tab.d);
    }

    @Override
    public final void a(TabLayout.g_2 tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
    }
}
