/*
 * Holds one SearchBar reference, set once at construction, with no other behavior.
 */
package unnamed;

import com.google.android.material.search.SearchBar;

public final class SearchBarHolder {
    public final SearchBar searchBar;

    public SearchBarHolder(SearchBar searchBar) {
        this.searchBar = searchBar;
    }
}
