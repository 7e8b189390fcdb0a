/*
 * Builds one ColorMatrixColorFilter from three slider values by following a saturation matrix with
 * a matrix that scales and offsets each colour channel.
 */
package filter;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * The wallpaper screen's colour filter (DownloadActivity.applyFilter calls it). Each slider value
 * runs 0 to 20 and 10 leaves the image unchanged: brightness shifts every channel by
 * (value - 10) * 12.8, contrast scales around mid grey by value / 10, and saturation is value / 10
 * (0 grey, 2 twice as vivid).
 */
public final class ColorFilters {

    private ColorFilters() {
    }

    public static ColorFilter create(float brightness, float contrast, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation / 10f);
        float scale = contrast / 10f;
        // Example: contrast 20 gives scale 2 and brightness 10 adds nothing, so shift is 128 * (1
        // - 2) = -128 and 128 maps to 2*128 - 128 = 128. Brightness 15 adds 5 * 12.8 = 64 on top.
        float shift = 128f * (1f - scale) + (brightness - 10f) * 12.8f;
        // postConcat applies this matrix after the saturation step; alpha passes through
        // unchanged.
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, shift,
                0, scale, 0, 0, shift,
                0, 0, scale, 0, shift,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(matrix);
    }
}
