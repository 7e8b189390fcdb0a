/*
 * Coroutine body that prepares a wallpaper file for a DownloadWallpaperBackground task and applies
 * the image, reading and writing that task's fields. It first works out the target file from the
 * task's path, format and PNG flag and records whether the file exists. For action 0 it then saves
 * the image once, either by copying the bytes from the URL or by compressing the task's bitmap to
 * PNG. Last, actions 1 to 4 apply the bitmap. Everything runs synchronously inside invokeSuspend,
 * with no suspension point.
 */
package app.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;


import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DownloadWallpaperCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadWallpaperBackground task;

    public DownloadWallpaperCoroutine(DownloadWallpaperBackground task, Continuation<? super DownloadWallpaperCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.task = task;
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        // invoke ignores the scope argument, runs a fresh copy bound to the same task right away,
        // and returns an empty string.
        new DownloadWallpaperCoroutine(this.task, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
        return "";
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        // create starts a new copy for the coroutine machinery, bound to the same task; the value
        // argument is ignored.
        return new DownloadWallpaperCoroutine(this.task, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        // If the resumed value carries a failure, it is rethrown here before any task field
        // changes.
        ResultKt.throwOnFailure(obj);
        if (this.task.isPng) {
            this.task.wallpaperFormat = ".png";
            // The PNG file name is path + filterSuffix + ".png"; for example, path "/x/wall" with
            // suffix "_blur" gives "/x/wall_blur.png".
            this.task.wallpaperFile = new File(this.task.wallpaperPath + this.task.filterSuffix + this.task.wallpaperFormat);
            this.task.fileExists = this.task.wallpaperFile.exists();
        } else {
            final DownloadWallpaperBackground task = this.task;
            final String wallpaperUrl = this.task.wallpaperUrl;

            // The format is the URL's last four characters, so ".../a.jpg" gives ".jpg" and
            // ".../a.jpeg" gives "jpeg". A URL shorter than four characters throws
            // StringIndexOutOfBoundsException.
            final String format = wallpaperUrl.substring(wallpaperUrl.length() - 4);
            Intrinsics.checkNotNullExpressionValue(format, "this as java.lang.String).substring(startIndex)");
            task.wallpaperFormat = format;

            if (task.wallpaperFormat.equals(".jpg")) {
                this.task.wallpaperFile = new File(this.task.wallpaperPath + this.task.wallpaperFormat);
            } else {
                // Any suffix other than ".jpg" is saved under a ".png" name, while wallpaperFormat
                // keeps the suffix taken from the URL.
                this.task.wallpaperFile = new File(this.task.wallpaperPath + ".png");
            }
            this.task.fileExists = this.task.wallpaperFile.exists();
        }

        // A download happens only for action 0, when the file is not there yet and the task is not
        // the PNG variant, so an existing file is never overwritten.
        if (this.task.action == 0 && !this.task.fileExists && !this.task.isPng) {
            try {
                /* Downloading the image file as InputStream */
                URL url = new URL(this.task.wallpaperUrl);
                // This connection is opened but not read; the bytes come from a second connection
                // made by openStream.
                URLConnection conection = url.openConnection();
                conection.connect();

                InputStream input = url.openStream();
                // Both streams are closed on every path, a failed copy included.
                try (InputStream bis = new BufferedInputStream(input);
                     OutputStream fos = new FileOutputStream(this.task.wallpaperFile)) {
                    // The copy runs in 1024-byte chunks until read returns -1 at the end of the
                    // stream.
                    byte[] data = new byte[1024];
                    int count;
                    while ((count = bis.read(data)) != -1) {
                        fos.write(data, 0, count);
                    }
                    fos.flush();
                }
            } catch (Exception ex) {
                // A failed download leaves no partial file, so a later Save downloads it again.
                this.task.wallpaperFile.delete();
                // downloadFailed is set only here, and a successful copy leaves the flag as it
                // was.
                this.task.downloadFailed = true;
            }

        } else if (this.task.action == 0 && !this.task.fileExists && this.task.isPng) {
            // For the PNG variant, the in-memory bitmap is written instead. The quality value 100
            // has no effect for PNG, which is lossless.
            try {
                final FileOutputStream fos = new FileOutputStream(this.task.wallpaperFile);
                task.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
           } catch (final IOException e) {
                e.printStackTrace();
            }
        }

        // 1 = home screen, 2 = lock screen, 3 = both, 4 = handled by the task itself
        switch (this.task.action) {
            case 1:
                // Actions 1 and 2 call setBitmap(bitmap, null, true, which): a null crop uses the
                // whole bitmap, true allows backup, and the flag picks the home or lock screen.
                final WallpaperManager mWallpaperManagerHome = WallpaperManager.getInstance(this.task.ctx);
                try {
                    mWallpaperManagerHome.setBitmap(this.task.bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                } catch (final IOException e) {
                    // A failure to set the wallpaper is only printed, and unlike a failed
                    // download, nothing on the task records it.
                    e.printStackTrace();

                }
                break;
            case 2:
                final WallpaperManager mWallpaperManagerLock = WallpaperManager.getInstance(this.task.ctx);
                try {
                    mWallpaperManagerLock.setBitmap(this.task.bitmap, null, true, WallpaperManager.FLAG_LOCK);
                } catch (final IOException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                final WallpaperManager mWallpaperManagerBoth = WallpaperManager.getInstance(this.task.ctx);
                try {
                    mWallpaperManagerBoth.setBitmap(this.task.bitmap);
                } catch (final IOException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    // Action 4 hands the whole task to its static saveAndSetWallpaper. Action 0
                    // and any other value leave the switch without setting a wallpaper.
                    DownloadWallpaperBackground.saveAndSetWallpaper(this.task);
                } catch (final IOException e) {
                    e.printStackTrace();
                }
        }

        return "";

    }
}
