/*
 * Shows or hides a fields layout when its header view is clicked, swapping the arrow icon to
 * match. The open state lives as a tag on the header view, managed by IdentityFieldUtils, and is
 * mirrored in expanded. onViewRestored reapplies the tag state to the layout only.
 */
package com.cyvatro.android.fragment.identity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvatro.android.R;
import com.cyvatro.android.misc.drawables.SPDrawableTools;

class SimpleExpandingHeaderWrapper {
    public final Context context;
    public final View expandCheckBox;
    public final LinearLayout fieldsLayout;
    public final ImageView expandIcon;
    /**
     * Mirrors the tag and is set only by updateExpanded.
     */
    public boolean expanded = false;

    public SimpleExpandingHeaderWrapper(Context context, View expandCheckBox, LinearLayout fieldsLayout) {
        this.context = context;
        this.expandCheckBox = expandCheckBox;
        // The header view must contain an R.id.checkIcon child.
        this.expandIcon = expandCheckBox.findViewById(R.id.checkIcon);
        this.fieldsLayout = fieldsLayout;

        expandCheckBox.setOnClickListener(v -> toggleExpanded());
    }

    public void toggleExpanded() {
        // The tag is flipped and then read back, so the tag stays the single record of state.
        IdentityFieldUtils.switchTagState(expandCheckBox);
        updateExpanded(IdentityFieldUtils.getTagState(expandCheckBox));
    }

    public final void updateExpanded(final boolean isExpanded) {
        Drawable d;
        if (isExpanded) {
            d = SPDrawableTools.getDrawable(context, R.drawable.ic_collapse_arrow);
            fieldsLayout.setVisibility(View.VISIBLE);
            expanded = true;
        } else {
            d = SPDrawableTools.getDrawable(context, R.drawable.ic_expand_arrow);
            fieldsLayout.setVisibility(View.GONE);
            expanded = false;
        }

        expandIcon.setImageDrawable(d);
        updateBackgroundColor();
    }

    public void onViewRestored() {
        fieldsLayout.setVisibility(IdentityFieldUtils.getTagState(expandCheckBox) ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs after every updateExpanded and is empty here.
     */
    public void updateBackgroundColor() {

    }
}
