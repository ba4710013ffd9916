/*
 * Routes callbacks for a security dashboard fragment, with the mode fixed at construction choosing
 * the branch. As a Consumer, mode 1 refreshes the dashboard and any mode outside 1 to 4 shows a
 * busy dialog on a UnitResult. Mode 2 either refreshes or starts an asynchronous
 * FragmentUpdateTask on a LicenseWaitSnapshot, and modes 3 and 4 drive the dark web check progress
 * bar and buttons from a DarkWebProgress. As a menu listener it opens the my_portal_dwm_faq link
 * when menu_info is tapped. Every branch reads or changes state on the fragment and its
 * dashboardManager, so each emitted object must be the type its mode casts to.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.api.ifc.SpcException;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class DashboardEventHandler implements ResultConsumer3, Consumer {
    
    public final SecurityDashboardFragment fragment;
    
    /**
     * Selects the accept branch; values other than 1 to 4 all take the default busy-dialog branch.
     */
    public final int mode;
    
    public DashboardEventHandler(SecurityDashboardFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        // Becomes true only when the fragment's state is at least 7 and its purchase info is
        // absent or not inactive; for example, state 7 with a null purchaseInfo gives true, and
        // state 6 gives false whatever the purchase info.
        boolean z = false;
        SecurityDashboardFragment fragment = this.fragment;
        switch (mode) {
            case 1:
                UnitResult unit = (UnitResult) obj;
                // The cast only checks the emitted value's type; receiving it is what triggers the
                // full refresh.
                fragment.updateDashboard();
                return;
            case 2:
                // Only a WAIT_STATE_CHANGED snapshot can refresh the UI; a snapshot with any other
                // reason skips the activity check and goes straight to the enable attempt below.
                if (((LicenseWaitSnapshot) obj).reason == LicenseEventType.WAIT_STATE_CHANGED) {
                    if (fragment.state >= 7) {
                        PurchaseInfo purchaseInfo = fragment.purchaseInfo;
                        if (!(purchaseInfo == null ? false : purchaseInfo.isInactive())) {
                            z = true;
                        }
                    }
                    if (z) {
                        fragment.updateDashboard();
                        return;
                    } else {
                        SpLog.logInfo("SecurityDashboardFragment: onLicenseWaitSnapshot: skip UI update, fragment not active");
                        return;
                    }
                }
                SpLog.logInfo("SecurityDashboardFragment: tryEnableDwmAfterPurchasePoll - try to enable dwm");
                // Runs FragmentUpdateTask in mode 2 through the dashboard manager, with
                // ErrorCallback2 mode 9 handling failures.
                fragment.dashboardManager.runAsync(true, new FragmentUpdateTask(fragment, 2), new ErrorCallback2(9));
                return;
            case 3:
                DarkWebProgress darkWebProgress = (DarkWebProgress) obj;
                int i2 = darkWebProgress.progress;
                int i3 = darkWebProgress.max;
                DarkWebStage darkWebStage = darkWebProgress.stage;
                // With the health check disabled, progress updates leave every view untouched.
                if (!fragment.healthCheckDisabled) {
                    // Three layouts follow: a running check shows the bar and the cancel button, a
                    // manager still in progress shows the checking text with the check-now button,
                    // and otherwise the last check value and check-now button come back.
                    if (fragment.darkWebCheck.running.get()) {
                        fragment.checkNowProgressBar.setMax(i3);
                        fragment.checkNowProgressBar.setProgress(i2);
                        fragment.checkNowProgressBar.setVisibility(0);
                        // Stage text follows the enum's declaration order: ordinal 0 hides the bar
                        // just shown so only the checking text remains, 1 and 2 keep the bar with
                        // their own text, and any later stage keeps whatever text was already set.
                        int ordinal = darkWebStage.ordinal();
                        if (ordinal == 0) {
                            fragment.lastCheckText.setText(StringResourceIds.security_dashboard_last_dark_web_checking_your_data_now);
                            fragment.checkNowProgressBar.setVisibility(8);
                        } else if (ordinal == 1) {
                            fragment.lastCheckText.setText(StringResourceIds.security_dashboard_last_dark_web_preparing_data);
                        } else if (ordinal == 2) {
                            fragment.lastCheckText.setText(StringResourceIds.security_dashboard_last_dark_web_processing_breaches);
                        }
                        fragment.lastCheckValue.setVisibility(8);
                        fragment.checkNowButton.setVisibility(8);
                        fragment.cancelCheckButton.setVisibility(0);
                        return;
                    }
                    if (fragment.dashboardManager.inProgress) {
                        fragment.checkNowProgressBar.setVisibility(8);
                        fragment.lastCheckText.setText(StringResourceIds.security_dashboard_last_dark_web_checking_your_data_now);
                        fragment.lastCheckValue.setVisibility(8);
                        fragment.checkNowButton.setVisibility(0);
                        fragment.cancelCheckButton.setVisibility(8);
                        return;
                    }
                    fragment.checkNowProgressBar.setVisibility(8);
                    fragment.lastCheckText.setText(StringResourceIds.security_dashboard_last_dark_web_check);
                    fragment.lastCheckValue.setVisibility(0);
                    fragment.checkNowButton.setVisibility(0);
                    fragment.cancelCheckButton.setVisibility(8);
                    return;
                }
                return;
            case 4:
                DarkWebProgress darkWebProgress2 = (DarkWebProgress) obj;
                // Moves only the bar; visibility and labels stay as mode 3 last set them.
                fragment.checkNowProgressBar.setMax(darkWebProgress2.max);
                fragment.checkNowProgressBar.setProgress(darkWebProgress2.progress);
                return;
            default:
                UnitResult unit2 = (UnitResult) obj;
                Context context = fragment.attachedContext;
                // A detached fragment has no context, so the busy dialog is skipped.
                if (context != null) {
                    SecurityDashboardManager.showBusyDialog(context);
                    return;
                }
                return;
        }
    }
    
    @Override
	public boolean onMenuItemClick(MenuItem item) {
		// Items other than menu_info do nothing, and false is returned for every item.
		if (item.getItemId() == ViewIds.menu_info) {
			SecurityDashboardFragment fragment = 
			this.fragment;
			SecurityDashboardManager dashboardManager = fragment.dashboardManager;
			FragmentActivity fragmentActivity = 
					fragment.hostActivity;
			AboutFragmentContext appLinkFactory = dashboardManager.appLinkFactory;
			// An unset appLinkFactory makes the Kotlin helper throw
			// UninitializedPropertyAccessException, so the throw null after it is never reached.
			if (appLinkFactory == null) {
				Intrinsics.throwUninitializedPropertyAccessException("appLinkFactory");
				throw null;
			}
			String faqUrl = appLinkFactory.getContext().getString(
					StringResourceIds.my_portal_dwm_faq);
			String urlWithParameters;
			try {
				// Adds parameters to the FAQ URL; the result is logged before use.
				urlWithParameters = appLinkFactory.getUrlBuilder()
						.getURLWithParameters(faqUrl, "");
				SpLog.logInfo(urlWithParameters);
			} catch (SpcException securityException) {
				// On SpcException the bare FAQ URL is opened instead, so the tap still leads to
				// the page.
				urlWithParameters = faqUrl;
				SpLog.logException(securityException);
				Log.e("SpLog", "Cannot generate 4 ".concat(urlWithParameters));
			}
			dashboardManager.getAndroidAppLauncher().openUrl(fragmentActivity, urlWithParameters);
		}
		return false;
	}
	
}
