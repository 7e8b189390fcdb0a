/*
 * Two unrelated click actions share this class. Kind 0 puts a CategoryFragment back into its
 * loading state and asks for its wallpapers again. Other kinds launch an external store listing
 * from OtherAppsActivity, trying two URI forms in turn. Both owners are held as Object and cast in
 * onClick.
 */
package app.wallpaper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evleno.wallcore.OtherAppsActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared by two screens. kind decides how owner is cast, so a mismatched owner throws
 * ClassCastException.
 */
public final class RetryOrStoreClickListener implements View.OnClickListener {

    public final int kind; // 0 -> CategoryFragment, other -> OtherAppsActivity
    public final Object owner;

    public RetryOrStoreClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        switch (kind) {
            case 0: {
                CategoryFragment fragment = (CategoryFragment) owner;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // Retry loading
                fragment.getErrorLayout().setVisibility(View.GONE);
                // A null progressBar means the field was never assigned. The Kotlin helper then
                // throws UninitializedPropertyAccessException, so the throw null after it is never
                // reached.
                View view2 = fragment.progressBar;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                view2.setVisibility(View.VISIBLE);
                // loadWallpapers() is expected to end the progress state itself. This listener
                // does not hide the bar again.
                fragment.loadWallpapers();

                break;
            }
            default: {

                OtherAppsActivity activity = (OtherAppsActivity) owner;

                // Casting null succeeds, so a null owner gets past the cast and fails here, before
                // any intent is built.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A market URI opens the store app directly when one is installed.
                Uri uri = Uri.parse("market://details?id=com.example.companionapp");
                Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page out of the back stack. NEW_DOCUMENT together
                // with MULTIPLE_TASK opens it in a separate task each time.
                playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                        .addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // If no app can handle the market URI, the same listing opens as a web page.
                try {
                    // startActivity throws ActivityNotFoundException when no app resolves the
                    // market scheme; only then is the https form of the listing started.
                    activity.startActivity(playStoreIntent);
                } catch (ActivityNotFoundException e) {
                    // Play store is not installed in device. Open in browser
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.companionapp")));
                }
            }
        }
    }

}
