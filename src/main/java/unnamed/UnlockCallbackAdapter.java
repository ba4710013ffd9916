/*
 * Bridges unlock-engine callbacks to an UnlockController. Each event callback wraps a numbered
 * UnlockActionRunnable, or a BypassCodeAction, and posts it to the main thread through dispatch.
 * The credential getters read straight from the unlock manager's credentials.
 * communicationStatusChanged and unlock first check that the controller still holds this adapter's
 * manager, so callbacks from a replaced manager are ignored. A successful unlock hands the
 * credentials to the app manager, closes the database and may reset the protection method. open,
 * close, the wait operations and tfaStatusChanged do nothing.
 */
package unnamed;

import com.cyvatro.android.activity.unlock.ProtectionMethod;
import android.content.Context;
import android.util.Log;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spunlock.SpUnlockManager;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback;
import io.reactivex.functions.Action;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class UnlockCallbackAdapter implements SpUnlockJniApiViewUnlockCallback, SpUnlockManager.UnlockNotification {
    public final Context context;
    public final UnlockController unlockController;
    public final SpUnlockManager unlockManager;
    public final TaskSubmitter unlockListener;

    public UnlockCallbackAdapter(Context context, UnlockController unlockController, SpUnlockManager unlockManager, TaskSubmitter unlockListener) {
        this.context = context;
        this.unlockController = unlockController;
        this.unlockManager = unlockManager;
        this.unlockListener = unlockListener;
    }

    /**
     * Every UI reaction goes through UiDispatchTask code 18 and SourceUtils.postToMain, so the
     * action runs later on the main thread rather than inside the callback.
     */
    public final void dispatch(Action focusRunnable) {
        SourceUtils.postToMain(new UiDispatchTask(18, this, focusRunnable));
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public void bypassCodeRequired() {
        dispatch(new BypassCodeAction(this.unlockController, 1));
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public void close() {
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public void communicationStatusChanged(int i) {
        UnlockController unlockController = this.unlockController;
        int i2 = unlockController.state;
        // State 0 and a stale manager both end the call before logging.
        if (unlockController.unlockManager != this.unlockManager || i2 == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("communicationStatusChanged " + i + " ");
        // For example, state 2 logs communicationStatusChanged 0 UNLOCK_STARTED. State 3 adds an
        // empty label, and any value outside 1 to 5 prints null.
        sb.append(i2 != 1 ? i2 != 2 ? i2 != 3 ? i2 != 4 ? i2 != 5 ? "null" : "UNLOCK_CLOSED" : "TFA_BYPASS_CODE" : "" : "UNLOCK_STARTED" : "LOADING");
        SpLog.logInfo(sb.toString());
        // Only status 0 acts. It dispatches action 7 when StringUtils.ordinal of the state gives 2
        // or 3.
        if (i == 0) {
            int ordinal = StringUtils.ordinal(i2);
            if (ordinal == 2 || ordinal == 3) {
                dispatch(new UnlockActionRunnable(this, 7));
            }
        }
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public void displayTfaRequest() {
        dispatch(new UnlockActionRunnable(this, 6));
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public void errorAlreadySet() {
        dispatch(new UnlockActionRunnable(this, 9));
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public void errorBypassLimitExceed() {
        dispatch(new UnlockActionRunnable(this, 0));
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public void errorDamagedFile() {
        Log.e("SpLog", "The database file is damaged");
        // errorGeneral, errorIncompatibleFile and showDatabaseRecoverySnackbar also dispatch code
        // 3, so they share one UI response. Only the damaged-file case logs as well.
        dispatch(new UnlockActionRunnable(this, 3));
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public void errorGeneral() {
        dispatch(new UnlockActionRunnable(this, 3));
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public void errorIncompatibleFile() {
        dispatch(new UnlockActionRunnable(this, 3));
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public void errorInvalidCode() {
        dispatch(new UnlockActionRunnable(this, 5));
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public void errorInvalidMasterPassword() {
        // The wrong-secret errors map to separate codes: 2 for the master password, 4 for the PIN
        // and 5 for an invalid code.
        dispatch(new UnlockActionRunnable(this, 2));
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public void errorInvalidPin() {
        dispatch(new UnlockActionRunnable(this, 4));
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public void errorTfaCodeLimitExceed() {
        dispatch(new UnlockActionRunnable(this, 8));
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public String getMasterPassword() {
        // Returns the cloud master password, not the secure-values master password that unlock()
        // passes on.
        return this.unlockManager.getSpUnlockCredentials().getCloudMasterPassword();
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public String getTfaCode() {
        return this.unlockManager.getSpUnlockCredentials().getTfaCode();
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public void open() {
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public void showDatabaseRecoverySnackbar() {
        dispatch(new UnlockActionRunnable(this, 3));
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public void startWaitOperation() {
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public void stopWaitOperation() {
    }

    @Override // com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback
    public void tfaStatusChanged(int i) {
    }

    @Override // com.cyvatro.android.spunlock.SpUnlockManager.UnlockNotification
    public void unlock() {
        UnlockController unlockController = this.unlockController;
        SpUnlockManager spUnlockManager = this.unlockManager;
        if (unlockController.unlockManager != spUnlockManager) {
            return;
        }
        SpLog.logInfo("UnlockController.unlocked");
        String username = spUnlockManager.getSpUnlockCredentials().getUsername();
        String secureValuesMasterPassword = spUnlockManager.getSpUnlockCredentials().getSecureValuesMasterPassword();
        // Both values are needed. If either is null, the problem is reported and the method
        // returns before touching the timestamp, the app manager or the database.
        if (username == null || secureValuesMasterPassword == null) {
            DebugLog.report("Unlock credentials are incomplete");
            return;
        }
        // The last-unlock timestamp is recorded only when the controller's cancelled flag is set.
        if (unlockController.cancelled) {
            unlockController.settings.setLastUnlockTimestamp(System.currentTimeMillis());
        }
        TinyDB tinyDB = unlockController.appManager;
        String tfaKey = spUnlockManager.getSpUnlockCredentials().getTfaKey();
        tinyDB.unlock(username, secureValuesMasterPassword, tfaKey, spUnlockManager.getSpUnlockCredentials().getSecureValuesAesKey());
        // All four credential values are read before closeDatabaseIfOpen runs.
        spUnlockManager.closeDatabaseIfOpen();
        // The check runs only when tfaJustEnabled is set. For example, with PIN selected and the
        // availability check returning false, the method becomes MASTERPASSWORD. MASTERPASSWORD
        // itself is never checked.
        if (spUnlockManager.tfaJustEnabled) {
            ProtectionMethod protectionMethod = unlockController.appManager.getProtectionMethod();
            ProtectionMethod masterPassword = ProtectionMethod.MASTERPASSWORD;
            // Fall back to the master password when the current protection method is no longer usable
            if (protectionMethod != masterPassword && !((Boolean) ParcelWriter.isProtectionAvailable(unlockController.eventBus, unlockController.appManager.getProtectionMethod()).d(AndroidSchedulers.mainThread()).a())) {
                unlockController.appManager.setProtectionMethod(masterPassword);
            }
        }
    }
}
