/*
 * Writes the checked start tab to the "tab" preference through the editor it was given.
 */
package app.wallpaper;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.evleno.wallcore.R;

public final class PreviewTabListener implements RadioGroup.OnCheckedChangeListener {

  public final SharedPreferences.Editor editor;

  public PreviewTabListener(SharedPreferences.Editor editor) {
    this.editor = editor;
  }

  @Override
  public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    SharedPreferences.Editor editor = this.editor;
    // Ids other than the three tabs leave the stored tab unchanged
    if (checkedId != R.id.recent && checkedId != R.id.popular && checkedId != R.id.shuffle) {
      return;
    }
    // Uses the same numbering the fragment reads back: recent 1, popular 2, shuffle 0. For
    // example, checking popular stores 2.
    editor.putInt("tab", (checkedId == R.id.recent) ? 1 : (checkedId == R.id.popular) ? 2 : 0).apply();
  }
}
