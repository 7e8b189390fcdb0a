/*
 * Saves the checked item of a single-choice duration list as the "duration" preference, shows that
 * item's label in the duration text view, then closes the dialog.
 */
package app.wallpaper;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evleno.wallcore.AutoWallpaperChanger;

import kotlin.jvm.internal.Intrinsics;

public final class DurationClickListener implements DialogInterface.OnClickListener {

  public final AutoWallpaperChanger activity;

  public final TextView durationText;

  public final String[] durationArray;

  public DurationClickListener(AutoWallpaperChanger autoWallpaperChanger, TextView textView, String[] strArr) {
    activity = autoWallpaperChanger;
    durationText = textView;
    durationArray = strArr;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    AutoWallpaperChanger this$0 = this.activity;
    TextView durationTextView = this.durationText;
    String[] strArr = durationArray;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullParameter(strArr, "$durationArray");
    Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
    // The dialog must be an AlertDialog with a list view. The checked position also indexes
    // durationArray, so the array has to follow the same item order as the list.
    int selectedPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
    this$0.getPreferences().edit().putInt("duration", selectedPosition).apply();
    durationTextView.setText(strArr[selectedPosition]);
    dialogInterface.dismiss();
  }
}
