/*
 * Configures the grouped insight list for high severity, returning high-threat strings and colors
 * and the high item cache that drives the toolbar count. Injection runs on attach, and a screen
 * item is stored through a setter. The high category is marked as shown when the screen resumes
 * and again when it stops.
 */
package com.cyvatro.android.fragment.securitydashboard.insight_list;

import android.content.Context;

import com.cyvatro.android.R;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.securitydashboard.SecurityDashboardItemCache;
import com.cyvatro.android.securitydashboard.model.SecurityDashboardHighInsightListScreenItem;
import com.cyvatro.android.spph.api.ifc.SecurityDashboardCategory;

public class SecurityDashboardHighInsightListFragment
        extends SecurityDashboardInsightGroupListFragment<SecurityDashboardHighInsightListScreenItem> {
    @Override
    public int getTitle() {
        return R.string.security_dashboard_high_threats_insight;
    }

    /**
     * The inherited updateFragment reads only the size of this cache. Zero items selects the
     * no-issues title, icon and background.
     */
    @Override
    public SecurityDashboardItemCache securityDashboardItemCache() {
        return securityDashboardManager.getHighInsightItemCache();
    }

    @Override
    public int getInsightText() {
        return R.string.security_dashboard_high_threats_insight_description;
    }

    @Override
    public int getNoIssuesTitle() {
        return R.string.security_dashboard_no_high_threats_insight;
    }

    @Override
    public int getInsideLongText() {
        return R.string.security_dashboard_high_threats_insight_long_description;
    }

    @Override
    public int getIconColor() {
        return R.color.security_dashboard_high_severity_color;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.security_dashboard_high_severity_background_color;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        InjectorKt.getAppInjector(context).inject(this);
    }

    /**
     * Null until setScreenItem is called; the getScreenItem override below returns it as stored.
     */
    public SecurityDashboardHighInsightListScreenItem screenItem;

    public void setScreenItem(SecurityDashboardHighInsightListScreenItem screenItem) {
        this.screenItem = screenItem;
    }

    @Override
    public SecurityDashboardHighInsightListScreenItem getScreenItem() {
        return screenItem;
    }

    @Override
    public void onResume() {
        super.onResume();
        securityDashboardManager.markCategoryAsShown(SecurityDashboardCategory.HighIssues);
    }

    @Override
    public void onStop() {
        // This second mark comes after super.onStop, when the screen leaves the foreground, in
        // addition to the mark made on resume.
        super.onStop();
        securityDashboardManager.markCategoryAsShown(SecurityDashboardCategory.HighIssues);
    }
}
