/*
 * Forwards a click on the favorites button to the category fragment's launchTarget, which sees
 * that view's id and opens FavoriteActivity.
 */
package app.wallpaper;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteButtonClickListener implements View.OnClickListener {
    /**
     * The fragment whose launchTarget handles the click.
     */
    public final CategoryTabFragment fragment;

    public FavoriteButtonClickListener(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View fv) {

        CategoryTabFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(fv, "fv");

        fragment.launchTarget(fv);

    }
}
