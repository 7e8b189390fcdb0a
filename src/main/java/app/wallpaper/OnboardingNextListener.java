/*
 * Click handler that steps an onboarding pager forward. On page 0 or 1 it moves one page ahead. On
 * any other page it hides the pager and the second view, shows the first view, stores "firstopen"
 * as false, starts MainActivity and finishes the preview activity. The preferences are reached
 * through a Kotlin Lazy, so they are opened only when that last branch runs.
 */
package app.wallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evleno.wallcore.CustomViewPager;
import com.evleno.wallcore.MainActivity;
import com.evleno.wallcore.PreviewActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;

public final class OnboardingNextListener implements View.OnClickListener {

    public final CustomViewPager pager;
    public final RelativeLayout firstView;
    public final LinearLayout secondView;
    public final PreviewActivity preview;
    public final Lazy sharedPrefsDelegate;

    public OnboardingNextListener
    (CustomViewPager pager, RelativeLayout firstView, LinearLayout secondView,
     PreviewActivity preview, Lazy sharedPrefsDelegate) {
        this.pager = pager;
        this.firstView = firstView;
        this.secondView = secondView;
        this.preview = preview;
        this.sharedPrefsDelegate = sharedPrefsDelegate;
    }

    @Override
    public final void onClick(View view)
    {
        CustomViewPager pager = this.pager;
        View firstView = this.firstView;
        View secondView = this.secondView;
        PreviewActivity preview = this.preview;
        Lazy sharedPrefsDelegate = this.sharedPrefsDelegate;
        Intrinsics.checkNotNullParameter(pager, "$viewPager");
        Intrinsics.checkNotNullParameter(preview, "this$0");
        Intrinsics.checkNotNullParameter(sharedPrefsDelegate, "$sharedPreferences$delegate");
        // Example: currentItem 0 goes to page 1 and 1 goes to page 2. Page 2, or any higher index,
        // runs the finishing branch.
        int currentItem = pager.getCurrentItem();
        if(currentItem != 0) {
            if(currentItem != 1) {
                // Visibility 0 is View.VISIBLE and 8 is View.GONE, so only the first view stays on
                // screen before the activity changes.
                firstView.setVisibility(0);
                pager.setVisibility(8);
                secondView.setVisibility(8);
                ((SharedPreferences) sharedPrefsDelegate.getValue()).edit().putBoolean("firstopen", false).apply();
                // The preference is written with apply(), which saves to disk asynchronously. The
                // in-memory SharedPreferences already hold false by the time MainActivity starts.
                preview.startActivity(new Intent(preview, MainActivity.class));
                preview.finish();
                return;
            }
            pager.setCurrentItem(2);
            return;
        }
        pager.setCurrentItem(1);
    }
}
