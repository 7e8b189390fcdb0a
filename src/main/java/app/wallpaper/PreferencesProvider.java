package app.wallpaper;

import android.content.Context;
import android.view.View;

/**
 * invoke() opens the app's private preferences through the view's context on every call.
 */
public final class PreferencesProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final View view;
    @Override
    public final Object invoke() {
        return view.getContext().getSharedPreferences("WallcorePref", Context.MODE_PRIVATE);
    }

    public PreferencesProvider(View view) {
        super(0);
        this.view = view;
    }
}
