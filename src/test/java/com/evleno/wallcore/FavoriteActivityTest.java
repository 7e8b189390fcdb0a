/*
 * Tests for FavoriteActivity. Favourites are seeded through FavoritesManager before the activity
 * is built, so it reads them when it starts. The tests then check the grid, the empty-message
 * layout and the store after confirmation dialogs.
 */
package com.evleno.wallcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.wallpaper.FavoritesManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evleno.wallcore.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.wallpaper.FavoriteAdapter;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    private final FavoritesManager favourites = new FavoritesManager();
    @Rule
    public final Backend backend = new Backend();

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheStoredFavouritesAndRemovesOneOnYes() throws Exception {
        favourites.saveFavorites(RuntimeEnvironment.getApplication(), List.of(
                DownloadActivityTest.wallpaper("3", "Bv", "wall-3.jpg"), DownloadActivityTest.wallpaper("5", "SPACE", "wall-5.jpg")));
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        // With favourites stored, the empty-message layout stays hidden.
        assertEquals(View.GONE, activity.getLayout().getVisibility());

        ((FavoriteAdapter.FavoriteViewHolder) grid.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.favImage).performClick();
        confirm();
        // The removed entry is the one at position 0, id 3, so only id 5 is left in the store.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(List.of("5"), List.of(favourites.getFavorites(activity).get(0).wallId));
    }

    @Test
    public void deleteAllEmptiesTheStoreAndShowsTheEmptyMessage() throws Exception {
        favourites.saveFavorites(RuntimeEnvironment.getApplication(), List.of(DownloadActivityTest.wallpaper("3", "Bv", "wall-3.jpg")));
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        confirm();
        // Deleting everything leaves the store null rather than an empty list, and the empty
        // message replaces the grid.
        assertNull(favourites.getFavorites(activity));
        assertEquals(View.VISIBLE, activity.getLayout().getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void withNoFavouritesTheEmptyMessageShows() {
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.getLayout().getVisibility());
        assertEquals(activity.getString(R.string.fav_message), ((TextView) activity.findViewById(R.id.errorText)).getText().toString());
        // With nothing stored the grid never gets an adapter, and the empty layout shows
        // fav_message.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());
    }
}
