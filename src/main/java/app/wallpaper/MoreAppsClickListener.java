/*
 * Forwards a click on the more apps button to the category fragment's launchTarget, which matches
 * that view's id and starts OtherAppsActivity.
 */
package app.wallpaper;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class MoreAppsClickListener implements View.OnClickListener {
    /**
     * Fragment that handles the click.
     */
    public final CategoryTabFragment fragment;

    public MoreAppsClickListener(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View mv) {
        CategoryTabFragment fragment = this.fragment;

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(mv, "mv");
        fragment.launchTarget(mv);
    }
}
