/*
 * Applies window insets to a SearchView in two ways: D hands the insets to SearchView.e, and G
 * pads the search view's o view by its relative padding plus the system window insets. Both return
 * the insets unchanged.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener implements fy4, xx2 {
    public final SearchView searchView;

    public SearchViewInsetsListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public p15 D(View view, p15 insets) {
        SearchView.e(this.searchView, insets);
        return insets;
    }

    @Override
    public p15 G(View view, p15 insets, gy4 relativePadding) {
        View searchBarContainer = this.searchView.o;
        // Allow the search bar to handle RTL padding.
        boolean isLayoutRtl = iy4.e(searchBarContainer);
        // In RTL the start and end values swap sides: with a=8 and c=16, RTL gives left 16 and
        // right 8.
        int leftPadding = isLayoutRtl ? relativePadding.c : relativePadding.a;
        int rightPadding = isLayoutRtl ? relativePadding.a : relativePadding.c;
        lw1 systemWindowInsets = insets.a.f(647);
        // Only the horizontal sides add inset values; top and bottom come from the relative
        // padding alone. For example, left padding 8 plus an inset of 24 gives 32.
        searchBarContainer.setPadding(
                leftPadding + systemWindowInsets.a,
                relativePadding.b,
                rightPadding + systemWindowInsets.c,
                relativePadding.d);
        return insets;
    }
}
