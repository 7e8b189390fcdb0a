package app.wallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evleno.wallcore.R;

import t9.e_2;

/**
 * Runs when the popular-list request fails. It puts the fragment into its error state and stops
 * every loading indicator.
 */
public final class RetryListener implements i2.p_2.a_2 {
    public final PopularFragment fragment;

    public RetryListener(PopularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void d() {
        PopularFragment fragment = this.fragment;
        int DEFAULT_INT = PopularFragment.DEFAULT_INT;
        TextView textView;
        Context context;
        int stringRes;

        e_2.f(fragment, "this$0");

        Context context2 = fragment.context;
        // Each fragment field is checked before use because it is filled in later than
        // construction. A missing one ends this method with its field name.
        if (context2 == null) {
            e_2.l("myCtx");
            throw null;
        }

        // Check for Internet connection
        ConnectivityManager connMgr = (ConnectivityManager) context2.getSystemService("connectivity");
        int connected = 0;
        if (connMgr != null) {
            NetworkCapabilities capabilities = connMgr.getNetworkCapabilities(connMgr.getActiveNetwork());
            // Counts as connected only if the active network reports one of transports 1, 0 or 4.
            // A missing network, missing capabilities or any other transport count as offline.
            if (capabilities != null
                    && (capabilities.hasTransport(1) || capabilities.hasTransport(0) || capabilities.hasTransport(4)))
                connected = 1;
        }

        // The two branches differ only in the message: not_connected when offline, and unable when
        // the network is up but the request still failed.
        if (connected == 0) {
            textView = fragment.errorText;
            if (textView == null) {
                e_2.l("errorText");

                throw null;
            }
            context = fragment.context;
            if (context == null) {
                e_2.l("myCtx");

                throw null;
            }
            stringRes = R.string.not_connected;
        } else {
            textView = fragment.errorText;
            if (textView == null) {
                e_2.l("errorText");

                throw null;
            }
            context = fragment.context;
            if (context == null) {
                e_2.l("myCtx");

                throw null;
            }
            stringRes = R.string.unable;
        }

        textView.setText(context.getString(stringRes));

        RecyclerView recyclerView = fragment.recyclerView;
        if (recyclerView == null) {
            e_2.l("recyclerView");

            throw null;
        }
        // The list is hidden and the error layout shown, so stale items do not sit under the
        // message.
        recyclerView.setVisibility(View.GONE);
        fragment.getErrorLayout().setVisibility(View.VISIBLE);

        SwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefresh;
        if (swipeRefreshLayout == null) {
            e_2.l("swipeRefreshLayout");

            throw null;
        }
        // The refresh spinner and the progress bar are both cleared, whichever of them started the
        // load.
        swipeRefreshLayout.setRefreshing(false);

        View view = fragment.progressBar;
        if (view == null) {
            e_2.l("progressBar");

            throw null;
        }
        view.setVisibility(View.GONE);
    }

}
