/*
 * Makes a ListView's touch selector the theme's selectable background and draws it on top of the
 * rows.
 */
package com.cyvatro.android.activity.preferences;

import android.util.TypedValue;
import android.widget.ListView;

/**
 * Gives the rows of a preference list the theme's touch highlight (selectableItemBackground),
 * drawn over the rows.
 */
public final class PreferenceListRipple {

    private PreferenceListRipple() {
    }

    public static void applyTouchableHighlight(ListView listView) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, resourceId is nonzero only when the attribute points to a
        // resource; otherwise the list keeps its current selector, but it is still drawn on top.
        if (listView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)
                && value.resourceId != 0) {
            listView.setSelector(value.resourceId);
        }
        listView.setDrawSelectorOnTop(true);
    }
}
