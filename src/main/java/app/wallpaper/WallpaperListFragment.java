/*
 * Shows one feed tab's wallpapers in a grid. The server page is chosen from the "tabname" argument
 * and, on the popular tab, from the saved sort preference. onCreateView loads preferences first,
 * then derives pageFile and pageUrl, wires the grid, error views, refresh and up-button listeners,
 * and starts a Volley queue owned by the view. onResume fetches once per view, using loadShuffle
 * for the shuffle page and loadPage for the others. onDestroyView cancels this fragment's tagged
 * requests, stops the queue and re-arms firstLoad. The popular tab also shows a menu item that
 * opens a dialog for its sort order.
 */
package app.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evleno.wallcore.R;

import app.feed.FeedRefreshListener;
import app.feed.FeedResponseListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class WallpaperListFragment extends Fragment {

    /**
     * The page name appended to the base address. onResume compares it with "shuffle.php" to pick
     * the loader.
     */
    public String pageFile;
    public GridLayoutManager layoutManager;
    public FloatingActionButton upButton;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public TextView errorText;
    public String pageUrl;
    public SwipeRefreshLayout swipeRefresh;
    public Context context;
    public RequestQueue requestQueue;
    /**
     * True until the current view requests its page. onDestroyView sets it again for the next
     * view.
     */
    public boolean firstLoad = true;
    public View errorLayout;
    /**
     * Set in onCreateView and read through getPrefs, which throws before then.
     */
    public SharedPreferences prefs;

    public WallpaperListFragment()
    {
        super();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this, the fragment would not receive onPrepareOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.content_main, viewGroup, false);
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "v.context");
        this.context = context;
        // Preferences must be stored before the argument branch below, because that branch reads
        // "popularby" through getPrefs.
        SharedPreferences sharedPreferences = context.getSharedPreferences("WallcorePref", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "myCtx.getSharedPreferenc\u2026f\", Context.MODE_PRIVATE)");
        this.prefs = sharedPreferences;
        if (getArguments() != null) {
            // The match is case-sensitive, since the ignoreCase flag is false.
            boolean isPopular = StringsKt.equals(requireArguments().getString("tabname"), "popular", false);
            String str = ".php";
            // For example, tab "latest" gives "latest.php". Tab "popular" gives "popularnew.php"
            // when popularby is 1 or unset, and "popular.php" for any other value.
            if (!isPopular) {
                str = new StringBuilder().append(requireArguments().getString("tabname")).append(str).toString();
            } else if (this.getPrefs().getInt("popularby", 1) == 1) {
                str = new StringBuilder().append(requireArguments().getString("tabname")).append("new.php").toString();
            } else {
                str = new StringBuilder().append(requireArguments().getString("tabname")).append(str).toString();
            }
            // Without arguments, pageFile keeps its earlier value.
            pageFile = str;
        }

        View recyclerView = view.findViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "v.findViewById(R.id.recyclerView)");
        this.recyclerView = (RecyclerView) recyclerView;

        View progressBar = view.findViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "v.findViewById(R.id.progressBar)");
        this.progressBar = (ProgressBar) progressBar;

        Context context2 = this.context;
        if (context2 != null) {
            // Span count comes from "gridsize", with 3 columns when it was never stored.
            GridLayoutManager layoutManager = new GridLayoutManager(context2, this.getPrefs().getInt("gridsize", 3));
            this.layoutManager = layoutManager;
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                recyclerView2.setLayoutManager(layoutManager);
                View upButton = view.findViewById(R.id.upButton);
                Intrinsics.checkNotNullExpressionValue(upButton, "v.findViewById(R.id.upButton)");
                this.upButton = (FloatingActionButton) upButton;
                upButton.setOnClickListener(new ScrollTopClickListener(this));
                // pageFile must already be set here. pageUrl is what both loaders request.
                this.pageUrl = "https://www.media-host.example/wcfree/php/" + this.pageFile;
                View errorLayout = view.findViewById(R.id.errorLayout);
                Intrinsics.checkNotNullExpressionValue(errorLayout, "v.findViewById(R.id.errorLayout)");
                this.errorLayout = errorLayout;
                View error = view.findViewById(R.id.retry);
                View errorText = view.findViewById(R.id.errorText);
                Intrinsics.checkNotNullExpressionValue(errorText, "v.findViewById(R.id.errorText)");

                this.errorText = (TextView) errorText;
                Context context3 = this.context;
                if (context3 != null) {
                    // newRequestQueue starts the queue's threads at once. They run until
                    // onDestroyView stops the queue.
                    this.requestQueue = Volley.newRequestQueue(context3);
                    View swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
                    Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "v.findViewById(R.id.swipeRefreshLayout)");
                    SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) swipeRefreshLayout;
                    this.swipeRefresh = swipeRefreshLayout2;
                    swipeRefreshLayout2.setOnRefreshListener(new FeedRefreshListener(this));
                    // The retry button in the error layout gets the shared listener with action 1.
                    error.setOnClickListener(new SheetToggleOrRetryClickListener(this, 1));

                    RecyclerView recyclerView3 = this.recyclerView;
                    if (recyclerView3 != null) {
                        recyclerView3.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                                FloatingActionButton fab;

                                // A positive dy means scrolling toward later items, so the up
                                // button hides on any downward scroll.
                                if (dy > 0) {
                                    fab = WallpaperListFragment.this.upButton;
                                    if (fab != null) {
                                        fab.hide();
                                    }
                                    else {
                                        Intrinsics.throwUninitializedPropertyAccessException("upButton");
                                        throw null;
                                    }

                                } else {
                                    GridLayoutManager layoutManager2 = WallpaperListFragment.this.layoutManager;
                                    Intrinsics.checkNotNull(layoutManager2);
                                    // Otherwise the button shows only from position 10 on. For
                                    // example, a first fully visible item at 15 shows it, while 3
                                    // or NO_POSITION (-1) hides it.
                                    if (layoutManager2.findFirstCompletelyVisibleItemPosition() < 10) {
                                        FloatingActionButton upButtonUi = WallpaperListFragment.this.upButton;
                                        if (upButtonUi != null) {
                                            upButtonUi.hide();
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("upButton");
                                            throw null;
                                        }
                                    } else {
                                        FloatingActionButton upButtonUi2 = WallpaperListFragment.this.upButton;
                                        if (upButtonUi2 != null) {
                                            upButtonUi2.show();
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("upButton");
                                            throw null;
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }

                    // Only this path returns. The throws below name the field that was missing.
                    return view;
                }
                Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("myCtx");
        throw null;
    }

    @Override
    public void onDestroyView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Detaching the adapter before the view is destroyed releases the recycler's hold on
            // the adapter and its item views.
            recyclerView.setAdapter(null);
            RequestQueue requestQueue = this.requestQueue;
            Intrinsics.checkNotNull(requestQueue);
            // Cancels every request tagged with this fragment, so Volley delivers no response to a
            // destroyed view.
            requestQueue.cancelAll(this);
            // Each view starts its own queue, so this one stops with its view.
            requestQueue.stop();
            // The next view loads its page again.
            firstLoad = true;
            super.onDestroyView();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstLoad) {
            // The shuffle page uses a plain Volley StringRequest with WallpaperListCallback. Every
            // other page goes through CachedRequest with FeedResponseListener. Both report errors
            // to RetryListener.
            if (Intrinsics.areEqual(pageFile, "shuffle.php")) {
                loadShuffle();
            } else {
                loadPage();
            }
            firstLoad = false;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        // This only ever makes the item visible. On other tabs it keeps its existing visibility.
        if (StringsKt.equals(requireArguments().getString("tabname"), "popular", false)) {
            menu.findItem(R.id.action_popular_sort).setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() == R.id.action_popular_sort) {
            // Index 0 is "All time" and index 1 is "Recent", so the stored popularby value is the
            // checked index. The default 1 checks "Recent", matching the "popularnew.php" page
            // chosen in onCreateView.
            String[] array = new String[]{"All time", "Recent"};
            int i = this.getPrefs().getInt("popularby", 1);
            try {
                Context context = this.context;
                if (context != null) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, 0);
                    builder.setTitle("Popular By");
                    // With a null item listener, picking a choice runs no code by itself.
                    // SortDialogClickListener on the positive button is the only code attached.
                    builder.setSingleChoiceItems((CharSequence[]) array, i, null);
                    builder.setPositiveButton(R.string.setdialog, new SortDialogClickListener(this));
                    builder.show();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                    throw null;
                }
            } catch (Exception e) {
            }
            return true;
        }
        // Returning false lets other menu handlers process items this fragment does not own.
        return false;
    }

    public final void loadShuffle() {
        // The tag ties this request to the fragment so onDestroyView can cancel it.
        Request<?> req = new com.android.volley.toolbox.StringRequest(this.pageUrl, new WallpaperListCallback(this), new RetryListener(this));
        req.setTag(this);
        RequestQueue requestQueue = this.requestQueue;
        Intrinsics.checkNotNull(requestQueue);
        requestQueue.add(req);
    }

    public final void loadPage() {
        // Tagged the same way as loadShuffle, and it needs requestQueue from onCreateView or
        // checkNotNull throws.
        Request<?> req = new CachedRequest(this.pageUrl, new FeedResponseListener(this), new RetryListener(this));
        req.setTag(this);
        RequestQueue requestQueue = this.requestQueue;
        Intrinsics.checkNotNull(requestQueue);
        requestQueue.add(req);
    }

    /**
     * Returns the error layout saved in onCreateView. Before that it throws
     * UninitializedPropertyAccessException.
     */
    public final View getErrorLayout() {
        View view = this.errorLayout;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("layout");
        throw null;
    }

    /**
     * Returns the preferences stored in onCreateView. Calling it earlier throws
     * UninitializedPropertyAccessException.
     */
    public final SharedPreferences getPrefs() {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }
}
