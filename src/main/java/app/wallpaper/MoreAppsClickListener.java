package app.wallpaper;

import android.view.View;

import t9.e_2;

/**
 * Same routing as the other tab buttons. Only the more-apps id opens OtherAppsActivity.
 */
public final class MoreAppsClickListener implements View.OnClickListener {
    public final CategoryTabFragment fragment;

    public MoreAppsClickListener(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View mv) {
        CategoryTabFragment fragment = this.fragment;
        int DEFAULT_INT = CategoryTabFragment.DEFAULT_INT;

        e_2.f(fragment, "this$0");
        e_2.f(mv, "mv");
        fragment.launchTarget(mv);
    }
}
