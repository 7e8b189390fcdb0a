/*
 * Opens a store listing when a view is clicked. It first uses the market: scheme, which an
 * installed store app handles. If no activity can take that, it falls back to the web listing for
 * a browser. The activity passed to the constructor is the context for both launches.
 */
package app.wallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evleno.wallcore.OtherAppsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenAppStoreListener implements View.OnClickListener {
    public final OtherAppsActivity activity;

    public OpenAppStoreListener(OtherAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "this$0");
        Uri uri = Uri.parse("market://details?id=com.example.wallp");
        Intent myAppLinkToMarket = new Intent("android.intent.action.VIEW", uri);
        // These flags open the listing as a separate document task that leaves no history entry
        // behind.
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            String appGPUrl = "https://play.google.com/store/apps/details?id=com.example.wallp";
            Intent gpIntent = new Intent("android.intent.action.VIEW", Uri.parse(appGPUrl));
            context.startActivity(gpIntent);

        }
    }
}
