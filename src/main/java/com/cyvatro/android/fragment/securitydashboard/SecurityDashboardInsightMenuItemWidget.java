/*
 * Wraps one insight row of the security dashboard and switches its text, icon, background, arrow
 * and click handling among the on, none and off states. Colors and drawables are resolved once in
 * the constructor and reused by setStatus. setInsightCount drives the row's count badge with the
 * same text rule as the main menu badge.
 */
package com.cyvatro.android.fragment.securitydashboard;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.cyvatro.android.R;
import com.cyvatro.android.misc.drawables.SPDrawableTools;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardInsightMenuItemStatus;

public class SecurityDashboardInsightMenuItemWidget {
    public final View view;

    public final LinearLayout insightLayout;
    public final TextView insightItemText;
    public final ImageView insightArrowIcon;
    public final ImageView insightItemIcon;

    public final TextView indicatorView;

    public final Drawable onIconDrawable;
    public final Drawable noneIconDrawable;
    public final Drawable offIconDrawable;

    public final int issueTextId;
    public final int noIssueTextId;

    public final int backgroundColor;
    public final int noneInsightBackgroundColor;
    public final int offInsightBackgroundColor;

    /**
     * Starts as off, but the views are not updated until setStatus is first called.
     */
    public SecurityDashboardInsightMenuItemStatus status = SecurityDashboardInsightMenuItemStatus.off;

    public final View.OnClickListener onClickListener;

    /**
     * onIconColorId and insightBackgroundColor are color resource ids, resolved here into color
     * ints; the view must contain all five child ids looked up below.
     */
    public SecurityDashboardInsightMenuItemWidget(View view, int onIconColorId, int insightBackgroundColor, int issueTextId, int noIssueTextId, View.OnClickListener onClickListener) {
        this.view = view;
        this.issueTextId = issueTextId;
        this.noIssueTextId = noIssueTextId;
        this.backgroundColor = ContextCompat.getColor(view.getContext(), insightBackgroundColor);
        this.noneInsightBackgroundColor = ContextCompat.getColor(view.getContext(), R.color.security_dashboard_none_severity_background_color);
        this.offInsightBackgroundColor = ContextCompat.getColor(view.getContext(), R.color.background_second);
        insightLayout = view.findViewById(R.id.insightMenuItemLayout);
        insightItemText = view.findViewById(R.id.insightItemText);
        insightArrowIcon = (ImageView) view.findViewById(R.id.insightItemArrow);
        insightItemIcon = (ImageView) view.findViewById(R.id.insightItemIcon);
        indicatorView = view.findViewById(R.id.indicatorView);

        onIconDrawable = SPDrawableTools.getDrawable(view.getContext(), R.drawable.ic_threat_severity_on);
        // Only the on icon is tinted; the none and off icons keep their own colors.
        onIconDrawable.setTint(ContextCompat.getColor(view.getContext(), onIconColorId));
        noneIconDrawable = SPDrawableTools.getDrawable(view.getContext(), R.drawable.ic_threat_severity_none);
        offIconDrawable = SPDrawableTools.getDrawable(view.getContext(), R.drawable.ic_threat_severity_off);

        this.onClickListener = onClickListener;
    }

    public void setStatus(SecurityDashboardInsightMenuItemStatus status) {
        this.status = status;
        // Only none shows the no-issue text; on and off both show the issue text.
        insightItemText.setText((status == SecurityDashboardInsightMenuItemStatus.none) ? noIssueTextId : issueTextId);
        insightItemText.setTextColor(ContextCompat.getColor(view.getContext(), (status == SecurityDashboardInsightMenuItemStatus.off) ? R.color.textColor_disabled : R.color.textColor_value));
        insightArrowIcon.setVisibility((status == SecurityDashboardInsightMenuItemStatus.off) ? View.INVISIBLE : View.VISIBLE);

        // Only off removes the click listener, so a disabled row ignores taps. Both on and none
        // reattach the listener given to the constructor.
        switch (status) {
            case on:
                insightItemIcon.setImageDrawable(onIconDrawable);
                insightLayout.setBackgroundColor(backgroundColor);
                view.setOnClickListener(onClickListener);
                break;
            case none:
                insightItemIcon.setImageDrawable(noneIconDrawable);
                insightLayout.setBackgroundColor(noneInsightBackgroundColor);
                view.setOnClickListener(onClickListener);
                break;
            case off:
                insightItemIcon.setImageDrawable(offIconDrawable);
                insightLayout.setBackgroundColor(offInsightBackgroundColor);
                view.setOnClickListener(null);
                break;
        }
    }

    /**
     * Visibility depends only on totalCount: total 0 with pending 3 hides the badge. Total 10 with
     * pending 3 shows "+3" on the pending background. Total 10 with pending 0 shows "10" on the
     * plain background.
     */
    public void setInsightCount(final int totalCount, final int pendingCout) {
        indicatorView.setVisibility((totalCount > 0) ? View.VISIBLE : View.GONE);
        indicatorView.setText(SecurityDashboardHelper.getBadgeTotalValue(totalCount, pendingCout));
        ViewCompat.setBackground(indicatorView, SPDrawableTools.getDrawable(view.getContext(), (pendingCout == 0) ? R.drawable.item_indicator_bg : R.drawable.item_indicator_pending_bg));
    }
}
