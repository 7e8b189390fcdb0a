/*
 * Handles the preview pager's previous control. It decides from getCurrentItem alone and never
 * wraps from the first page to the last.
 */
package app.wallpaper;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evleno.wallcore.CustomViewPager;
import com.evleno.wallcore.PreviewActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Steps the pager back one page: 1 goes to 0 and 2 goes to 1. On page 0 or any other page the
 * click does nothing.
 */
public final class PagerPreviousClickListener implements View.OnClickListener {

    public final CustomViewPager pager;

    public PagerPreviousClickListener(CustomViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onClick(View view) {
        ViewPager pager = this.pager;
        int defaultValue = PreviewActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(pager, "$viewPager");
        int currentItem = pager.getCurrentItem();
        // setCurrentItem(int) leaves smooth scrolling to the pager's default, so the move animates
        // once the pager has had its first layout.
        if(currentItem != 1) {
            if(currentItem == 2) {
                pager.setCurrentItem(1);
                return;
            }
        } else {
            pager.setCurrentItem(0);
        }
    }
}
