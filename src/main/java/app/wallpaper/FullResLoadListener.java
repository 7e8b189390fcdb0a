/*
 * Click handler that starts loading the full-resolution image. It slides the error layout up with
 * ErrorHideAnimationListener attached, shows the progress bar, and sets dialogText to the
 * loading_infullres string and makes it visible. It then calls activity.loadImage().
 */
package app.wallpaper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.evleno.wallcore.DownloadActivity;
import com.evleno.wallcore.R;
import kotlin.jvm.internal.Intrinsics;

public final class FullResLoadListener implements View.OnClickListener {

    public final DownloadActivity activity;

    public FullResLoadListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DownloadActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The animation is started but not waited on. The progress bar, the text and the loadImage
        // call all run straight away while the slide plays.
        Animation slideUp = AnimationUtils.loadAnimation(activity,R.anim.slide_up);
        slideUp.setAnimationListener(new ErrorHideAnimationListener(activity));
        View errorLayout = activity.errorLayout;
        if(errorLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorLayout");
            throw null;
        }
        errorLayout.startAnimation(slideUp);
        View progressBar = activity.progressBar;
        if(progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
        // Visibility 0 is View.VISIBLE. Each activity view is checked before use, and an unset one
        // throws, which stops all the steps after it, including loadImage.
        progressBar.setVisibility(0);
        TextView dialogText = activity.dialogText;
        if(dialogText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogText");
            throw null;
        }
        dialogText.setText(R.string.loading_infullres);
        dialogText = activity.dialogText;
        if(dialogText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogText");
            throw null;
        }
        dialogText.setVisibility(0);
        activity.loadImage();
    }
}
