/*
 * Resets the filter value for the activity's current effect mode and redraws the image. effectMode
 * picks a slot in activity.filterValues: modes 0, 1 and 2 reset to 10, mode 3 resets to 0, and any
 * other mode does nothing. If the slot already holds its reset value, the click returns early, so
 * applyFilter runs only when the value changes. Otherwise the slider moves to the new value,
 * applyFilter rebuilds effectedBitmap, and finalImage shows it.
 */
package app.wallpaper;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.slider.Slider;
import com.evleno.wallcore.DownloadActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ImageSliderClickListener implements View.OnClickListener {

    public final Slider slider;
    public final DownloadActivity activity;

    public ImageSliderClickListener(DownloadActivity activity, Slider slider) {
        this.activity = activity;
        this.slider = slider;
    }

    @Override
    public final void onClick(View view) {
        DownloadActivity activity = this.activity;
        Slider slider = this.slider;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        int effectMode = activity.effectMode;
        ImageView finalImage;
        // Example: with effectMode 1 and filterValues[1] at 4.5, the slot is set to 10, the slider
        // moves to 10, applyFilter(10, 1) runs and the new bitmap is shown. If filterValues[1] is
        // already 10, nothing happens.
        if(effectMode != 0) {
            if(effectMode != 1) {
                if(effectMode != 2) {
                    if(effectMode != 3) {
                        return;
                    }
                    float[] filterValues = activity.filterValues;
                    // The ternary yields 1 only when the slot is exactly 0.0, so a value such as
                    // 0.0001 still leads to a full reapply.
                    if((filterValues[3] == 0.0F? 1: 0) != 0) {
                        return;
                    }
                    filterValues[3] = 0.0F;
                    slider.setValue(filterValues[3]);
                    activity.effectedBitmap = activity.applyFilter(activity.filterValues[3], activity.effectMode);
                    finalImage = activity.finalImage;
                    if(finalImage == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imagefinal");
                        throw null;
                    }
                } else {
                    float[] filterValues = activity.filterValues;
                    if((filterValues[2] == 10.0F? 1: 0) != 0) {
                        return;
                    }
                    filterValues[2] = 10.0F;
                    slider.setValue(filterValues[2]);
                    activity.effectedBitmap = activity.applyFilter(activity.filterValues[2], activity.effectMode);
                    finalImage = activity.finalImage;
                    if(finalImage == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imagefinal");
                        throw null;
                    }
                }
            } else {
                float[] filterValues = activity.filterValues;
                if((filterValues[1] == 10.0F? 1: 0) != 0) {
                    return;
                }
                filterValues[1] = 10.0F;
                slider.setValue(filterValues[1]);
                activity.effectedBitmap = activity.applyFilter(activity.filterValues[1], activity.effectMode);
                finalImage = activity.finalImage;
                if(finalImage == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imagefinal");
                    throw null;
                }
            }
        } else {
            float[] filterValues = activity.filterValues;
            if((filterValues[0] != 10.0F? 0: 1) != 0) {
                return;
            }
            filterValues[0] = 10.0F;
            slider.setValue(filterValues[0]);
            activity.effectedBitmap = activity.applyFilter(activity.filterValues[0], activity.effectMode);
            finalImage = activity.finalImage;
            if(finalImage == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imagefinal");
                throw null;
            }
        }
        // Every branch that reaches this line has assigned finalImage and stored a fresh
        // effectedBitmap, which is read back through getEffectedBitmap.
        finalImage.setImageBitmap(activity.getEffectedBitmap());
    }
}
