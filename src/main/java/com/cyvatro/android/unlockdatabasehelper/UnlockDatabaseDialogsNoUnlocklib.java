/*
 * Unlocks an SPDB database file through blocking dialogs. showUnlockDatabaseDialog() records the
 * database manager and the result callback. start() then checks file compatibility, decides
 * whether a TFA key is needed and takes it from the caller or from TfaFlow, and tries the supplied
 * password before asking the user for one. A password is accepted only if the database opens with
 * it and changeDbPassword() reconciles it with the stored app credentials. Outcomes reach the
 * caller through UnlockResultCallback.
 */
package com.cyvatro.android.unlockdatabasehelper;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvalix.spdb.iface.SPDBInterfaceImpl;
import com.cyvatro.android.R;
import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.creds.SpCredentials;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.dbincompatible.DatabaseIncompatibleDialog;
import com.cyvatro.android.dialogs.LegacyAndroidDialogScreenFlow;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;
import com.cyvatro.android.unlockdatabasehelper.dialog.DatabasePasswordMismatchDialogHelper;

import io.reactivex.Completable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UnlockDatabaseDialogsNoUnlocklib {

    @Inject
    TfaFlow tfaFlow;

    public final AlertDialogHelper alertDialogHelper = new AlertDialogHelper();

    @Nullable
    public SPDBManager spdbManager;

    @Nullable
    public UnlockResultCallback unlockResultCallback;

    /**
     * Set only after a successful verification, to the password with the TFA key appended. It is
     * reset to null at the start of each showUnlockDatabaseDialog() run.
     */
    @Nullable
    public XString lastVerifiedSpdbPassword;

    public interface UnlockResultCallback {
        void onSuccess();

        void onFailed(Throwable error);
    }

    @Inject
    public UnlockDatabaseDialogsNoUnlocklib() {
    }

    @NonNull
    public Completable showUnlockDatabaseDialog(final Activity activity,
                                                SPDBManager spdbManager, UnlockResultCallback unlockResultCallback,
                                                String disjointedCredentialsA, String disjointedCredentialsB) {
        // Nothing happens until the Completable is subscribed. Failures that start() reports
        // through the callback still complete it; only exceptions thrown out of start() become
        // onError.
        return Completable.<Void>create(emitter -> {

            UnlockDatabaseDialogsNoUnlocklib.this.spdbManager = spdbManager;
            UnlockDatabaseDialogsNoUnlocklib.this.unlockResultCallback = unlockResultCallback;
            UnlockDatabaseDialogsNoUnlocklib.this.lastVerifiedSpdbPassword = null;

            try {
                start(activity, disjointedCredentialsA, disjointedCredentialsB);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }

        });
    }

    @Nullable
    public XString getLastVerifiedSpdbPassword() {
        return lastVerifiedSpdbPassword;
    }

    /**
     * Plain concatenation: password "abc" with key "123" gives "abc123", and with no key the
     * password is returned unchanged.
     */
    public final String getSpdbPassword(@NonNull XString password, @Nullable XString tfaKey) {
        final String pass = password.toString();
        return tfaKey != null ? pass + tfaKey.toString() : pass;
    }

    public final boolean verifyCredentials(final String password) {
        SpLog.log("UnlockDatabaseDialogs opening SPDB");

        // A result of 0 counts as a successful open. The database is closed again at once, because
        // this only checks the password.
        if (spdbManager.openWithoutUpgrade(password) == 0) {
            spdbManager.close();

            SpLog.log("UnlockDatabaseDialogs opening SPDB - success");
            return true;
        } else {
            SpLog.log("UnlockDatabaseDialogs opening SPDB - failed");
        }

        return false;
    }

    public final void start(final Activity activity, final String disjointedCredentialsA, final String disjointedCredentialsB) {
        SpLog.log("UnlockDatabaseDialogs starting");
        XString password = null;
        XString tfaKey = null;

        if (disjointedCredentialsA != null) {
            password = new XString(disjointedCredentialsA);
        }

        if (disjointedCredentialsB != null) {
            tfaKey = new XString(disjointedCredentialsB);
        }

        SpLog.log("Checking if database is compatible");
        final SPDBInterfaceImpl spdbInterface = new SPDBInterfaceImpl();
        // Any non-zero result stops the flow here. The failure callback is handed to the snackbar
        // inside a Runnable instead of being called directly.
        if (spdbInterface.IsDatabaseCompatible(spdbManager.path()) != 0) {
            SpLog.logError("UL_RET_INCOMPATIBLE_FILE " + spdbManager.path());
            SpDialogs.makeSnackbar(activity, DatabaseIncompatibleDialog.createDBIncompatibleSnackbar(activity, new Runnable() {
                @Override
                public void run() {
                    unlockResultCallback.onFailed(new RuntimeException("UL_RET_INCOMPATIBLE_FILE"));
                }
            }));
            return;
        }

        SpLog.log("Checking TFA");
        boolean isTfaEnabled = spdbManager.isLocalTFAEnabled();
        SpLog.logError("TFA status is " + isTfaEnabled);
        // The manager is closed right after the TFA flag is read, before any password is tried.
        spdbManager.close();
        // Without TFA, a caller-supplied key is discarded. With TFA, a supplied key is kept, and
        // TfaFlow is asked only when none was given.
        if (!isTfaEnabled) {
            tfaKey = null;
        } else if (disjointedCredentialsB == null) {
            tfaKey = tfaFlow.fetchTfaKey(activity);
            if (null == tfaKey) {
                SpLog.log("TfaKey was not fetched");
                unlockResultCallback.onFailed(new RuntimeException("TfaKey was not fetched"));
                return;
            }
        }

        // With no supplied password the dialog is shown straight away; otherwise it appears only
        // if the supplied password fails.
        if (disjointedCredentialsA == null || !verifyAndReturnOnSuccess(password, tfaKey)) {
            DatabasePasswordMismatchDialogHelper databasePasswordMismatchDialogHelper = new DatabasePasswordMismatchDialogHelper(
                    dialogActivity -> dialogActivity.getText(R.string.enter_imported_db_password).toString());

            final String enteredDBPassword = databasePasswordMismatchDialogHelper.showDialogBlocking(new LegacyAndroidDialogScreenFlow(activity));
            if (null == enteredDBPassword) {
                SpLog.log("UnlockDatabaseDialogs cancelled");
                unlockResultCallback.onFailed(new RuntimeException("UnlockDatabaseDialogs cancelled"));
                return;
            }

            XString importedDbPasswordTask = new XString(enteredDBPassword);
            // The entered password is tried with the same TFA key as the supplied one, and with no
            // key when TFA is off.
            if (!verifyAndReturnOnSuccess(importedDbPasswordTask, isTfaEnabled ? tfaKey : null)) {
                AlertDialogHelper.AlertDialogResult result = alertDialogHelper.showErrorDialogBlocking(
                        activity,
                        activity.getString(R.string.authentication_failed),
                        activity.getString(R.string.try_again));
                if (result == AlertDialogHelper.AlertDialogResult.CONFIRMED) {
                    SpLog.log("UnlockDatabaseDialogs restarting");
                    // Retrying reruns the whole flow with the original arguments, including the
                    // compatibility and TFA checks. A key that TfaFlow already fetched comes back
                    // from its cache without a new prompt.
                    start(activity, disjointedCredentialsA, disjointedCredentialsB);
                } else {
                    unlockResultCallback.onFailed(new RuntimeException("UnlockDatabaseDialogs authentication failed"));
                }
                SpLog.log("UnlockDatabaseDialogs start finished");
            }
        }
    }

    /**
     * The password change is attempted only after the database has opened with the combined
     * password. On success, the combined password is remembered and onSuccess() is called before
     * returning true.
     */
    public final boolean verifyAndReturnOnSuccess(XString password, XString tfaKey) {
        if (verifyCredentials(getSpdbPassword(password, tfaKey))
                && changeDbPassword(password, tfaKey)) {
            lastVerifiedSpdbPassword = new XString(getSpdbPassword(password, tfaKey));
            unlockResultCallback.onSuccess();
            return true;
        }
        return false;
    }

    public final boolean changeDbPassword(XString password, XString tfaKey) {
        // Merged form of password and key, which is compared against the SPDB password held in the
        // app credentials.
        String mySPdbPassword = SpCredentials.mergeSpdbPassword(
                password.toString(), tfaKey != null ? tfaKey.toString() : null);

        CyvaTroApp app = CyvaTroApp.getAppContext();
        SpAppManager spAppManager = app.getSpAppManager();

        // If the merged value already equals the stored SPDB password, nothing changes and the
        // result is true.
        if (!mySPdbPassword.equals(spAppManager.getSpCredentials().getSpdbPassword())) {
            // compare entered password with the master password
            if (!password.toString().equals(spAppManager.getSpCredentials().getMasterPassword())) {
                try {
                    // Passes the merged value, the stored SPDB password, and whether a stored TFA
                    // key is non-empty. An SpUnlockException is logged and makes verification
                    // fail.
                    spdbManager.changePassword(mySPdbPassword, spAppManager.getSpCredentials().getSpdbPassword(),
                            !TextUtils.isEmpty(spAppManager.getSpCredentials().getTfaKey()));
                } catch (SpUnlockException e) {
                    SpLog.logException(e);
                    return false;
                }
            } else {
                // When the entered password equals the master password, only the stored TFA
                // credential is updated, with null when no key is in use.
                spAppManager.updateTfaCredential(tfaKey != null ? tfaKey.toString() : null);
            }
        }
        return true;
    }
}
