/*
 * Page-change callback that mirrors pager scrolling onto a TabLayout held through a weak
 * reference, so it does not keep the layout alive. It records the current and previous scroll
 * states and uses them to decide whether scrolling moves the selected tab and the indicator, and
 * whether reaching a page selects its tab. Every callback does nothing once the layout has been
 * collected.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class TabLayoutPageListener extends PageChangeCallback {
    public int previousScrollState;
    public int scrollState;
    public final WeakReference layoutRef;

    public TabLayoutPageListener(TabLayout layout) {
        layoutRef = new WeakReference(layout);
        scrollState = 0;
        previousScrollState = 0;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // The previous state must be saved before overwriting, because onScrolled and onEnd
        // compare both.
        previousScrollState = scrollState;
        scrollState = state;
        TabLayout layout = (TabLayout) layoutRef.get();
        if (layout != null) {
            // The layout's g0 field tracks the current scroll state.
            layout.g0 = scrollState;
        }
    }

    @Override
    public void onScrolled(int position,
            float positionOffset,
            int positionOffsetPx) {
        TabLayout layout = (TabLayout) layoutRef.get();
        if (layout != null) {
            int state = scrollState;
            boolean updateSelectedTab = true;
            boolean updateIndicator;
            // Entering state 2 other than from state 1 stops scroll offsets from changing the
            // selected tab.
            if (state == 2 && previousScrollState != 1) {
                updateIndicator = true;
                updateSelectedTab = false;
            } else {
                updateIndicator = true;
            }
            // The resulting flags are (false, false) for states 0 then 2, (false, true) for 2 then
            // 2, and (true, true) for 1 then 2 and for any state other than 2.
            layout.n(position, positionOffset, updateSelectedTab, state == 2 && previousScrollState == 0 ? false : updateIndicator, false);
        }
    }

    @Override
    public void onEnd(int position) {
        TabLayout layout = (TabLayout) layoutRef.get();
        // Skips a position that is already selected or that lies beyond the last tab.
        if (layout != null && layout.getSelectedTabPosition() != position && position < layout.getTabCount()) {
            int state = scrollState;
            // The indicator is updated on selection when the state is 0, or state 2 reached
            // directly from 0; after 1 then 2, for example, it is not.
            boolean updateIndicator = state == 0 || state == 2 && previousScrollState == 0;
            layout.l(layout.h(position), updateIndicator);
        }
    }
}
