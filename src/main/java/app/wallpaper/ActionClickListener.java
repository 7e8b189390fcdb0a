/*
 * Routes a click to one of three behaviours chosen by kind, and each behaviour casts owner to the
 * matching host. Kind 0 forwards the view to the category fragment's launchTarget. Kind 1 asks
 * whether to drop a favorite and hands a yes to FavoriteRemoveOrThemeListener. Any other value
 * asks before clearing search history through ClearSearchHistoryListener. The pair passed to the
 * constructor must agree, since a mismatched owner fails the cast at click time.
 */
package app.wallpaper;

import android.view.View;

import com.evleno.wallcore.R;
import com.evleno.wallcore.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind; // 0 -> CategoryTabFragment, 1 -> FavoriteAdapter.FavoriteViewHolder, other -> SettingsActivity
    /**
     * Host the listener acts on; its class must match what kind implies.
     */
    public final Object owner;

    public ActionClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        switch (kind) {
            case 0: {
                CategoryTabFragment fragment = (CategoryTabFragment) owner;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(view, "uv");

                fragment.launchTarget(view);

             break;
            }
            case 1: {

                FavoriteAdapter.FavoriteViewHolder viewHolder = (FavoriteAdapter.FavoriteViewHolder) owner;

                Intrinsics.checkNotNullParameter(viewHolder, "this$0");

                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(viewHolder.adapter.context, 0);

                    builder.setMessage("Do you want to remove this wallpaper from favorites?");
                    builder.setNegativeButton(R.string.no, DismissFavoriteDialogListener.instance);
                    // Only the positive button carries the adapter and holder; the negative button
                    // uses a shared instance that takes no state.
                    builder.setPositiveButton(R.string.yes, new FavoriteRemoveOrThemeListener(viewHolder.adapter, viewHolder, 0));

                // Any failure while showing the dialog is swallowed, and the click then does
                // nothing.
                try {
                    builder.show();
                } catch (Exception ignored) {
                }

                break;
            }
            default: {
                SettingsActivity activity = (SettingsActivity) owner;

                Intrinsics.checkNotNullParameter(activity, "this$0");

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
                builder.setMessage("Do you really want to delete History?");
                builder.setNegativeButton(R.string.cancel, SettingsDismissListener.instance);
                builder.setPositiveButton(R.string.clear, new ClearSearchHistoryListener(activity));
                try {
                    builder.show();
                } catch (Exception ignored) {

                }

            }
        }
    }

}
