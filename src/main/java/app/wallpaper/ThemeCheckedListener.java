/*
 * Radio-group callback that turns the checked button id into a theme number and saves it through
 * the editor it was given.
 */
package app.wallpaper;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.evleno.wallcore.R;

/**
 * Writes the chosen theme as an int under "theme": walptheme 0, system 1, amoled 2, light 3.
 */
public final class ThemeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final SharedPreferences.Editor editor;

    public ThemeCheckedListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int i) {
        SharedPreferences.Editor editor = this.editor;
        int themeValue;
        // An id that matches none of the four buttons returns without writing. Clearing the group,
        // which reports id -1, therefore leaves the saved theme as it was.
        switch(i) {
            case R.id.radio_amoled:
                themeValue = 2;
                break;
            case R.id.radio_light:
                themeValue = 3;
                break;
            case R.id.radio_system:
                themeValue = 1;
                break;
            case R.id.radio_walptheme:
                themeValue = 0;
                break;
            default:
                return;
        }
        // The same editor is reused and applied on every change, so each pick is saved at once.
        editor.putInt("theme", themeValue).apply();
    }
}
