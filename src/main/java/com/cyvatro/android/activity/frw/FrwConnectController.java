/*
 * Drives account connection during the first-run workflow. It checks the network, then runs the
 * account connect and the FRW unlock on a background task with a dialog, and routes the result by
 * the server error code. Credentials and the PIN live in public fields so that a PIN screen
 * started later can retry with them. tryToConnectWithPin and resendPin read those fields, so
 * requestDevAuthPin, reached through onPINVerificationRequired, must store them first. An empty
 * stickypass selects the plain connect path and any other value the upgrade path; this class's two
 * upgrade methods throw UnsupportedOperationException and are overridden in
 * FrwConnectWithUpgradeController.
 */
package com.cyvatro.android.activity.frw;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvatro.android.R;
import com.cyvatro.android.core.async.AsyncTaskWithDialog;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.misc.Connection;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.api.ifc.SpcException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Controller that handle connecting to account from FRW workflow.
 *
 */
@Singleton
public class FrwConnectController {

    @Inject
    FrwInvoker frwInvoker;

    @Inject
    SpcManager spcManager;

    @Inject
    Connection connection;

    @Inject
    FrwSyncController frwSyncController;

    /**
     * Last email recorded; clearPinIfEmailChanged compares against it.
     */
    public String email;

    public String password;

    /**
     * When null or empty, retries go through connectToAccount; otherwise through
     * connectToAccountWithUpgrade.
     */
    public String stickypass;

    /**
     * Starts as an empty string rather than null. It is reset to empty when a new email or a new
     * PIN request is recorded, and it keeps the entered value when an attempt on the PIN screen
     * ends in code 1001.
     */
    public String pin = "";

    @Inject
    public FrwConnectController() {
    }

    /**
     * The argument must be non-null because equals is called on it; a null stored email counts as
     * a change. Example: with "a@x" stored, passing "b@x" clears the pin and stores "b@x", while
     * passing "a@x" keeps both.
     */
    public void clearPinIfEmailChanged(final String email) {
        if (!email.equals(this.email)) {
            pin = "";
            this.email = email;
        }
    }

    public void onPINVerificationRequired(Activity activity, final String email, final String password, final String stickypass) {
        requestDevAuthPin(activity, email, password, stickypass);
    }

    private void requestDevAuthPin(Activity activity, String email, String password, String stickypass) {
        this.email = email;
        this.password = password;
        this.stickypass = stickypass;
        // Clearing here stops a PIN kept from an earlier attempt from carrying over to the new
        // request.
        this.pin = "";
        Intent intent = new Intent(activity, PinVerificationActivity.class);
        // The PIN screen starts for a result with request code 1, so its outcome returns to the
        // calling activity.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Combines the stored email, password and stickypass with the PIN just entered; this.pin
     * itself is not updated here.
     */
    public void tryToConnectWithPin(PinVerificationActivity activity, String pin) {
        if (TextUtils.isEmpty(this.stickypass)) {
            connectToAccount(activity, this.email, this.password, pin);
        } else {
            connectToAccountWithUpgrade(activity, this.email, this.stickypass, this.password, pin);
        }
    }

    /**
     * Same routing as tryToConnectWithPin, but it always sends an empty pin.
     */
    public void resendPin(PinVerificationActivity activity) {
        if (TextUtils.isEmpty(this.stickypass)) {
            connectToAccount(activity, this.email, this.password, "");
        } else {
            connectToAccountWithUpgrade(activity, this.email, this.stickypass, this.password, "");
        }
    }

    /**
     * Connect to account.
     *
     */
    public void connectToAccount(final FrwAbstractConnectActivity activity, final String email, final String password, final String pin) {
        // With no connection the attempt ends at the snackbar: no background task runs and no
        // success or failure handler is called.
        if (!connection.isConnection()) {
            SpDialogs.showSnackbar(activity, activity.getResources().getString(R.string.you_are_not_connected_to_the_internet), true,
                    SpDialogs.ToastStyle.ERROR);
        } else {
            new AsyncTaskWithDialog(activity) {
                // Written on the background thread and read in onPostExecute; null there means
                // both calls succeeded.
                public SpcException spcException;

                @Override
                public Object doInBackground(final Object... params) {
                    try {
                        spcManager.connectAccountFrw(email, password, pin);
                        // Runs only when connectAccountFrw returns without throwing.
                        frwSyncController.unlockFrw(email, password);
                    } catch (SpcException e) {
                        spcException = e;
                    } catch (SpUnexpectedStateException e) {
                        // Wrapping this exception as an SpcException with code 6 leaves
                        // onPostExecute a single failure path.
                        spcException = new SpcException(6, e.getMessage());
                    }
                    return null;
                }

                @Override
                public void onPostExecute(final Object o) {
                    super.onPostExecute(o);
                    if (spcException == null) {
                        onConnectToAccountSuccess(activity, email, password);
                    } else {
                        onConnectToAccountFail(activity, spcException, email, password, pin);
                    }
                }
            }.execute();
        }
    }

    /**
     * Public so the upgrade subclass can reuse it. It sets RESULT_CANCELED on the activity, then
     * passes the email and password to the invoker.
     */
    public void onConnectToAccountSuccess(final FrwAbstractConnectActivity activity, final String email, final String password) {
        activity.setResult(Activity.RESULT_CANCELED);
        frwInvoker.onConnected(activity, email, password);
    }

    private void onConnectToAccountFail(final FrwAbstractConnectActivity activity, final SpcException spcException, final String email, final String password,
                                        final String pin) {
        // The activity handles every error first, and the switch adds handling for specific codes.
        activity.handleSpcError(spcException);

        switch (spcException.getLastSpcCode()) {
            // Account has to be upgraded first
            case 1007:
                startConnectWithUpgrade(activity, email, password, pin);
                break;
            // PIN verification of the new device is required
            case 4002:
                // A null stickypass sends later PIN retries down the plain connect path.
                onPINVerificationRequired(activity, email, password, null);
                break;
            // Authorization of new devices is disabled
            case 4001:
                activity.showAuthDisabledDialog();
                break;
            case 1001:
                // On the PIN screen, the entered PIN is kept and the screen closes with
                // RESULT_FIRST_USER. Other screens only show the error.
                if (activity instanceof PinVerificationActivity) {

                    // Keeps the PIN just tried so it can be read from the pin field after this
                    // screen closes.
                    this.pin = pin;

                    activity.setResult(Activity.RESULT_FIRST_USER, new Intent());
                    activity.finish();
                } else {
                    SpDialogs.showSnackbar(activity, SpDialogs.getMessageForSpcException(spcException), true, SpDialogs.ToastStyle.ERROR);
                }
                break;
            default:
                SpDialogs.showSnackbar(activity, SpDialogs.getMessageForSpcException(spcException), true,
                        SpDialogs.ToastStyle.ERROR);
                break;
        }
    }

    /**
     * Reached from the 1007 branch in onConnectToAccountFail; FrwConnectWithUpgradeController
     * overrides it.
     */
    public void startConnectWithUpgrade(final FrwAbstractConnectActivity activity, final String email, final String password, final String pin) {
        throw new UnsupportedOperationException("startConnectWithUpgrade is not suported for ESET");
    }

    /**
     * Also reached from tryToConnectWithPin and resendPin when stickypass is non-empty; overridden
     * in FrwConnectWithUpgradeController.
     */
    public void connectToAccountWithUpgrade(final FrwAbstractConnectActivity activity, final String email, final String stickypass, final String masterPassword,
                                            final String pin) {
        throw new UnsupportedOperationException("connectToAccountWithUpgrade is not suported for ESET");
    }
}
