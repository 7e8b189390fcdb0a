package app.wallpaper;

import android.view.View;

import t9.e_2;

/**
 * Returns the popular list to the top. The method of scrolling depends on how far down the list
 * is.
 */
public final class ScrollTopClickListener implements View.OnClickListener {
    public final PopularFragment fragment;

    public ScrollTopClickListener(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PopularFragment fragment = this.fragment;
        int DEFAULT_INT = PopularFragment.DEFAULT_INT;
        e_2.f(fragment, "this$0");
        // An offset above 15000 takes the first call and 15000 or less takes the second. Both
        // target position 0.
        if (fragment.recyclerView.computeVerticalScrollOffset() > 15000)
            fragment.recyclerView.e0(0);
        else fragment.recyclerView.h0(0);

        fragment.upButton.i();
    }
}
