/*
 * Maps the checked grid radio button to a size from 1 to 4 and saves it as "gridsize" through the
 * editor it was given.
 */
package app.wallpaper;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.evleno.wallcore.R;

public final class GridSizeListener implements RadioGroup.OnCheckedChangeListener {

  public final SharedPreferences.Editor editor;

  public GridSizeListener(SharedPreferences.Editor editor) {
    this.editor = editor;
  }

  @Override
  public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    SharedPreferences.Editor editor = this.editor;
    int gridSize;
    switch (checkedId) {
      case R.id.fourbyfour:
        gridSize = 4;
        break;
      case R.id.onebyone:
        gridSize = 1;
        break;
      case R.id.threebythree:
        gridSize = 3;
        break;
      case R.id.twobytwo:
        gridSize = 2;
        break;
      default:
        // Any other id, such as -1 when the group's check is cleared, writes nothing.
        return;
    }
    editor.putInt("gridsize", gridSize).apply();
  }
}
