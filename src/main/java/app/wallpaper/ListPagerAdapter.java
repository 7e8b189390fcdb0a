package app.wallpaper;

import java.util.ArrayList;

/**
 * c() reports how many fragments have been added. Pages follow the order of insertion.
 */
public final class ListPagerAdapter extends androidx.fragment.app.b_2 {

    public final ArrayList<androidx.fragment.app.m_2> fragments;

    public ListPagerAdapter(androidx.fragment.app.w_2 fragmentManager) {
        super(fragmentManager);
        t9.e_2.c(fragmentManager);
        fragments = new ArrayList<>();
    }

    @Override
    public final int c() {
        return fragments.size();
    }

    public final void addFragment(androidx.fragment.app.m_2 fragment) {
        fragments.add(fragment);
    }
}
