/*
 * Receives callbacks from the native unlock API and from SpUnlockManager, and turns them into UI
 * actions on the UnlockController. Most error callbacks post to the main thread with
 * AsyncUtils.startOnMain before they show a snackbar or raise a highlight event through the
 * EditTextHighlightNotifier. The credential getters read from SpUnlockManager's stored
 * credentials, so the native side pulls the master password and the TFA code on demand. The
 * troubleshoot path moves from the main thread to a link click, then to recovery on the IO thread,
 * and back to the main thread to restart the unlock.
 */
package com.cyvatro.android.activity.unlock.callback;

import android.content.Context;
import android.view.View;

import com.cyvatro.android.R;
import com.cyvatro.android.activity.unlock.UnlockController;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.misc.SnackbarData;
import com.cyvatro.android.misc.SpDialogs;
import com.cyvatro.android.misc.edittext.EditTextHighlightNotifier;
import com.cyvatro.android.misc.edittext.EditTextHighlightNotifier.EditTextHighlightEvent;
import com.cyvatro.android.spunlock.SpUnlockManager;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback;

import io.reactivex.functions.Action;

import java.util.Collections;
import java.util.Map;

public class SpUnlockCallback implements SpUnlockJniApiViewUnlockCallback,
        SpUnlockManager.UnlockNotification {

    /**
     * The context is used only to resolve string resources for snackbar messages.
     */
    public final Context context;
    public final UnlockController unlockController;
    public final SpUnlockManager spUnlockManager;
    public final EditTextHighlightNotifier editTextHighlightNotifier;

    public SpUnlockCallback(Context context, UnlockController unlockController,
                            SpUnlockManager spUnlockManager, EditTextHighlightNotifier editTextHighlightNotifier) {
        this.context = context;
        this.unlockController = unlockController;
        this.spUnlockManager = spUnlockManager;
        this.editTextHighlightNotifier = editTextHighlightNotifier;
    }

    /**
     * Nothing happens on open; close, tfaStatusChanged, startWaitOperation and stopWaitOperation
     * are empty as well.
     */
    @Override
    public void open() {
    }

    @Override
    public void errorGeneral() {
        showTroubleshootSnackbar();
    }

    @Override
    public void showDatabaseRecoverySnackbar() {
        showTroubleshootSnackbar();
    }

    @Override
    public void errorInvalidMasterPassword() {
        // The password highlight event reaches the fragment that subscribed in
        // BaseUnlockFragment.initPasswordEditText, which reveals the forgot-password help and
        // highlights the field alongside this snackbar.
        AsyncUtils.startOnMain(() -> {
            editTextHighlightNotifier.notifyEditTextHighlightEvent(EditTextHighlightEvent.password);
            unlockController.showSnackbar(new SnackbarData(context.getString(R.string.try_again),
                    null, null, null, null, true, SpDialogs.ToastStyle.ERROR));
        });
    }

    @Override
    public void errorIncompatibleFile() {
        showTroubleshootSnackbar();
    }

    @Override
    public void errorDamagedFile() {
        // A damaged file is the only one of the four troubleshoot cases that writes to the error
        // log before the shared snackbar is shown.
        SpLog.logError("The database file is damaged");
        showTroubleshootSnackbar();
    }

    /**
     * Shared by the general, recovery, incompatible-file and damaged-file errors. Existing
     * snackbars are dismissed first so that only this one is visible. The link text is inserted
     * into the message as a format argument, and the same string keys the clickLinks map, so
     * exactly that substring becomes clickable.
     */
    public final void showTroubleshootSnackbar() {
        AsyncUtils.startOnMain(() -> {
            SpDialogs.dismissSnackbars();
            String linkText = context.getString(R.string.unlock_troubleshoot);
            String text = context.getString(R.string.unlock_db_damaged_message, linkText);
            Map<String, View.OnClickListener> clickLinks = Collections.singletonMap(linkText, view -> {
                SpDialogs.dismissSnackbars();

                // Recovery runs on the IO thread. The unlock restarts on the main thread only if
                // triggerCreateNewDatabaseRecovery returns true; on false nothing further is
                // shown.
                AsyncUtils.startOnIo(() -> {
                    if (spUnlockManager.triggerCreateNewDatabaseRecovery()) {
                        AsyncUtils.startOnMain(() -> {
                            unlockController.restartUnlock();
                        });
                    }
                });
            });

            unlockController.showSnackbar(new SnackbarData(text, clickLinks, null, null, null, true,
                    SpDialogs.ToastStyle.ERROR, true));
        });
    }

    @Override
    public void errorInvalidCode() {
        AsyncUtils.startOnMain(() -> {
            // The code highlight event targets the TFA code input, unlike the password and PIN
            // events used by the neighbouring handlers.
            editTextHighlightNotifier.notifyEditTextHighlightEvent(EditTextHighlightEvent.code);
            unlockController.showSnackbar(new SnackbarData(context.getString(R.string.tfa_code_error),
                    null, null, null, null, true, SpDialogs.ToastStyle.ERROR));
        });
    }

    @Override
    public void errorInvalidPin() {
        AsyncUtils.startOnMain(() -> {
            editTextHighlightNotifier.notifyEditTextHighlightEvent(EditTextHighlightEvent.pin);
            unlockController.showSnackbar(new SnackbarData(context.getString(R.string.bypass_tfa_error),
                    null, null, null, null, true, SpDialogs.ToastStyle.ERROR));
        });
    }

    @Override
    public void close() {
    }

    @Override
    public void errorTfaCodeLimitExceed() {
        AsyncUtils.startOnMain(()->{
            // The message text comes from the SpDialogs result-code lookup rather than a local
            // string resource, with null as its second argument.
            unlockController.showSnackbar(new SnackbarData(SpDialogs.getMessageForSpcResultCode(5005, null),
                    null, null, null, null, true, SpDialogs.ToastStyle.ERROR));
        });
    }

    @Override
    public void errorBypassLimitExceed() {
        AsyncUtils.startOnMain(()->{
            unlockController.showSnackbar(new SnackbarData(SpDialogs.getMessageForSpcResultCode(5007, null),
                    null, null, null, null, true, SpDialogs.ToastStyle.ERROR));
        });
    }

    @Override
    public void errorAlreadySet() {
        AsyncUtils.startOnMain(()->{
            unlockController.showSnackbar(new SnackbarData(SpDialogs.getMessageForSpcResultCode(5002, null),
                    null, null, null, null, true, SpDialogs.ToastStyle.ERROR));
        });
    }

    @Override
    public String getMasterPassword() {
        // The value is read fresh from the credentials on each call rather than cached in this
        // class.
        return spUnlockManager.getSpUnlockCredentials().getCloudMasterPassword();
    }

    @Override
    public void displayTfaRequest() {
        AsyncUtils.startOnMain(new Action() {
            @Override
            public void run() {
                // The credentials are read inside the main-thread action. A stored TFA key skips
                // the TFA screen; a null key shows the TFA fragment for manual entry.
                String tfaKey = spUnlockManager.getSpUnlockCredentials().getTfaKey();
                if (tfaKey != null) {
                    unlockController.skipTfaUi();
                } else {
                    unlockController.showTfaFragment();
                }
            }
        });
    }

    @Override
    public void communicationStatusChanged(int newStatus) {
        // The waiting state is read and logged on the calling thread, before any hop to the main
        // thread.
        UnlockController.WaitingFor waitingFor = unlockController.getWaitingFor();
        SpLog.log("communicationStatusChanged " + newStatus + " " + waitingFor);

        // Only a status of 0 reaches the switch, and only the TFA_CODE and TFA_BYPASS_CODE states
        // react by showing the tfa_need_internet snackbar; every other status or state is only
        // logged.
        if (newStatus == 0) {
            switch (waitingFor) {
                case TFA_CODE:
                case TFA_BYPASS_CODE:
                    AsyncUtils.startOnMain(() -> {
                        unlockController.showSnackbar(new SnackbarData(context.getString(R.string.tfa_need_internet),
                                null, null, null, null, true, SpDialogs.ToastStyle.ERROR));
                    });
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public String getTfaCode() {
        return spUnlockManager.getSpUnlockCredentials().getTfaCode();
    }

    @Override
    public void bypassCodeRequired() {
        AsyncUtils.startOnMain(new Action() {
            @Override
            public void run() {
                unlockController.showTfaBypassFragment();
            }
        });
    }

    @Override
    public void unlock() {
        // Unlike most handlers here, this calls the controller directly, without startOnMain, so
        // it runs on whichever thread delivers the callback.
        unlockController.unlocked();
    }

    @Override
    public void tfaStatusChanged(int status) {

    }

    @Override
    public void startWaitOperation() {
    }

    @Override
    public void stopWaitOperation() {
    }
}
