/*
 * Reads a RecyclerView's contents as wallpaper ids, so tests can compare results by id.
 */
package com.evleno.wallcore.testing;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper.Wallpaper;
import app.wallpaper.WallpaperAdapter;

public final class Grids {

    private Grids() {
    }

    /** Waits for the grid's wallpapers to arrive and returns their ids in grid order. */
    public static List<String> ids(RecyclerView grid) throws InterruptedException {
        // A non-null adapter is taken to mean the results have arrived, and the adapter's list
        // order is the order of the grid.
        Backend.await(() -> grid.getAdapter() != null);
        List<String> ids = new ArrayList<>();
        for (Wallpaper w : ((WallpaperAdapter) grid.getAdapter()).wallpapers) ids.add(w.wallId);
        return ids;
    }
}
