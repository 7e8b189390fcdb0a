package app.wallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evleno.wallcore.OtherAppsActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens another app's store listing from OtherAppsActivity.
 */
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
        myAppLinkToMarket.addFlags(1208483840);
        // The market scheme needs a store app. Without one, startActivity throws
        // ActivityNotFoundException and the listing opens as a web page, without the extra flags.
        try {
            context.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            String appGPUrl = "https://play.google.com/store/apps/details?id=com.example.wallp";
            Intent gpIntent = new Intent("android.intent.action.VIEW", Uri.parse(appGPUrl));
            context.startActivity(gpIntent);

        }
    }
}
