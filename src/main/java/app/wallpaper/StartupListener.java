/*
 * A single shared callback for Google Mobile Ads initialization. Its body is empty, so the
 * completion status is ignored.
 */
package app.wallpaper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class StartupListener implements OnInitializationCompleteListener {

    public static final StartupListener INSTANCE = new StartupListener();

    @Override
    public final void onInitializationComplete(InitializationStatus startupState) {

    }
}
