/*
 * Binds one dashboard property row inside an existing view. It fills the text from a format
 * resource with the numeric value, picks a tinted icon based on that value, and sets the click
 * listener on the whole row. All work happens in the constructor, and no view references are kept.
 */
package com.cyvatro.android.fragment.securitydashboard;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvatro.android.R;
import com.cyvatro.android.misc.drawables.SPDrawableTools;

public class SecurityDashboardPropertyWidget {

    public SecurityDashboardPropertyWidget(View propertyWidgetView, int propertyValue, int propertyTextId, View.OnClickListener onClickListener) {
        final ImageView propertyIcon = propertyWidgetView.findViewById(R.id.propertyIcon);
        TextView propertyText = propertyWidgetView.findViewById(R.id.propertyText);
        // getString formats the propertyTextId resource with propertyValue as its argument, so the
        // number appears wherever the resource places it.
        propertyText.setText(propertyWidgetView.getContext().getResources().getString(propertyTextId, propertyValue));
        Drawable passedDrawable = SPDrawableTools.getDrawable(propertyWidgetView.getContext(), R.drawable.ic_ok);
        passedDrawable.setTint(ContextCompat.getColor(propertyWidgetView.getContext(), R.color.security_dashboard_chart_good_color));
        Drawable failedDrawable = SPDrawableTools.getDrawable(propertyWidgetView.getContext(), R.drawable.ic_cancel);
        failedDrawable.setTint(ContextCompat.getColor(propertyWidgetView.getContext(), R.color.security_dashboard_chart_ignored_color));
        // Any positive value shows the ok icon tinted with the good colour; 0 or a negative value
        // shows the cancel icon tinted with the ignored colour. For example, 2 passes and 0 fails.
        propertyIcon.setImageDrawable(propertyValue > 0 ? passedDrawable : failedDrawable);
        propertyWidgetView.setOnClickListener(onClickListener);
    }
}
