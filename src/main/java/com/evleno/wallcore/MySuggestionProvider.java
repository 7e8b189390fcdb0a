/*
 * Keeps recent search queries for suggestions under this authority, storing queries only.
 */
package com.evleno.wallcore;

import android.content.SearchRecentSuggestionsProvider;

public final class MySuggestionProvider extends SearchRecentSuggestionsProvider {

    public MySuggestionProvider() {
        setupSuggestions("com.evleno.wallcore.MySuggestionProvider",DATABASE_MODE_QUERIES);
    }


}
