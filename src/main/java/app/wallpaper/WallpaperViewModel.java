/*
 * Holds the id of one wallpaper in a lifecycle ViewModel; a null id is rejected at construction.
 */
package app.wallpaper;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperViewModel extends androidx.lifecycle.ViewModel {
    public final String wallpaperId;

    public WallpaperViewModel(String wallpaperId) {
        Intrinsics.checkNotNullParameter(wallpaperId, "wallpaperId");
        this.wallpaperId = wallpaperId;
    }
}
