/*
 * Insight card for the high-severity category of the security dashboard, filling the generic card
 * base with its own resource ids and data. onAttached must run first, because it sets settings and
 * vault from the context's app component. The start and resume callbacks then use settings to
 * record that the HighIssues category was shown.
 */
package unnamed;

import android.content.Context;

import com.cyvatro.android.spph.api.ifc.SecurityDashboardCategory;
import com.cyvatro.android.di.DaggerAppComponent.AppComponentImpl;

public class SecurityDashboardHighFragment extends InsightsCardFragment<NoOpCallback> {
    public NoOpCallback highThreatsState;

    @Override
    public final void onAttached(Context context) {
        super.onAttached(context);
        // settings and vault both come from the AppComponentImpl for this context.
        AppComponentImpl component = AppComponents.from(context);
        this.settings = (DashboardSettings) component.dashboardSettingsProvider.get();
        this.vault = (VaultStore) component.vaultStoreProvider.get();
    }

    @Override
    public final void onStarted() {
        // Start and resume do the same work: each flags that a lifecycle callback happened and
        // marks HighIssues as shown.
        lifecycleCalled = true;
        settings.markCategoryShown(SecurityDashboardCategory.HighIssues);
    }

    @Override
    public final void onResumed() {
        lifecycleCalled = true;
        settings.markCategoryShown(SecurityDashboardCategory.HighIssues);
    }

    @Override
    public final int getTitleResId() {
        return StringResourceIds.security_dashboard_high_threats_insight;
    }

    @Override
    public final int getSeverityTextColor() {
        return ColorRes.security_dashboard_high_severity_background_color;
    }

    @Override
    public final int getSeverityBackgroundColor() {
        return ColorRes.security_dashboard_high_severity_color;
    }

    @Override
    public final int getTitleTextColor() {
        return StringResourceIds.security_dashboard_high_threats_insight_long_description;
    }

    @Override
    public final int getSubtitleTextColor() {
        return StringResourceIds.security_dashboard_high_threats_insight_description;
    }

    @Override
    public final int getDividerColor() {
        return StringResourceIds.security_dashboard_no_high_threats_insight;
    }

    @Override
    public final ItemsHolder getItemsHolder() {
        // Items come from the high-issue cache held by the injected settings, so this also
        // requires onAttached to have run.
        return settings.highIssueCache;
    }

    @Override
    public final HostContainer getContainer() {
        // highThreatsState is never assigned in this class.
        return highThreatsState;
    }
}
