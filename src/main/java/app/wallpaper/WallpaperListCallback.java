/*
 * Handles a successful Volley response for WallpaperListFragment. The body is parsed into
 * wallpapers. A non-empty result installs a fresh WallpaperAdapter and shows the list. An empty or
 * unparseable result switches to the error layout, with a message chosen from connectivity as
 * RetryListener does. Either way the swipe refresh spinner and progress bar are cleared at the
 * end, and each fragment field is checked before use, a null one throwing an uninitialized
 * property exception naming it.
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

import java.util.ArrayList;

import org.json.JSONException;

import parser.JsonWallpaperParser;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperListCallback implements com.android.volley.Response.Listener<String> {
    public final WallpaperListFragment fragment;

    @Override
    public void onResponse(String obj) {
        String jsonString = (String) obj;
        WallpaperListFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        RecyclerView recyclerView = this$0.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // Made visible before parsing; the empty-result branch hides it again.
        recyclerView.setVisibility(View.VISIBLE);

        JsonWallpaperParser parser = new JsonWallpaperParser();
        // A null body throws here, before parsing.
        Intrinsics.checkNotNull(jsonString);
        // Starts empty so that a JSONException, which is only logged, leads into the error branch.
        ArrayList<Wallpaper> wallpapers = new ArrayList<>();
        try {
            wallpapers = parser.parse(jsonString);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        // Example: a malformed body throws JSONException, the list stays at size 0, and the user
        // sees not_connected or unable depending on the network.
        if (wallpapers.size() > 0) {
            Context context = this$0.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                throw null;
            }

            // A new adapter replaces any previous one on each successful load, so earlier rows are
            // dropped rather than appended to.
            WallpaperAdapter adapter = new WallpaperAdapter(context, wallpapers);
            RecyclerView recyclerView2 = this$0.recyclerView;
            if (recyclerView2 == null) {

                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }

            recyclerView2.setAdapter(adapter);
            RecyclerView recyclerView3 = this$0.recyclerView;
            if (recyclerView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }

            recyclerView3.setVisibility(View.VISIBLE);
            // Hides an error layout left over from an earlier failed load.
            this$0.getErrorLayout().setVisibility(View.GONE);
        } else {
            Context context2 = this$0.context;
            if (context2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                throw null;
            }

            ConnectivityManager connMgr = (ConnectivityManager) context2.getSystemService("connectivity");
            // Set to 1 only when the active network reports one of the three checked transports; a
            // missing service or network leaves it 0.
            int connected = 0;
            if (connMgr != null) {
                NetworkCapabilities capabilities = connMgr.getNetworkCapabilities(connMgr.getActiveNetwork());
                if (capabilities != null
                        && (capabilities.hasTransport(1) || capabilities.hasTransport(0) || capabilities.hasTransport(4)))
                    connected = 1;
            }

            TextView textView;
            Context context;
            int stringId;
            // Offline shows not_connected; online with an empty or unparseable body shows unable.
            if (connected == 0) {
                textView = this$0.errorText;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorText");
                    throw null;
                }

                context = this$0.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                    throw null;
                }

                stringId = R.string.not_connected;
            } else {
                textView = this$0.errorText;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("errorText");
                    throw null;
                }

                context = this$0.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                    throw null;
                }

                stringId = R.string.unable;
            }

            textView.setText(context.getString(stringId));
            RecyclerView recyclerView3 = this$0.recyclerView;
            if (recyclerView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            recyclerView3.setVisibility(View.GONE);
            this$0.getErrorLayout().setVisibility(View.VISIBLE);
        }

        // Reached from both branches, so every response ends the spinner and hides the progress
        // bar.
        SwipeRefreshLayout swipeRefreshLayout = this$0.swipeRefresh;
        if (swipeRefreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
            throw null;
        }
        swipeRefreshLayout.setRefreshing(false);
        View view = this$0.progressBar;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
        view.setVisibility(View.GONE);

    }

    /**
     * The fragment whose views and fields this callback updates.
     */
    public WallpaperListCallback(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

}
