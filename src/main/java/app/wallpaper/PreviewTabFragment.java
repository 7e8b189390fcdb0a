/*
 * Inflates the start-tab settings page and wires its radio group to the app's private preferences.
 * These are loaded lazily through PrefsInitializer from the root view's context, using the same
 * file name as GridSizeFragment.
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
 * This fragment holds a radio group to pick the start tab: recent, popular or shuffle.
 * The stored "tab" preference is checked on start and updated on every change.
 */
public final class PreviewTabFragment extends Fragment {

  public static final int DEFAULT_TAB = 0;

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    View root = layoutInflater.inflate(R.layout.fragment_preview_one, viewGroup, false);
    RadioGroup radioGroup = root.findViewById(R.id.radiogroup_tab);
    final Lazy prefs = LazyKt.lazy(new PreviewTabFragment.PrefsInitializer(root));
    // Creating the editor forces the lazy load; the read on the next line reuses the loaded
    // preferences.
    final SharedPreferences.Editor editor = ((SharedPreferences) prefs.getValue()).edit();
    // Stored values map 0 to shuffle, 1 to recent and 2 to popular. An unset key gives 1, so
    // recent is checked; any other value leaves nothing checked.
    switch (((SharedPreferences) prefs.getValue()).getInt("tab", 1)) {
      case 0:
        radioGroup.check(R.id.shuffle);
        break;
      case 1:
        radioGroup.check(R.id.recent);
        break;
      case 2:
        radioGroup.check(R.id.popular);
        break;
      default:
        break;
    }
    // Attached only after the initial check, so restoring the stored tab does not write it again.
    radioGroup.setOnCheckedChangeListener(new PreviewTabListener(editor));
    return root;
  }

  public static final class PrefsInitializer extends Lambda<Object> implements Function0<Object> {
    public final View view;

    public PrefsInitializer(View view) {
      super(0);
      this.view = view;
    }

    @Override
    public final Object invoke() {
      return view.getContext().getSharedPreferences("WallcorePref", Context.MODE_PRIVATE);
    }
  }
}
