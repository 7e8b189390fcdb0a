package app.wallpaper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.evleno.wallcore.DownloadActivity;
import com.evleno.wallcore.R;

/**
 * Three-way toggle. When J is 3 it passes 4. Otherwise hidden.s decides: hide the layout and pass
 * 5, or pass 4 and bring the layout back.
 */
public final class BottomSheetToggleListener implements View.OnClickListener {

    /**
     * hidden.s is the only record of whether the layout is hidden, and it persists between clicks.
     */
    public final t9.j_2 hidden;
    public final RelativeLayout layout;
    public final DownloadActivity activity;

    public BottomSheetToggleListener
    (DownloadActivity activity, t9.j_2 hidden, RelativeLayout layout) {
        this.activity = activity;
        this.hidden = hidden;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        DownloadActivity activity = this.activity;
        t9.j_2 hidden = this.hidden;
        RelativeLayout layout = this.layout;
        int noFlags = DownloadActivity.NO_FLAGS;
        t9.e_2.f(activity, "this$0");
        t9.e_2.f(hidden, "$hidden");
        BottomSheetBehavior bottomSheetBehavior = activity.bottomSheetBehavior;
        if(bottomSheetBehavior == null) {
            t9.e_2.l("bottomSheetBehavior");
            throw null;
        }
        if(bottomSheetBehavior.J == 3) {
            bottomSheetBehavior.C(4);
        } else if(!hidden.s) {
            // The hiding path sets A(true) before passing 5. The showing path mirrors it by
            // passing 4 before A(false).
            bottomSheetBehavior.A(true);
            Animation anim = AnimationUtils.loadAnimation(activity,R.anim.slide_up_downlaod);
            // The slide-out gets HideAfterAnimationListener, while the slide-in path sets the
            // layout VISIBLE directly.
            anim.setAnimationListener(new HideAfterAnimationListener(layout));
            layout.startAnimation(anim);
            bottomSheetBehavior = activity.bottomSheetBehavior;
            if(bottomSheetBehavior == null) {
                t9.e_2.l("bottomSheetBehavior");
                throw null;
            }
            bottomSheetBehavior.C(5);
            hidden.s = true;
        } else {
            bottomSheetBehavior.C(4);
            layout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_down_downoad));
            layout.setVisibility(0);
            hidden.s = false;
            bottomSheetBehavior = activity.bottomSheetBehavior;
            if(bottomSheetBehavior == null) {
                t9.e_2.l("bottomSheetBehavior");
                throw null;
            }
            bottomSheetBehavior.A(false);
        }
    }
}
