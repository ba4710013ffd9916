/*
 * Callbacks a screen uses to report lifecycle steps, filter and selection changes, added items,
 * and clear, reset and refresh events.
 */
package unnamed;

import java.util.Set;

public interface UiCallbacks {
    void onClear();

    void onFilterChanged(FilterState filterState);

    void onHide();

    void onItemAdded(ListItem listItem);

    void onPause();

    void onRefresh();

    void onReset();

    void onSelectionChanged(Set set);

    void onShow();

    void onStart();

    void onStop();
}
