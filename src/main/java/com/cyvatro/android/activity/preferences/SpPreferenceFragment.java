/*
 * Strips list styling from preference screens once their view exists, for subclasses to inherit.
 */
package com.cyvatro.android.activity.preferences;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;

import com.cyvatro.android.misc.WindowInsetsHelper;

/**
 * Базовый класс для {@link PreferenceFragment} со списком без разделителей и отступов
 */
public abstract class SpPreferenceFragment extends PreferenceFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView listView = view.findViewById(android.R.id.list);
        // The list is looked up by the platform id, so a layout without that id skips all styling
        // instead of failing.
        if (listView != null) {
            PreferenceListRipple.applyTouchableHighlight(listView);
            // A transparent divider with zero height removes the row separators, and the
            // transparent cache hint keeps a solid colour from showing behind rows while
            // scrolling.
            listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
            listView.setDividerHeight(0);
            listView.setCacheColorHint(Color.TRANSPARENT);
            listView.setPadding(0, 0, 0, 0);
            WindowInsetsHelper.applyNavigationBarBottomPaddingToScroll(listView);
        }
    }
}
