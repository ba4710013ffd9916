/*
 * Adds the account-upgrade path to the first-run connect controller by overriding the two upgrade
 * methods that throw in the base class. A 1007 result from a plain connect calls
 * startConnectWithUpgrade, which saves the credentials in the inherited fields and opens the
 * upgrade screen. That screen then calls connectWithUpgradeWithStickyPass, which reads the fields
 * back. The upgrade runs uaUpgrade and the FRW unlock on a background task and reuses the base
 * success handler. Failures are routed by error code, and a PIN request keeps the StickyPass so
 * that retries return to this path.
 */
package com.cyvatro.android.activity.frw;

import android.content.Intent;

import com.cyvatro.android.R;
import com.cyvatro.android.core.async.AsyncTaskWithDialog;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.spc.api.ifc.SpcException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Controller that handle connecting to account with upgrade from FRW workflow.
 *
 */
@Singleton
public class FrwConnectWithUpgradeController extends FrwConnectController {

    /**
     * Has the same name as the base class's field. Code in this class uses this one, while the
     * base class's connectToAccount uses the inherited one, so both fields are injected.
     */
    @Inject
    FrwSyncController frwSyncController;

    @Inject
    public FrwConnectWithUpgradeController() {
    }


    /**
     * Stores the credentials and shows the upgrade screen.
     */
    public void startConnectWithUpgrade(final FrwAbstractConnectActivity activity, final String email, final String password, final String pin) {
        this.email = email;
        this.password = password;
        // Unlike requestDevAuthPin, this keeps the given pin instead of clearing it, so a PIN
        // entered earlier is reused for the upgrade.
        this.pin = pin;
        activity.startActivity(new Intent(activity, FrwActivity_3_1_2.class));
        // The calling screen is finished once the upgrade screen has started.
        activity.finish();
    }

    /**
     * Uses the stored email, password and pin together with the given StickyPass.
     */
    public void connectWithUpgradeWithStickyPass(FrwActivity_3_1_2 frwConnectWithUpgradeActivity, final String stickyPass) {
        // Depends on startConnectWithUpgrade having stored email, password and pin. Note the
        // argument order: stickyPass comes before password.
        connectToAccountWithUpgrade(frwConnectWithUpgradeActivity, email, stickyPass, password, pin);
    }

    /**
     * Connect to account with upgrade.
     *
     */
    public void connectToAccountWithUpgrade(final FrwAbstractConnectActivity activity, final String email, final String stickypass, final String masterPassword,
                                            final String pin) {
        if (!connection.isConnection()) {
            SpDialogs.showSnackbar(activity, activity.getResources().getString(R.string.you_are_not_connected_to_the_internet), true,
                    SpDialogs.ToastStyle.ERROR);
        } else {
            new AsyncTaskWithDialog(activity) {

                // Null after doInBackground means both uaUpgrade and the unlock succeeded.
                public SpcException spcException;

                @Override
                public Object doInBackground(final Object... params) {
                    try {
                        spcManager.uaUpgrade(email, stickypass, masterPassword, pin);
                        // The master password also serves as the unlock password.
                        frwSyncController.unlockFrw(email, masterPassword);
                    } catch (SpcException e) {
                        spcException = e;
                    }
                    return null;
                }

                @Override
                public void onPostExecute(final Object o) {
                    super.onPostExecute(o);
                    if (spcException == null) {
                        onConnectToAccountWithUpgradeSuccess(activity, email, masterPassword);
                    } else {
                        // Passes the stickypass on so that a PIN request can keep it.
                        onConnectToAccountWithUpgradeFail(activity, spcException, email, masterPassword, stickypass);
                    }
                }
            }.execute();
        }
    }

    private void onConnectToAccountWithUpgradeSuccess(final FrwAbstractConnectActivity frwConnectWithUpgradeActivity, final String email, final String password) {
        onConnectToAccountSuccess(frwConnectWithUpgradeActivity, email, password);
    }

    private void onConnectToAccountWithUpgradeFail(final FrwAbstractConnectActivity activity, final SpcException spcException, final String email,
                                                   final String password, final String stickyPass) {

        activity.handleSpcError(spcException);

        switch (spcException.getLastSpcCode()) {
            // Builds its own message from the brand password name instead of the generic
            // SpcException text; unlike the base class, there is no special case for the PIN
            // screen.
            case 1001:
                SpDialogs.showSnackbar(activity, activity.getString(R.string.err1001_msg, activity.getString(R.string.brand_pass)), true,
                        SpDialogs.ToastStyle.ERROR);
                break;
            // PIN verification of the new device is required
            case 4002:
                // Passing the StickyPass makes tryToConnectWithPin and resendPin choose
                // connectToAccountWithUpgrade.
                onPINVerificationRequired(activity, email, password, stickyPass);
                break;
            // Authorization of new devices is disabled
            case 4001:
                activity.showAuthDisabledDialog();
                break;
            default:
                SpDialogs.showSnackbar(activity, SpDialogs.getMessageForSpcException(spcException), true,
                        SpDialogs.ToastStyle.ERROR);
                break;
        }
    }
}
