/*
 * Handles a failed Volley request for WallpaperListFragment by switching the screen to its error
 * state. It picks the message from whether the active network reports any of three transport
 * types. It then hides the list, shows the error layout, ends the swipe refresh spinner and hides
 * the progress bar. Every fragment field it reads is checked first, and a null one throws an
 * uninitialized property exception naming that field.
 */
package app.wallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evleno.wallcore.R;

import kotlin.jvm.internal.Intrinsics;

public final class RetryListener implements com.android.volley.Response.ErrorListener {
    public final WallpaperListFragment fragment;

    public RetryListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        WallpaperListFragment fragment = this.fragment;
        TextView textView;
        Context context;
        int stringRes;

        Intrinsics.checkNotNullParameter(fragment, "this$0");

        Context context2 = fragment.context;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myCtx");
            throw null;
        }

        // Check for Internet connection
        ConnectivityManager connMgr = (ConnectivityManager) context2.getSystemService("connectivity");
        // Stays 0 when there is no connectivity service, no capabilities for the active network,
        // or none of the checked transports.
        int connected = 0;
        if (connMgr != null) {
            NetworkCapabilities capabilities = connMgr.getNetworkCapabilities(connMgr.getActiveNetwork());
            if (capabilities != null
                    && (capabilities.hasTransport(1) || capabilities.hasTransport(0) || capabilities.hasTransport(4)))
                connected = 1;
        }

        // Both branches read the same two fields and differ only in the string resource:
        // not_connected when offline and unable otherwise.
        if (connected == 0) {
            textView = fragment.errorText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("errorText");

                throw null;
            }
            context = fragment.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("myCtx");

                throw null;
            }
            stringRes = R.string.not_connected;
        } else {
            textView = fragment.errorText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("errorText");

                throw null;
            }
            context = fragment.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("myCtx");

                throw null;
            }
            stringRes = R.string.unable;
        }

        textView.setText(context.getString(stringRes));

        RecyclerView recyclerView = fragment.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");

            throw null;
        }
        // The list is hidden so that only the error layout from getErrorLayout is visible.
        recyclerView.setVisibility(View.GONE);
        fragment.getErrorLayout().setVisibility(View.VISIBLE);

        SwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefresh;
        if (swipeRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");

            throw null;
        }
        // Both loading indicators are cleared, whichever one the request started.
        swipeRefreshLayout.setRefreshing(false);

        View view = fragment.progressBar;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");

            throw null;
        }
        view.setVisibility(View.GONE);
    }

}
