/*
 * Does two jobs for its callers. As a window insets listener it sets a view's bottom margin to
 * purchaseStatus plus the bottom inset. As a result callback it logs the purchase status and moves
 * the wait coordinator to its next phase: success saves the license-activation phase and starts
 * waiting, error stops the wait, and a connection error saves the purchase-processing phase and
 * runs processing again. Both run steps are skipped while the app is locked.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;

public final class PostPurchaseCoordinator
	implements Callback2, WindowInsetsListener
{

	@Override
	public InsetsCompat2 onApplyWindowInsets(View view,  InsetsCompat2 insets)
	{
		Insets2 f = insets.impl.getInsets(2);
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
		int bottom = f.bottom;
		// Here purchaseStatus acts as a base margin in pixels, so 16 with a bottom inset of 48
		// gives a margin of 64.
		layoutParams.bottomMargin = purchaseStatus + bottom;
		view.setLayoutParams(layoutParams);
		return insets;
	}

	@Override
	public void onResult(Wrapper2 result)
	{
		int status = purchaseStatus;
		// Statuses 1, 2 and 3 log as Success, Error and ConnectionError; any other value logs as
		// null.
		SpLog.logInfo("PostPurchaseLicenseWaitCoordinator: onPurchaseProcessed status="
				.concat(status != 1 ? status != 2 ? status != 3 ? "null" : "ConnectionError" : "Error" : "Success"));

        PostPurchaseLicenseWaitCoordinator postPurchaseLicenseWaitCoordinator = result.delegate;
        AppManagerProvider appManagerProvider = postPurchaseLicenseWaitCoordinator.licenseStatus;

        // The logs in each case show that cases 0, 1 and 2 handle Success, Error and
        // ConnectionError.
        switch (StringUtils5.ordinal(status)) {
            case 0:
				SpLog.logInfo("PostPurchaseLicenseWaitCoordinator: handlePurchaseProcessedFromBilling: Success -> runWaiting");
                // The phase is saved before the lock check, so it is kept even when waiting is
                // skipped.
                postPurchaseLicenseWaitCoordinator.savePhase(SettingsPref.PostPurchaseWaitPhase.LICENSE_ACTIVATION);
				if (!((SpAppManager)appManagerProvider.get()).isLocked()) {
					postPurchaseLicenseWaitCoordinator.runWaiting();
				} else {

					SpLog.logInfo("PostPurchaseLicenseWaitCoordinator: handlePurchaseProcessedFromBilling: App locked");
				}
                return;
            case 1:
				SpLog.logInfo("PostPurchaseLicenseWaitCoordinator: handlePurchaseProcessedFromBilling: Error -> stopWait");
                postPurchaseLicenseWaitCoordinator.stopWait();
                return;
            case 2:
				SpLog.logInfo("PostPurchaseLicenseWaitCoordinator: handlePurchaseProcessedFromBilling: ConnectionError -> runPurchaseProcessing");
                postPurchaseLicenseWaitCoordinator.savePhase(SettingsPref.PostPurchaseWaitPhase.PURCHASE_PROCESSING);
				if (!((SpAppManager)appManagerProvider.get()).isLocked()) {
					postPurchaseLicenseWaitCoordinator.runPurchaseProcessing();
				} else {

					SpLog.logInfo("PostPurchaseLicenseWaitCoordinator: handlePurchaseProcessedFromBilling: App locked");
				}
                return;
            default:
                // Any other ordinal reaches Preconditions.fail.
                Preconditions.fail();
                return;
        }
    }

	public final int purchaseStatus;

	public PostPurchaseCoordinator(int status)
	{
		purchaseStatus = status;
	}
}
