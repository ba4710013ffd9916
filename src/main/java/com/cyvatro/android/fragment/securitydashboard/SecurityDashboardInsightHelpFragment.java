/*
 * Help screen for one security dashboard insight. It inflates the shared toolbar-and-container
 * layout with a Help title and the insight help layout inside. It shows the long text whose string
 * resource id was given to the constructor. The host must be a MyDataActivity, since the toolbar's
 * back navigation is set through it.
 */
package com.cyvatro.android.fragment.securitydashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.misc.ScreenItemOwnerFragment;
import com.cyvatro.android.misc.ToolbarUtils;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardInsightHelpScreenItem;

public class SecurityDashboardInsightHelpFragment extends Fragment implements ScreenItemOwnerFragment<SecurityDashboardInsightHelpScreenItem> {
    public final int insideLongTextId;
    public SecurityDashboardInsightHelpScreenItem screenItem;

    /**
     * insideLongTextId is a string resource id; it is applied to the text view each time the view
     * is created.
     */
    public SecurityDashboardInsightHelpFragment(int insideLongTextId) {
        this.insideLongTextId = insideLongTextId;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_spitem_toolbar_and_container, container, false);
        final Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ((MyDataActivity) getActivity()).setToolbarBackNavWhenNotLast(toolbar);
        ToolbarUtils.setTitleWithFont(toolbar, R.string.help);

        final ViewGroup innerContainer = rootView.findViewById(R.id.innerContainer);
        // Inflated with attachToRoot false and added explicitly, so the layout params come from
        // innerContainer.
        final View listView = inflater.inflate(R.layout.security_dashboard_insight_help_view, innerContainer, false);
        innerContainer.addView(listView);

        ((TextView) rootView.findViewById(R.id.insightHelpLongText)).setText(insideLongTextId);
        return rootView;
    }

    @Override
    public SecurityDashboardInsightHelpScreenItem getScreenItem() {
        return screenItem;
    }

    /**
     * Only stores the item; getScreenItem returns null until this is called.
     */
    public void setScreenItem(SecurityDashboardInsightHelpScreenItem screenItem) {
        this.screenItem = screenItem;
    }
}
