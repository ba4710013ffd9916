/*
 * Wraps one issue row, showing a tinted issue icon and arrow when enabled, or a tinted ok icon
 * with no arrow when disabled. The row text and click listener are set once in the constructor.
 */
package com.cyvatro.android.fragment.securitydashboard;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvatro.android.R;
import com.cyvatro.android.misc.drawables.SPDrawableTools;

public class SecurityDashboardIssueMenuItemWidget {
    public final ImageView issueItemIcon;
    public final ImageView issueArrowIcon;

    public final Drawable onIconDrawable;
    public final Drawable offIconDrawable;

    /**
     * Defaults to true, but the icon stays unset until setEnable is called.
     */
    public boolean enabled = true;

    public SecurityDashboardIssueMenuItemWidget(View view, int issueTextId, View.OnClickListener onClickListener) {
        issueItemIcon = (ImageView) view.findViewById(R.id.issueItemIcon);

        TextView issueItemText = view.findViewById(R.id.issueItemText);
        issueItemText.setText(issueTextId);

        issueArrowIcon = (ImageView) view.findViewById(R.id.issueItemArrow);

        onIconDrawable = SPDrawableTools.getDrawable(view.getContext(), R.drawable.ic_issue);
        onIconDrawable.setTint(ContextCompat.getColor(view.getContext(), R.color.security_dashboard_chart_bad_color));
        offIconDrawable = SPDrawableTools.getDrawable(view.getContext(), R.drawable.ic_ok);
        offIconDrawable.setTint(ContextCompat.getColor(view.getContext(), R.color.security_dashboard_chart_good_color));

        // The listener stays attached whether or not the row is enabled; callers can check
        // isEnabled.
        view.setOnClickListener(onClickListener);
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
        // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not shift.
        issueArrowIcon.setVisibility((enabled) ? View.VISIBLE : View.INVISIBLE);
        issueItemIcon.setImageDrawable((enabled) ? onIconDrawable : offIconDrawable);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
