/*
 * Process-wide startup: initializes the Fresco image pipeline and the Mobile Ads SDK once, when
 * the application is created and before any activity starts.
 */
package com.evleno.wallcore;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.MobileAds;

import app.wallpaper.StartupListener;

public final class MyApplication extends Application {

    public static final int INIT_STATE;

    static {
        INIT_STATE = 0;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        MobileAds.initialize(this, StartupListener.INSTANCE);
    }
}
