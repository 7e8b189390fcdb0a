/*
 * Keeps a ViewPager on the page that matches the chosen tab, so tab order must match page order;
 * for example, the third tab (position 2) shows page 2. Swiping the pager does not update the
 * tabs, since that direction is not handled here.
 */
package app.wallpaper;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

public final class TabPageChangeListener implements TabLayout.OnTabSelectedListener {
    public final ViewPager pager;

    public TabPageChangeListener(ViewPager viewPager) {
        this.pager = viewPager;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        // Only onTabSelected moves the pager, to the tab's position. The other two do nothing.
        this.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
    }
}
