/*
 * Click handler that moves the activity's bottom sheet between its collapsed, expanded and hidden
 * states and slides the given layout out or back in. The sheet behaviour is read from the activity
 * on every click, so it must be set before the first click. The hidden flag is a shared Ref, so
 * any other code holding the same Ref sees the value this listener writes.
 */
package app.wallpaper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.evleno.wallcore.DownloadActivity;
import com.evleno.wallcore.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Three-way toggle. When the state is 3 it passes 4. Otherwise hidden.element decides: hide the layout and pass
 * 5, or pass 4 and bring the layout back.
 */
public final class BottomSheetToggleListener implements View.OnClickListener {

    /**
     * hidden.element is the only record of whether the layout is hidden, and it persists between clicks.
     */
    public final Ref.BooleanRef hidden;
    public final RelativeLayout layout;
    public final DownloadActivity activity;

    public BottomSheetToggleListener
    (DownloadActivity activity, Ref.BooleanRef hidden, RelativeLayout layout) {
        this.activity = activity;
        this.hidden = hidden;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        DownloadActivity activity = this.activity;
        Ref.BooleanRef hidden = this.hidden;
        RelativeLayout layout = this.layout;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(hidden, "$hidden");
        BottomSheetBehavior bottomSheetBehavior = activity.bottomSheetBehavior;
        if(bottomSheetBehavior == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
            throw null;
        }
        // State 3 is BottomSheetBehavior's expanded state. An expanded sheet is only collapsed
        // here: the layout and the hidden flag stay as they are, so a later click on the collapsed
        // sheet reaches one of the other two branches.
        if(bottomSheetBehavior.getState() == 3) {
            bottomSheetBehavior.setState(4);
        } else if(!hidden.element) {
            // The hiding path sets setHideable(true) before passing 5. The showing path mirrors it by
            // passing 4 before setHideable(false).
            bottomSheetBehavior.setHideable(true);
            Animation anim = AnimationUtils.loadAnimation(activity,R.anim.slide_up_downlaod);
            // This branch does not change the layout's visibility itself. The layout is handed to
            // the HideAfterAnimationListener attached to the slide-up animation.
            anim.setAnimationListener(new HideAfterAnimationListener(layout));
            layout.startAnimation(anim);
            bottomSheetBehavior = activity.bottomSheetBehavior;
            if(bottomSheetBehavior == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                throw null;
            }
            bottomSheetBehavior.setState(5);
            hidden.element = true;
        } else {
            bottomSheetBehavior.setState(4);
            layout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_down_downoad));
            // Visibility 0 is View.VISIBLE, so the layout appears at once while the slide-down
            // animation plays on it.
            layout.setVisibility(0);
            hidden.element = false;
            bottomSheetBehavior = activity.bottomSheetBehavior;
            if(bottomSheetBehavior == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                throw null;
            }
            bottomSheetBehavior.setHideable(false);
        }
    }
}
