package app.wallpaper;

import android.content.Context;
import android.view.View;

/**
 * b() opens the app's private preferences through the view's context on every call.
 */
public final class PreferencesProvider extends t9.f_2 implements s9.a_2 {

    public final View view;
    @Override
    public final Object b() {
        return view.getContext().getSharedPreferences("WallcorePref", Context.MODE_PRIVATE);
    }

    public PreferencesProvider(View view) {
        super(0);
        this.view = view;
    }
}
