/*
 * Sets a fixed RelativeLayout to GONE when an animation ends; the start and repeat callbacks only
 * check their argument.
 */
package app.wallpaper;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listener for Hide Layout Animation
 */
public final class HideAfterAnimationListener implements Animation.AnimationListener {

  /**
   * Bound at construction, so the listener always hides this same layout instance.
   */
  public final RelativeLayout layout;

  public HideAfterAnimationListener(final RelativeLayout relativeLayout) {
    this.layout = relativeLayout;
  }

  @Override
  public void onAnimationStart(final Animation animation) {
    Intrinsics.checkNotNullParameter(animation, "animation");
  }

  @Override
  public void onAnimationRepeat(final Animation animation) {
    Intrinsics.checkNotNullParameter(animation, "animation");
  }

  @Override
  public void onAnimationEnd(final Animation animation) {
    Intrinsics.checkNotNullParameter(animation, "animation");
    // 8 is View.GONE, so the layout is hidden and takes no space.
    this.layout.setVisibility(8);
  }
}
