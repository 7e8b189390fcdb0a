/*
 * ViewPager subclass for XML layouts, inflated through the two-argument constructor, that differs
 * from the base class only by refusing to intercept child touch events.
 */
package com.evleno.wallcore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Never intercepts touches, so swiping does not change pages.
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }
}
