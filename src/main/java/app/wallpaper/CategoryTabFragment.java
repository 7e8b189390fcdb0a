/*
 * Builds the categories tab: a two-column grid filled by CategoryAdapter, plus three header
 * buttons. Each button gets a different listener class, yet every one of them calls back into
 * launchTarget. That method picks the activity to start from the clicked view's id, so a single
 * method owns all navigation from these buttons.
 */
package app.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evleno.wallcore.CategoryActivity;
import com.evleno.wallcore.FavoriteActivity;
import com.evleno.wallcore.OtherAppsActivity;
import com.evleno.wallcore.R;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryTabFragment extends androidx.fragment.app.Fragment {

    public final static int DEFAULT_INT = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View v = inflater.inflate(R.layout.fragment_categorytab, container, false);

        View findViewById = v.findViewById(R.id.category_recyclerView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "v.findViewById(R.id.category_recyclerView)");
        RecyclerView recyclerView = (RecyclerView) findViewById;

        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new GridLayoutManager(v.getContext(), 2));
        Context context = v.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "v.context");
        CategoryAdapter categoryAdapter = new CategoryAdapter(context);
        recyclerView.setAdapter(categoryAdapter);

        TextView droneShotsButton = v.findViewById(R.id.drone_shots_button);
        // Kind 0 makes ActionClickListener forward this click to launchTarget.
        droneShotsButton.setOnClickListener(new ActionClickListener(this, 0));

        TextView favoritesButton = v.findViewById(R.id.favorite_cattab_button);
        favoritesButton.setOnClickListener(new FavoriteButtonClickListener(this));

        TextView moreAppsButton = v.findViewById(R.id.more_apps_cattab_button);
        moreAppsButton.setOnClickListener(new MoreAppsClickListener(this));

        return v;
    }

    /**
     * Maps a clicked view to an activity by its id: the drone shots button opens CategoryActivity
     * with cName set to Bv, the favorites button opens FavoriteActivity, and the more apps button
     * opens OtherAppsActivity.
     */
    public final void launchTarget(View view ) {
        int id = view.getId();
        Intent intent;
        if (id == R.id.drone_shots_button) {
            // requireContext throws if the fragment is no longer attached, so a click arriving
            // after detach fails here.
            intent = new Intent(requireContext(), CategoryActivity.class);
            intent.putExtra("cName", "Bv");
        } else if (id == R.id.favorite_cattab_button) {
            intent = new Intent(requireContext(), FavoriteActivity.class);
        } else if (id == R.id.more_apps_cattab_button) {
            intent = new Intent(requireContext(), OtherAppsActivity.class);
        } else {
            // Any other id starts nothing, so a listener attached to an unlisted view is silently
            // ignored.
            return;
        }
        startActivity(intent);
    }
}
