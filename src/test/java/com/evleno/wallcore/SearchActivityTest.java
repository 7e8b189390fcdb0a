/*
 * Tests SearchActivity against the local server that the Backend rule starts for each test. A
 * query is submitted through the toolbar's SearchView, its results come back over the network, and
 * Grids.ids waits for the grid adapter and reads the wallpaper ids out of it. The expected ids
 * hold only for the sample catalogue named by the backend.data property.
 */
package com.evleno.wallcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.evleno.wallcore.testing.Backend;
import com.evleno.wallcore.testing.Grids;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public final Backend backend = new Backend();

    /**
     * Calling setQuery with submit set to true fires the same listener a user's submit does, so
     * the request is already started when this returns. Its results arrive later, which is why
     * callers read them through results().
     */
    private static SearchActivity search(String query) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        searchView.setQuery(query, true);
        return activity;
    }

    private static List<String> results(SearchActivity activity) throws InterruptedException {
        return Grids.ids(activity.recyclerView);
    }

    @Test
    public void queryLoadsItsResultsAndIsSavedAsSuggestion() throws Exception {
        SearchActivity activity = search("lake");
        assertEquals(List.of("6"), results(activity));
        // activity.layout holds the error views, as the empty-result test shows, so after a
        // successful search it must stay gone.
        assertEquals(View.GONE, activity.layout.getVisibility());

        // The suggestion may be written off the main thread, so the provider is polled until
        // "lake" appears or await times out after 15 s.
        Uri suggestions = Uri.parse("content://com.evleno.wallcore.MySuggestionProvider/suggestions");
        Backend.await(() -> {
            try (Cursor cursor = activity.getContentResolver().query(suggestions, null, null, null, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    if ("lake".equals(cursor.getString(cursor.getColumnIndexOrThrow("query")))) return true;
                }
                return false;
            }
        });
    }

    @Test
    public void categoryNameLoadsThatCategorysPopularPage() throws Exception {
        // A query that names a category loads that category's popular page, so the ids come in
        // download order rather than the date order that search.php uses.
        assertEquals(List.of("1", "8"), results(search("Abstract")));
        // other text goes to search.php whole: "at dawn", not "at" (which NATURE holds too)
        assertEquals(List.of("6"), results(search("at dawn")));
    }

    @Test
    public void emptyResultAndFailureShowTheErrorWithRetry() throws Exception {
        // "volcano" matches nothing in the sample data, so an empty result must take the error
        // path too, with retry shown and the progress bar hidden.
        SearchActivity empty = search("volcano");
        Backend.await(() -> empty.errorText.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.layout.getVisibility());
        assertEquals(View.VISIBLE, empty.retry.getVisibility());
        assertEquals(View.GONE, empty.progressBar.getVisibility());

        // With the server stopped, the test accepts either failure string, because it does not pin
        // down which one the activity picks.
        backend.stop();
        SearchActivity failed = search("nebula");
        Backend.await(() -> failed.errorText.getVisibility() == View.VISIBLE);
        String message = failed.errorText.getText().toString();
        assertTrue(message.equals(failed.getString(R.string.unable)) || message.equals(failed.getString(R.string.not_connected)));

        // Retry must run the same query again against the restarted server, and "nebula" gives id
        // 5 in the sample data.
        backend.start();
        failed.retry.performClick();
        assertEquals(List.of("5"), results(failed));
    }
}
