/*
 * Builds a view with a theme radio group. It hides the system option below API 29, checks the
 * button that matches the saved "theme" int, and attaches a ThemeCheckedListener holding an editor
 * so later picks are saved. The int-to-button mapping here is the reverse of the one
 * ThemeCheckedListener writes.
 */
package app.wallpaper;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.evleno.wallcore.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class PreviewThemeFragment extends androidx.fragment.app.Fragment {
    public static final int INITIAL_INDEX = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View layout =
                inflater.inflate(R.layout.fragment_preview_four, container, false);
        RadioGroup radioGroupTheme = (RadioGroup) layout.findViewById(R.id.radiogroup_theme);
        int currentApiVersion = Build.VERSION.SDK_INT;
        // API 29 is Android 10. Below it, the system radio button is set to GONE (8).
        if(currentApiVersion < 29) {
            layout.findViewById(R.id.radio_system).setVisibility(8);
        }
        PreferencesProvider provider = new PreferencesProvider(layout);
        // A Kotlin lazy caches its value, so the two getValue calls below run the provider once
        // and get the same SharedPreferences.
        Lazy preferences = LazyKt.lazy(provider);
        int currentThemeValue = ((SharedPreferences) preferences.getValue()).getInt("theme", 0);
        SharedPreferences.Editor editor= ((SharedPreferences) preferences.getValue()).edit();
        int groupCheckedId;
        // A stored value outside 0 to 3 checks no button, so the group keeps whatever the layout
        // defines.
        switch(currentThemeValue) {
            case 0:
                groupCheckedId = R.id.radio_walptheme;
                radioGroupTheme.check(groupCheckedId);
                break;
            case 1:
                groupCheckedId = R.id.radio_system;
                radioGroupTheme.check(groupCheckedId);
                break;
            case 2:
                groupCheckedId = R.id.radio_amoled;
                radioGroupTheme.check(groupCheckedId);
                break;
            case 3:
                groupCheckedId = R.id.radio_light;
                radioGroupTheme.check(groupCheckedId);
                break;
        }
        // The listener keeps the single editor created above and applies it on each change.
        radioGroupTheme.setOnCheckedChangeListener(new ThemeCheckedListener(editor));
        return layout;
    }
}
