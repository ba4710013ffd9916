/*
 * Clears editor focus in a contained SearchInputView when a touch begins outside it. Each dispatch
 * walks up from the focused view to find an enclosing SearchInputView, and a down event outside
 * that view's screen bounds moves focus to this layout. Every path still dispatches the event to
 * the children.
 */
package com.cyvatro.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

/**
 * A layout that clears the search focus on the first touch outside the {@link SearchInputView}
 * instance contained within.
 */
public final class SearchFocusDismissLayout extends LinearLayout {
    public SearchFocusDismissLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        SearchInputView searchView = null;
        // The walk stops at this layout or at a non-View parent; with nothing focused, no search
        // happens.
        for (View v = findFocus(); searchView == null && v != null && v != this;) {
            if (v instanceof SearchInputView) {
                searchView = (SearchInputView) v;
                break;
            }
            ViewParent parent = v.getParent();
            v = parent instanceof View ? ((View) parent) : null;
        }
        if (searchView != null) {
            int[] svLoc = searchView.screenLocation;
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && searchView.searchEditText.hasFocus()) {
                // Raw coordinates are screen-based, so the screen position is refreshed each time.
                // Example: a view at (0, 100), 300×48, touched at (150, 200) gives 200 ≥ 148, so
                // focus moves.
                searchView.getLocationOnScreen(svLoc);
                float x = ev.getRawX(), y = ev.getRawY();
                if (x >= svLoc[0] && y >= svLoc[1] && x < svLoc[0] + searchView.getWidth() &&
                        y < svLoc[1] + searchView.getHeight()) {
                    return super.dispatchTouchEvent(ev);
                } else {
                    // FOCUS_BEFORE_DESCENDANTS keeps requestFocus on the layout itself instead of
                    // passing it to a child. The old mode is restored in finally, while
                    // focusable-in-touch-mode stays on.
                    int currentDescendantFocusability = getDescendantFocusability();
                    setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
                    setFocusableInTouchMode(true);
                    try {
                        requestFocus();
                    } finally {
                        setDescendantFocusability(currentDescendantFocusability);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
