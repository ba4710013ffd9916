/*
 * Configures the plain insight list for medium severity, with medium-threat strings, colors and
 * item cache. Unlike the critical and high screens, it extends the non-grouped base and keeps no
 * screen item of its own. It injects on attach and marks the medium category as shown on resume
 * and on stop.
 */
package com.cyvatro.android.fragment.securitydashboard.insight_list;

import android.content.Context;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.securitydashboard.SecurityDashboardItemCache;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardMediumInsightListScreenItem;
import com.cyvatro.android.spph.api.ifc.SecurityDashboardCategory;

public class SecurityDashboardMediumInsightListFragment
        extends SecurityDashboardInsightListFragment<SecurityDashboardMediumInsightListScreenItem> {
    @Override
    public int getTitle() {
        return R.string.security_dashboard_medium_threats_insight;
    }

    /**
     * The inherited updateFragment reads only the size of this cache. Zero switches the screen to
     * the no-issues title and the empty view.
     */
    @Override
    public SecurityDashboardItemCache securityDashboardItemCache() {
        return securityDashboardManager.getMediumInsightItemCache();
    }

    @Override
    public int getInsightText() {
        return R.string.security_dashboard_medium_threats_insight_description;
    }

    @Override
    public int getNoIssuesTitle() {
        return R.string.security_dashboard_no_medium_threats_insight;
    }

    @Override
    public int getInsideLongText() {
        return R.string.security_dashboard_medium_threats_insight_long_description;
    }

    @Override
    public int getIconColor() {
        return R.color.security_dashboard_medium_severity_color;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.security_dashboard_medium_severity_background_color;
    }

    /**
     * Injection follows super.onAttach and precedes view creation, where the toolbar helper is
     * built.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        InjectorKt.getAppInjector(context).inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        securityDashboardManager.markCategoryAsShown(SecurityDashboardCategory.MediumIssues);
    }

    /**
     * Repeats the resume mark after super.onStop, when the screen leaves the foreground.
     */
    @Override
    public void onStop() {
        super.onStop();
        securityDashboardManager.markCategoryAsShown(SecurityDashboardCategory.MediumIssues);
    }
}
