package app.wallpaper;

import android.view.View;

import t9.e_2;

/**
 * Delegates to launchTarget, which routes by view id. The view passed must carry the favorites
 * button id, or nothing is started.
 */
public final class FavoriteButtonClickListener implements View.OnClickListener {
    public final CategoryTabFragment fragment;

    public FavoriteButtonClickListener(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View fv) {

        CategoryTabFragment fragment = this.fragment;
        int DEFAULT_INT = CategoryTabFragment.DEFAULT_INT;
        e_2.f(fragment, "this$0");
        e_2.f(fv, "fv");

        fragment.launchTarget(fv);

    }
}
