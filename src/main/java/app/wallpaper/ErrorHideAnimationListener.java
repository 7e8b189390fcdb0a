/*
 * Hides the activity's error layout once an animation ends; the start and repeat callbacks only
 * check their argument.
 */
package app.wallpaper;

import android.view.View;
import android.view.animation.Animation;

import com.evleno.wallcore.DownloadActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorHideAnimationListener implements Animation.AnimationListener {

  public final DownloadActivity activity;

  public ErrorHideAnimationListener(DownloadActivity downloadActivity) {
    activity = downloadActivity;
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    Intrinsics.checkNotNullParameter(animation, "animation");
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
    Intrinsics.checkNotNullParameter(animation, "animation");
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    Intrinsics.checkNotNullParameter(animation, "animation");
    // Read when the animation ends rather than at construction, so the layout current at that
    // moment is hidden (8 is View.GONE). If the field is unset, an
    // UninitializedPropertyAccessException naming errorLayout is thrown.
    View view = activity.errorLayout;
    if (view != null) {
      view.setVisibility(8);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("errorLayout");
      throw null;
    }
  }
}
