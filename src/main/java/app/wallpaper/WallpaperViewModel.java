package app.wallpaper;

import t9.e_2;

/**
 * Holds only the id it was built with. The field is final, so one instance always refers to the
 * same wallpaper.
 */
public final class WallpaperViewModel extends androidx.lifecycle.f0_2 {
    public final String wallpaperId;

    public WallpaperViewModel(String wallpaperId) {
        e_2.f(wallpaperId, "wallpaperId");
        this.wallpaperId = wallpaperId;
    }
}
