/*
 * Pager adapter whose pages come from a list filled through addFragment. getItem returns the
 * stored fragment instead of creating a new one.
 */
package app.wallpaper;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * getCount() reports how many fragments have been added. Pages follow the order of insertion.
 */
public final class ListPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public final ArrayList<androidx.fragment.app.Fragment> fragments;

    public ListPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        // This null check runs only after super() has already received the manager.
        Intrinsics.checkNotNull(fragmentManager);
        fragments = new ArrayList<>();
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final androidx.fragment.app.Fragment getItem(int position) {
        // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException from the list.
        return fragments.get(position);
    }

    public final void addFragment(androidx.fragment.app.Fragment fragment) {
        fragments.add(fragment);
    }
}
