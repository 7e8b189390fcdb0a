/*
 * Tests for DownloadActivity. Each test opens the activity with a Wallpaper in the "object" extra
 * and waits for the full image. It then drives Save, Set, Crop, the filters and the favourite
 * heart, and reads the results from toasts, files under Pictures/WallCore, the server's download
 * counts and RecordingWallpaperManager. The wallpaper factory is package-private so that other
 * tests can build the same objects.
 */
package com.evleno.wallcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.wallpaper.FavoritesManager;

import com.google.android.material.slider.Slider;

import com.evleno.wallcore.testing.Backend;
import com.evleno.wallcore.testing.RecordingWallpaperManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.wallpaper.Wallpaper;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    @Rule
    public final Backend backend = new Backend();

    static Wallpaper wallpaper(String id, String category, String url) {
        // Only id, category and url vary. thumbUrl is derived from the id, so id "5" gives
        // "thumb-5.jpg", and size, dimensions and downloads are fixed.
        Wallpaper w = new Wallpaper();
        w.wallId = id;
        w.category = category;
        w.url = url;
        w.thumbUrl = "thumb-" + id + ".jpg";
        w.size = "0.3 MB";
        w.dimensions = "1080x1920";
        w.downloads = "55";
        return w;
    }

    private static DownloadActivity open(Wallpaper w) {
        // The activity reads the wallpaper from the "object" extra of the intent it is started
        // with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class).putExtra("object", w);
        return Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
    }

    private static DownloadActivity openLoaded(Wallpaper w) throws InterruptedException {
        DownloadActivity activity = open(w);
        // buttonLayout becoming visible is the signal that the full image has loaded; the later
        // originalBitmap checks rely on it.
        Backend.await(() -> activity.buttonLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void click(DownloadActivity activity, int id) throws InterruptedException {
        // Resetting first means the wait can only end on a toast that this click produced;
        // otherwise an earlier toast would end it at once.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        Backend.await(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void savesAndSetsTheFullImage() throws Exception {
        DownloadActivity activity = openLoaded(wallpaper("5", "SPACE", "wall-5.jpg"));
        assertEquals("ID 5", ((TextView) activity.findViewById(R.id.wallpaper_id_text)).getText().toString());
        assertEquals("1080x1920", ((TextView) activity.findViewById(R.id.wallpaper_resolution_text)).getText().toString());
        // originalBitmap is the decoded file served for wall-5.jpg, which is 108 px wide whatever
        // dimensions says.
        assertEquals(108, activity.originalBitmap.getWidth());

        // Past the 5 s that HttpURLConnection keeps an idle connection: Save opens new ones.
        Thread.sleep(6000);
        // The file is named by category plus id: "SPACE" + "5" gives SPACE5.jpg.
        click(activity, R.id.save);
        assertEquals("Wallpaper Downloaded", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WallCore/SPACE5.jpg");
        assertTrue(saved.length() > 0);
        // The server's count for id 5 is awaited rather than read, because it may change after the
        // toast appears.
        Backend.await(() -> backend.downloads("5") == 56);

        activity.findViewById(R.id.set).performClick();
        ShadowToast.reset();
        // Set opens a dialog; choosing the home screen must produce the "Wallpaper Updated" toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.homescreen).performClick();
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wallpaper Updated", ShadowToast.getTextOfLatestToast());
        Bitmap home = RecordingWallpaperManager.wallpaper(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(home);
        // Matching one pixel shows that the home wallpaper is the loaded image itself.
        assertEquals(activity.originalBitmap.getPixel(5, 5), home.getPixel(5, 5));
    }

    @Test
    public void cropHandsTheImageToTheCropAndSetActivity() throws Exception {
        // A cropper activity is registered for ACTION_CROP_AND_SET_WALLPAPER with content URIs, so
        // the crop intent can resolve.
        ComponentName cropper = new ComponentName("com.android.wallpapercropper", "com.android.wallpapercropper.CropActivity");
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER);
        filter.addDataScheme("content");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cropper);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cropper, filter);
        DownloadActivity activity = openLoaded(wallpaper("6", "NATURE", "wall-6.jpg"));

        activity.findViewById(R.id.crop).performClick();
        // A one-element array lets the lambda store the started intent, since a lambda cannot
        // assign a local variable.
        Intent[] crop = new Intent[1];
        Backend.await(() -> (crop[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, crop[0].getAction());
        assertEquals("com.evleno.wallcore.fileprovider", crop[0].getData().getAuthority());
        // The image handed to the cropper is a content URI from the app's file provider, backed by
        // images/wallpaper.jpg in the cache directory.
        assertTrue(new File(activity.getCacheDir(), "images/wallpaper.jpg").length() > 0);
    }

    @Test
    public void secondSaveFindsTheFileAndFilteredSavesArePng() throws Exception {
        DownloadActivity activity = openLoaded(wallpaper("2", "NATURE", "wall-2.jpg"));
        click(activity, R.id.save);
        click(activity, R.id.save);
        assertEquals("Wallpaper Already Available", ShadowToast.getTextOfLatestToast());
        // The count stays at 16 after both saves, so the second save, which finds the file, does
        // not count again.
        assertEquals(16, backend.downloads("2"));

        // Brightness is set to 15 and the result is stored as effectedBitmap. The next save writes
        // a PNG whose name is category plus id followed by all four filter values: "NATURE" + "2"
        // + "15.0" + "10.0" + "10.0" + "0.0".
        activity.effectedBitmap = activity.applyFilter(15f, 0);
        click(activity, R.id.save);
        assertEquals("Wallpaper Downloaded", ShadowToast.getTextOfLatestToast());
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WallCore");
        assertTrue(new File(pictures, "NATURE215.010.010.00.0.png").isFile());
    }

    @Test
    public void applyFilterLeavesTheImageAtTenAndChangesItOtherwise() throws Exception {
        DownloadActivity activity = openLoaded(wallpaper("8", "ABSTRACT", "wall-8.jpg"));
        int original = activity.originalBitmap.getPixel(10, 10);
        // A value of 10 leaves effect 0 unchanged; 18 changes the pixel and is stored in
        // filterValues[0].
        assertEquals(original, activity.applyFilter(10f, 0).getPixel(10, 10));
        assertNotEquals(original, activity.applyFilter(18f, 0).getPixel(10, 10));
        assertEquals(18f, activity.filterValues[0], 0f);
        // saturation 0 greys the colour out: the three channels meet
        int grey = activity.applyFilter(0f, 2).getPixel(10, 10);
        // With saturation 0 the red and blue channels are allowed to differ by at most 2.
        assertEquals((grey >> 16) & 0xff, grey & 0xff, 2);
        Bitmap blurred = activity.applyFilter(5f, 3);
        assertEquals(5f, activity.filterValues[3], 0f);
        // Blur, mode 3, stores its value in filterValues[3], and the blurred bitmap is 1080 px
        // tall.
        assertEquals(1080, blurred.getHeight());

        // the bottom navigation picks the effect the slider edits; reset puts it back
        Slider slider = activity.findViewById(R.id.saturation_seekbar);
        // Selecting blur makes mode 3 current, labels it and moves the slider to the stored 5.
        // Reset puts blur back to 0, its neutral value, unlike the 10 used by the other effects.
        activity.bottomNavigationView.setSelectedItemId(R.id.filter_blur);
        assertEquals(3, activity.effectMode);
        assertEquals("Blur", ((TextView) activity.findViewById(R.id.filter_text)).getText().toString());
        assertEquals(5f, slider.getValue(), 0f);
        activity.findViewById(R.id.reset_button).performClick();
        assertEquals(0f, activity.filterValues[3], 0f);
        assertEquals(0f, slider.getValue(), 0f);
    }

    @Test
    public void favouriteHeartAddsAndRemoves() throws Exception {
        Wallpaper w = wallpaper("3", "Bv", "wall-3.jpg");
        DownloadActivity activity = openLoaded(w);
        FavoritesManager favourites = new FavoritesManager();

        // Each click on the heart flips isFavorite and adds the wallpaper to FavoritesManager's
        // store or removes it.
        activity.findViewById(R.id.favImage).performClick();
        assertTrue(activity.isFavorite);
        assertEquals(activity.getString(R.string.fav_Added), ShadowToast.getTextOfLatestToast());
        assertTrue(favourites.getFavorites(activity).contains(w));

        activity.findViewById(R.id.favImage).performClick();
        assertFalse(activity.isFavorite);
        assertFalse(favourites.getFavorites(activity).contains(w));
    }

    @Test
    public void failedLoadShowsTheErrorAndRetryLoadsAgain() throws Exception {
        // The server is stopped before the activity opens, so the image load fails.
        backend.stop();
        Wallpaper w = wallpaper("4", "AMOLED", "wall-4.jpg");
        w.dimensions = "720x1080";
        DownloadActivity activity = open(w);
        // The aspect ratio comes from dimensions, 720 / 1080 ≈ 0.667, and is set even though the
        // load fails.
        assertEquals(720f / 1080f, activity.previewImage.getAspectRatio(), 0.001f);
        Backend.await(() -> activity.errorLayout.getVisibility() == View.VISIBLE);
        String message = activity.errorText.getText().toString();
        assertTrue(message.equals(activity.getString(R.string.unable)) || message.equals(activity.getString(R.string.not_connected)));
        assertEquals(View.INVISIBLE, activity.buttonLayout.getVisibility());

        // releasing the filter slider with no full image yet changes nothing
        Slider slider = activity.findViewById(R.id.saturation_seekbar);
        // Pressing and releasing the centre of the slider would change brightness; with no full
        // image, filterValues[0] must stay 10.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, slider.getWidth() / 2f, slider.getHeight() / 2f, 0));
        }
        assertEquals(10f, activity.filterValues[0], 0f);

        backend.start();
        // After the server restarts, retrying loads the full image and shows the buttons again.
        activity.findViewById(R.id.retryButtonD).performClick();
        Backend.await(() -> activity.buttonLayout.getVisibility() == View.VISIBLE);
        assertEquals(108, activity.originalBitmap.getWidth());

        // a Save that can't reach the server says so and leaves no file; the next Save downloads it
        backend.stop();
        // With the server down, Save shows the failure toast and leaves no AMOLED4.jpg behind, so
        // the next Save downloads the file instead of reporting it as already available.
        click(activity, R.id.save);
        assertEquals("Wallpaper Download Failed", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WallCore/AMOLED4.jpg");
        assertFalse(saved.exists());
        backend.start();
        click(activity, R.id.save);
        assertEquals("Wallpaper Downloaded", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
    }
}
