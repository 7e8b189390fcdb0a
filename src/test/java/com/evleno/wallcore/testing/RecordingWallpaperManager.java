/*
 * Robolectric shadow of WallpaperManager that keeps, in one static map, the last bitmap set for
 * the home screen and for the lock screen, so tests can see what the app applied. setStream
 * decodes the stream and goes through setBitmap. The map outlives each test, so tests must call
 * clear between uses.
 */
package com.evleno.wallcore.testing;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class and cannot load on SDK 35;
 * this one records the bitmap set for the home and the lock screen.
 */
@Implements(WallpaperManager.class)
public class RecordingWallpaperManager {

    /**
     * Keyed by FLAG_SYSTEM or FLAG_LOCK on their own, never by combined flags.
     */
    private static final Map<Integer, Bitmap> WALLPAPERS = new HashMap<>();

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCrop, boolean allowBackup, int which) {
        // A which of FLAG_SYSTEM | FLAG_LOCK stores the same bitmap under both keys, and a which
        // with neither flag stores nothing.
        for (int flag : new int[]{WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
            if ((which & flag) != 0) WALLPAPERS.put(flag, bitmap);
        }
        // Returns 1 as the wallpaper id whatever was set.
        return 1;
    }

    @Implementation
    protected int setStream(InputStream stream, Rect visibleCrop, boolean allowBackup, int which) {
        // decodeStream returns null for data it cannot decode, and that null is then stored as the
        // wallpaper.
        return setBitmap(BitmapFactory.decodeStream(stream), visibleCrop, allowBackup, which);
    }

    /** The bitmap last set for WallpaperManager.FLAG_SYSTEM or FLAG_LOCK, or null. */
    public static Bitmap wallpaper(int which) {
        return WALLPAPERS.get(which);
    }

    public static void clear() {
        WALLPAPERS.clear();
    }
}
