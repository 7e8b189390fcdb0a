/*
 * Builds the grid size settings page. It inflates the layout, reads "gridsize" from the app's
 * private preferences to check the matching radio button, then hands one editor to a
 * GridSizeListener that writes later changes back. The preferences are loaded lazily through
 * GridPrefsInitializer, using the root view's context.
 */
package app.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.evleno.wallcore.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * This fragment holds a radio group of grid sizes from 1x1 to 4x4
 * Default grid size is 3x3
 */
public final class GridSizeFragment extends Fragment {

  public static final int DEFAULT_GRID = 0;

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    View root = layoutInflater.inflate(R.layout.fragment_preview_two, viewGroup, false);
    RadioGroup radioGroup = root.findViewById(R.id.radiogroup_grid);
    final Lazy prefs = LazyKt.lazy(new GridSizeFragment.GridPrefsInitializer(root));
    // The first getValue runs the initializer; the read on the next line reuses the same
    // preferences object.
    final SharedPreferences.Editor editor = ((SharedPreferences) prefs.getValue()).edit();
    // An unset key gives 3, so the 3x3 button is checked. A stored value outside 1 to 4 leaves
    // every button unchecked.
    switch (((SharedPreferences) prefs.getValue()).getInt("gridsize", 3)) {
      case 1:
        radioGroup.check(R.id.onebyone);
        break;
      case 2:
        radioGroup.check(R.id.twobytwo);
        break;
      case 3:
        radioGroup.check(R.id.threebythree);
        break;
      case 4:
        radioGroup.check(R.id.fourbyfour);
        break;
      default:
        break;
    }
    // Installed after the initial check, so checking the stored size above does not write it back.
    radioGroup.setOnCheckedChangeListener(new GridSizeListener(editor));
    return root;
  }

  public static final class GridPrefsInitializer extends Lambda<Object> implements Function0<Object> {
    public final View view;

    public GridPrefsInitializer(View view) {
      super(0);
      this.view = view;
    }

    @Override
    public final Object invoke() {
      return view.getContext().getSharedPreferences("WallcorePref", Context.MODE_PRIVATE);
    }
  }
}
