/*
 * Holds one target and an action code, both final, and reads them again on every click. The
 * category path works on two views the fragment owns, its list and its up button, and needs both
 * to be assigned. The other path builds one flagged view intent with a single fallback. It casts
 * and checks its owners the same way RetryOrStoreClickListener does.
 */
package app.wallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evleno.wallcore.OtherAppsActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared click listener whose behaviour depends on action. target must have the type that action
 * casts to, or onClick throws ClassCastException.
 */
public final class ScrollTopOrStoreClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ScrollTopOrStoreClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 scrolls a CategoryFragment list back to the top. Every other value opens a
        // store listing from an OtherAppsActivity.
        switch (action) {
            case 0:
                CategoryFragment fragment = (CategoryFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The two fields are checked in turn. A missing recyclerView throws before
                // anything scrolls, while a missing upButton throws only after the scroll has
                // started.
                RecyclerView recyclerView = fragment.recyclerView;
                if (recyclerView != null) {
                    // smoothScrollToPosition animates through the layout manager, so the list is
                    // still moving toward position 0 when this call returns.
                    recyclerView.smoothScrollToPosition(0);
                    FloatingActionButton upButton = fragment.upButton;
                    if (upButton != null) {
                        // The button is hidden right away instead of waiting for the scroll
                        // listener to react to the smooth scroll.
                        upButton.hide();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("upButton");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            default:
                // The cast requires OtherAppsActivity, but only Context's startActivity is used on
                // it.
                Context activity = (OtherAppsActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Uri uri = Uri.parse("market://details?id=com.example.powerball");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // The three flags are OR-ed into one value, which sets the same bits as the three
                // chained addFlags calls in RetryOrStoreClickListener.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // If no app handles the market scheme, the same listing opens as a web page
                // instead.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.powerball")));
                }
        }
    }
}
