// Stand-in for Google Mobile Ads' banner view (not available here): an empty view that never
// loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
        // Hidden from the start, unlike the real banner, which stays visible to show loaded ads.
        setVisibility(GONE);
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public AdSize getAdSize() { return adSize; }

    /** No ad network is reached: the banner stays empty. */
    public void loadAd(AdRequest request) { }

    /** Nothing was loaded, so there is nothing to release. */
    public void destroy() { }
}
