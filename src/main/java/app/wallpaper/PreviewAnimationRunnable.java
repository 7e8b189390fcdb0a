/*
 * Starts the stored animation on the preview activity's welcome layout each time run() is called.
 * Creating the runnable starts nothing.
 */
package app.wallpaper;

import android.view.animation.Animation;

import com.evleno.wallcore.PreviewActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewAnimationRunnable implements Runnable {

    public final Animation animation;
    public final PreviewActivity activity;

    public PreviewAnimationRunnable(PreviewActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void run() {
        PreviewActivity activity = this.activity;
        Animation animation = this.animation;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // getWelcomeLayout() is called at run time, so it uses whatever layout the activity holds
        // at that moment.
        activity.getWelcomeLayout().startAnimation(animation);
    }
}
