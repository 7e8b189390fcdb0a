/*
 * Keeps the onboarding pager's previous button in step with the selected page, hiding it on the
 * first page and showing it on the others; scroll events are ignored.
 */
package com.evleno.wallcore;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final CustomViewPager pager;
    public final PreviewActivity activity;

    public PageChangeListener(CustomViewPager pager, PreviewActivity activity) {
        this.pager = pager;
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The previous button is hidden on the first page
        if (this.pager.getCurrentItem() == 0) {
            // The check reads the pager's current item rather than the position argument.
            // INVISIBLE, unlike GONE, keeps the button's space, so the other buttons stay put.
            this.activity.getPreviousButton().setVisibility(View.INVISIBLE);
        } else {
            this.activity.getPreviousButton().setVisibility(View.VISIBLE);
        }

    }
}
