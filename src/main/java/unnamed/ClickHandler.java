/*
 * One click-listener class serves many buttons of the security dashboard fragment, and the action
 * code given at construction picks the behaviour. Most codes push a list fragment through the
 * navigator, some only when the matching issue on the fragment is enabled. Others open web pages,
 * a screen, the upgrade page, settings or the renewal flow. All the state it reads lives on the
 * fragment, including issue flags, managers, controllers and the host activity, so each click sees
 * the fragment's current values.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.activity.preferences.SettingsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick: codes 0 to 12 have their own cases, and any other value opens
     * the dashboard web page.
     */
    public final int action;
    public final SecurityDashboardFragment fragment;

    public ClickHandler(SecurityDashboardFragment fragment, int n) {
        this.action = n;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The issue-gated codes (0, 1, 2, 11 and 12) do nothing when that issue's enabled
                // flag is false.
                if (this.fragment.reusedIssue.enabled) {
                    Navigator.from(this.fragment.hostActivity).showPasswords(null);
                }
                return;
            case 1:
                if (this.fragment.expiredIssue.enabled) {
                    Navigator navigator = Navigator.from(this.fragment.hostActivity);
                    NoOpCallback callback = new NoOpCallback();
                    // Navigation is cast to MyDataNavigation, so these branches throw
                    // ClassCastException for any other kind. The callback is set on the target
                    // before it is shown.
                    MyDataNavigation navigation = (MyDataNavigation) navigator.component.navigation;
                    DataListFragment target = new ExpiredIssuesFragment();
                    target.callback = callback;
                    navigation.host.showFragment(target);
                }
                return;
            case 2:
                if (this.fragment.ignoredIssue.enabled) {
                    Navigator navigator = Navigator.from(this.fragment.hostActivity);
                    NoOpCallback callback = new NoOpCallback();
                    MyDataNavigation navigation = (MyDataNavigation) navigator.component.navigation;
                    DataListFragment target = new IgnoredIssuesFragment();
                    target.callback = callback;
                    navigation.host.showFragment(target);
                }
                return;
            case 3: {
                // A null portal activity makes this click a no-op.
                MyDataActivity myPortalActivity = this.fragment.myPortalActivity;
                if (myPortalActivity != null) {
                    myPortalActivity.showScreen(new MyDataScreen());
                }
                return;
            }
            case 4: {
                SecurityDashboardManager launcher = this.fragment.dashboardManager;
                // The URL branches use requireActivity, which throws IllegalStateException when
                // the fragment is not attached.
                FragmentActivity activity = this.fragment.requireActivity();
                String url = activity.getString(StringResources.my_portal_emergency);
                launcher.getBrowserLauncher().openUrl(activity, url);
                return;
            }
            case 5:
                // Order matters: a free or expired account always goes to upgrade. Account
                // settings open only when password health is not expired and there is no lifetime
                // expiry; anything else starts renewal.
                if (this.fragment.dashboardManager.isAccountFreeOrExpired()) {
                    ActivityLauncher.openUpgrade(this.fragment.hostActivity);
                } else if (!this.fragment.dashboardManager.isPasswordHealthExpired() && this.fragment.lifetimeExpiry == null) {
                    SettingsActivity.start(this.fragment.hostActivity, SettingsActivity.ACCOUNT_FRAGMENT_NAME);
                } else {
                    DwmRenewalController workflow = this.fragment.renewalController;
                    FragmentActivity activity = this.fragment.hostActivity;
                    // If the workflow field is unset this throws
                    // UninitializedPropertyAccessException before anything starts. An unset
                    // manager, checked next, throws only after the workflow has already started.
                    if (workflow.renewDwmNowWorkflow == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("renewDwmNowWorkflow");
                        throw null;
                    }
                    RenewDwmNowWorkflow.start(activity);
                    SecurityDashboardManager manager = workflow.securityDashboardManager;
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("securityDashboardManager");
                        throw null;
                    }
                    // The view refresh runs only after the manager is told of the renewal, and is
                    // skipped if either check above throws.
                    manager.onRenewalStarted();
                    this.fragment.refreshViews();
                }
                return;
            case 6:
                // The controller starts renewal with the fragment's context before the banner is
                // notified.
                this.fragment.renewalController.startRenewal(this.fragment.getContext());
                this.fragment.renewalBanner.onRenew();
                return;
            case 7:
                this.fragment.renewalBanner.onDismiss();
                return;
            case 8: {
                Navigator navigator = Navigator.from(this.fragment.hostActivity);
                NoOpCallback callback = new NoOpCallback();
                MyDataNavigation navigation = (MyDataNavigation) navigator.component.navigation;
                SecurityOverviewFragment target = new SecurityOverviewFragment();
                target.callback = callback;
                navigation.host.showFragment(target);
                return;
            }
            case 9: {
                Navigator navigator = Navigator.from(this.fragment.hostActivity);
                NoOpCallback callback = new NoOpCallback();
                MyDataNavigation navigation = (MyDataNavigation) navigator.component.navigation;
                SecuritySummaryFragment target = new SecuritySummaryFragment();
                target.callback = callback;
                navigation.host.showFragment(target);
                return;
            }
            case 10: {
                Navigator navigator = Navigator.from(this.fragment.hostActivity);
                NoOpCallback callback = new NoOpCallback();
                MyDataNavigation navigation = (MyDataNavigation) navigator.component.navigation;
                DataListFragment target = new SecurityIssuesFragment();
                target.callback = callback;
                navigation.host.showFragment(target);
                return;
            }
            case 11:
                if (this.fragment.darkWebIssue.enabled) {
                    Navigator navigator = Navigator.from(this.fragment.hostActivity);
                    NoOpCallback callback = new NoOpCallback();
                    MyDataNavigation navigation = (MyDataNavigation) navigator.component.navigation;
                    DarkWebIssuesFragment target = new DarkWebIssuesFragment();
                    target.callback = callback;
                    navigation.host.showFragment(target);
                }
                return;
            case 12:
                if (this.fragment.weakIssue.enabled) {
                    Navigator navigator = Navigator.from(this.fragment.hostActivity);
                    NoOpCallback callback = new NoOpCallback();
                    MyDataNavigation navigation = (MyDataNavigation) navigator.component.navigation;
                    DataListFragment target = new WeakIssuesFragment();
                    target.callback = callback;
                    navigation.host.showFragment(target);
                }
                return;
            // Any code outside 0 to 12 lands here and opens the dashboard page string through the
            // browser launcher.
            default: {
                SecurityDashboardManager launcher2 = this.fragment.dashboardManager;
                FragmentActivity activity2 = this.fragment.requireActivity();
                String url = activity2.getString(StringResources.my_portal_dashboard);
                launcher2.getBrowserLauncher().openUrl(activity2, url);
                return;
            }
        }
    }
}
