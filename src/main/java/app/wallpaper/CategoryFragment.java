/*
 * Shows one category's wallpapers in a grid that is fetched from a per-category address the first
 * time the fragment resumes. onCreateView builds that address from the "tabName" argument. It also
 * wires the grid, the error views, pull-to-refresh, the retry button and the up button, and
 * creates a Volley queue owned by this view. onResume then calls loadWallpapers once per view. Its
 * request is tagged with the fragment, so onDestroyView can cancel it before stopping the queue
 * and re-arming firstLoad. The view and queue fields are set only in onCreateView, so code reading
 * them must run after the view exists.
 */
package app.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import app.category.CategoryCallback;
import app.refresh.CategoryRefreshListener;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryFragment extends Fragment {

    /**
     * Its span count comes from the "gridsize" preference, and the scroll listener asks it for the
     * first fully visible position.
     */
    public GridLayoutManager layoutManager;
    /**
     * Created in onCreateView and stopped in onDestroyView. Calling loadWallpapers before
     * onCreateView makes checkNotNull throw a NullPointerException.
     */
    public RequestQueue requestQueue;
    public FloatingActionButton upButton;
    public Context context;
    /**
     * Appended to the fixed base address to form url.
     */
    public String categoryName;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public TextView errorText;
    public String url;
    /**
     * True while the current view has not yet requested its list. onResume clears it after
     * loading.
     */
    public boolean firstLoad = true;
    public View errorLayout;
    public SwipeRefreshLayout swipeRefresh;

    public CategoryFragment()
    {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.content_main, viewGroup, false);
        // The context is taken from the inflated view and kept for the preference, grid and queue
        // setup below.
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "v.context");
        this.context = context;
        // Without arguments, categoryName keeps whatever it held before, which is null for a fresh
        // fragment.
        if (getArguments() != null)
        {
            String categoryNameStr = this.requireArguments().getString("tabName");
            this.categoryName = categoryNameStr;
        }
        // For example, a category "nature" gives the base address followed directly by "nature",
        // with no separator added here.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://www.media-host.example/wcfree/php/cat/");
        urlBuilder.append(this.categoryName);
        this.url = urlBuilder.toString();
        View view2 = view.findViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(view2, "v.findViewById(R.id.recyclerView)");
        this.recyclerView = (RecyclerView) view2;
        View view3 = view.findViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(view3, "v.findViewById(R.id.progressBar)");
        this.progressBar = (ProgressBar) view3;
        Context context2 = this.context;
        if (context2 != null)
        {
            // Mode 0 is Context.MODE_PRIVATE. The grid uses 3 columns when "gridsize" has never
            // been stored.
            SharedPreferences prefs = context2.getSharedPreferences("WallcorePref", 0);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context2, prefs.getInt("gridsize", 3));
            this.layoutManager = gridLayoutManager;
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null)
            {
                recyclerView.setLayoutManager(this.layoutManager);

                View errLayout = view.findViewById(R.id.errorLayout);
                Intrinsics.checkNotNullExpressionValue(errLayout, "v.findViewById(R.id.errorLayout)");
                this.errorLayout = errLayout;

                Button errorBtn = (Button) view.findViewById(R.id.retry);
                View errTxtView = view.findViewById(R.id.errorText);
                Intrinsics.checkNotNullExpressionValue(errTxtView, "v.findViewById(R.id.errorText)");

                this.errorText = (TextView) errTxtView;
                Context context3 = this.context;
                if (context3 != null)
                {
                    // newRequestQueue starts the queue's worker threads at once, and they run
                    // until onDestroyView stops them.
                    this.requestQueue = Volley.newRequestQueue(context3);
                    View swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
                    Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "v.findViewById(R.id.swipeRefreshLayout)");
                    SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) swipeRefreshLayout;
                    this.swipeRefresh = swipeRefreshLayout2;
                    swipeRefreshLayout2.setOnRefreshListener(new CategoryRefreshListener(this));
                    // The retry button in the error layout gets the shared listener with action 0.
                    errorBtn.setOnClickListener(new RetryOrStoreClickListener(this, 0));
                    View upButtonView = view.findViewById(R.id.upButton);
                    Intrinsics.checkNotNullExpressionValue(upButtonView, "v.findViewById(R.id.upButton)");
                    this.upButton = (FloatingActionButton) upButtonView;
                    // ScrollTopOrStoreClickListener action 0 casts its target to CategoryFragment, so it must be
                    // given this fragment.
                    upButtonView.setOnClickListener(new ScrollTopOrStoreClickListener(this, 0));
                    RecyclerView recyclerViewLast = this.recyclerView;
                    if (recyclerViewLast != null)
                    {
                        // Shows the up button only while the user scrolls back toward the top from
                        // far enough down the list.
                        recyclerViewLast.addOnScrollListener(new RecyclerView.OnScrollListener()
                        {
                            @Override
                            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                                FloatingActionButton fab;

                                // A positive dy means the content moved toward later items, so any
                                // downward scroll hides the button.
                                if (dy > 0) {
                                    fab = upButton;
                                    if (fab != null) {
                                        fab.hide();
                                    }

                                    else {
                                        Intrinsics.throwUninitializedPropertyAccessException("upButton");
                                        throw null;
                                    }


                                } else {
                                    // Otherwise, including dy == 0, the button shows only when the
                                    // first fully visible item is at position 10 or later. For
                                    // example, position 12 shows it and position 4 hides it, and
                                    // NO_POSITION (-1), returned when no item is fully visible,
                                    // also hides it.
                                    GridLayoutManager layoutManager2 = layoutManager;
                                    // layoutManager is assigned before this listener is added, so
                                    // the check passes while scrolling.
                                    Intrinsics.checkNotNull(layoutManager2);
                                    if (layoutManager2.findFirstCompletelyVisibleItemPosition() < 10)
                                    {
                                        FloatingActionButton upButtonUi = upButton;
                                        if (upButtonUi != null)
                                        {
                                            upButtonUi.hide();
                                        }
                                        else
                                        {
                                            Intrinsics.throwUninitializedPropertyAccessException("upButton");
                                            throw null;
                                        }
                                    }
                                    else
                                    {
                                        FloatingActionButton upButtonUi2 = upButton;
                                        if (upButtonUi2 != null)
                                        {
                                            upButtonUi2.show();
                                        }
                                        else
                                        {
                                            Intrinsics.throwUninitializedPropertyAccessException("upButton");
                                            throw null;
                                        }
                                    }
                                }
                            }
                        });

                    }
                    else
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                        throw null;
                    }
                    // Only this path returns. Each else branch throws Kotlin's
                    // UninitializedPropertyAccessException naming the missing field.
                    return view;
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("myCtx");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("myCtx");
            throw null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes of the same view, such as after returning from another activity, keep the
        // loaded list instead of fetching it again.
        if (firstLoad) {
            loadWallpapers();
            firstLoad = false;
        }
    }

    public final void loadWallpapers()
    {
        // The same callback class serves as both the success and the error listener, as two
        // separate instances bound to this fragment.
        Request<?> req = new CachedRequest(url, new CategoryCallback(this),  new CategoryCallback(this));
        // The tag lets onDestroyView's cancelAll(this) drop this request, so no callback arrives
        // for a view that is gone.
        req.setTag(this);
        RequestQueue requestQueue = this.requestQueue;
        Intrinsics.checkNotNull(requestQueue);
        requestQueue.add(req);
    }

    @Override
    public void onDestroyView() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null)
        {
            // Detaching the adapter before the view is destroyed releases the recycler's hold on
            // the adapter and its item views.
            recyclerView.setAdapter(null);
        }
        else
        {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }

        RequestQueue requestQueue = this.requestQueue;
        Intrinsics.checkNotNull(requestQueue);
        // Volley delivers no response for cancelled requests, so the callbacks never touch the
        // views of a destroyed layout.
        requestQueue.cancelAll(this);
        // Each view starts its own queue, so this one stops with its view.
        requestQueue.stop();
        // The next view loads its list again.
        firstLoad = true;

        super.onDestroyView();
    }

    /**
     * Returns the error layout saved in onCreateView. Before that it throws
     * UninitializedPropertyAccessException.
     */
    public final View getErrorLayout() {
        View view = this.errorLayout;
        if (view != null)
        {
            return view;
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
    }
}
