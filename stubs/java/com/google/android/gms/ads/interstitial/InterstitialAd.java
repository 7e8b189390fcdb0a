// Stand-in for Google Mobile Ads' InterstitialAd (not available here): no ad ever loads, so every
// load reports a failure and nothing is shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // Fails synchronously, before load returns, while the real callback arrives later.
        callback.onAdFailedToLoad(new LoadAdError("No ads in this build"));
    }

    public abstract void show(Activity activity);
}
