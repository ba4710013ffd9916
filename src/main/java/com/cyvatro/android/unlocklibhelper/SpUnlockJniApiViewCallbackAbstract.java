/*
 * Carries out the view callbacks that the core uses during an unlock. open and close are forwarded
 * to an OpenCloseNotification, and the wait-operation calls go to a WaitOperationHelper. TFA and
 * bypass prompts are posted to the inherited main-thread handler. Each code entered in them
 * reaches view.tfaEntered through a background task with a wait dialog. When the stored
 * credentials already hold a TFA key, the prompt is skipped and an empty code is passed instead.
 * Subclasses supply the password getters and passwordEntered for their kind of operation.
 */
package com.cyvatro.android.unlocklibhelper;

import android.app.Activity;

import com.cyvatro.android.core.async.AsyncTaskWithDialog;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewCallback;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiView;
import com.cyvatro.android.unlockdatabasehelper.dialog.BypassCodeDialogHelper;
import com.cyvatro.android.unlockdatabasehelper.dialog.TfaDialogHelper;
import com.cyvatro.android.unlocklibhelper.dialog.InvalidMasterPasswordDialogHelper;
import com.cyvatro.android.unlocklibhelper.dialog.PasswordDialogCallback;
import com.cyvatro.android.unlocklibhelper.dialog.WaitOperationHelper;

/**
 * Base implementation of method from view callback (SpUnlockJniApiViewCallback) triggered from core (unmanaged things).
 */
public abstract class SpUnlockJniApiViewCallbackAbstract extends SpUnlockJniApiOptionalCallbackImpl implements SpUnlockJniApiViewCallback, PasswordDialogCallback {

    public final SpUnlockJniApiView view;

    /**
     * Receives onOpen and onClose so the owner can react when the core opens or closes the unlock
     * session.
     */
    public final OpenCloseNotification unlockNotification;
    public final WaitOperationHelper waitOperationHelper;
    /**
     * These two fields hide the inherited fields of the same names. The methods in this class use
     * these instances, while the retry dialogs in the superclass's error callbacks use the
     * superclass's own.
     */
    public final TfaDialogHelper tfaDialogHelper;
    public final BypassCodeDialogHelper bypassCodeDialogHelper;

    public SpUnlockJniApiViewCallbackAbstract(Activity activity, SpUnlockJniApiView view, OpenCloseNotification unlockNotification) {
        super(activity, view);
        this.view = view;
        this.unlockNotification = unlockNotification;
        waitOperationHelper = new WaitOperationHelper(activity);
        this.tfaDialogHelper = new TfaDialogHelper();
        this.bypassCodeDialogHelper = new BypassCodeDialogHelper();
    }

    @Override
    public void open() {
        unlockNotification.onOpen();
    }

    @Override
    public void close() {
        SpLog.log("close()");
        unlockNotification.onClose();
        SpLog.log("Closed =)");
    }

    @Override
    public void startWaitOperation() {
        waitOperationHelper.startWaitOperation();
    }

    @Override
    public void stopWaitOperation() {
        waitOperationHelper.stopWaitOperation();
    }

    @Override
    public void displayTfaRequest() {
        // A non-null memorized TFA key means no prompt is shown. tfaEnteredInBackground is still
        // posted to the handler with an empty string, so the core receives a response through the
        // same path as a typed code.
        if (view.getSpUnlockManager().getSpUnlockCredentials().getTfaKey() != null) {
            SpLog.log("TfaKey is memorized - skipping dialog");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    tfaEnteredInBackground("");
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
            // The dialog ends in one of three ways: a typed code goes to tfaEntered, a bypass
            // request goes to viewBypassTfaCode and a cancel goes to viewCancel.
            tfaDialogHelper.displayTfaRequest(activity, new TfaDialogHelper.ResultCallback() {
                @Override
                public void tfaCodeEntered(final String tfaCode) {
                    tfaEnteredInBackground(tfaCode);
                }
                @Override
                public void bypassRequired() {
                    view.viewBypassTfaCode();
                }
                @Override
                public void cancel() {
                    view.viewCancel();
                }
            });
            }
        });
    }

    @Override
    public String getTfaCode() {
        // Read from the stored unlock credentials, not from any dialog, so it returns whatever the
        // manager currently holds, which may be null.
        return view.getSpUnlockManager().getSpUnlockCredentials().getTfaCode();
    }

    @Override
    public void bypassCodeRequired() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                bypassCodeDialogHelper.showBypassCodeDialog(activity, new BypassCodeDialogHelper.ResultCallback() {
                    @Override
                    public void bypassCodeEntered(String bypassCode) {
                        // A bypass code takes the same background tfaEntered path as a TFA code;
                        // no separate entry point is used.
                        tfaEnteredInBackground(bypassCode);
                    }
                    @Override
                    public void cancel() {
                        view.viewCancel();
                    }
                });
            }
        });
    }

    @Override
    public void passwordCancelled() {
        // A cancelled password prompt ends the operation the same way a cancelled TFA or bypass
        // dialog does.
        view.viewCancel();
    }

    /** Hands the code to the view on a background task, behind a wait dialog, so the main thread is not held. */
    private void tfaEnteredInBackground(final String code) {
        new AsyncTaskWithDialog(activity) {
            @Override
            public Object doInBackground(Object... params) {
                view.tfaEntered(code);
                return null;
            }
        }.execute();
    }

    @Override
    public void errorInvalidMasterPassword() {
        // The dialog is built on the main thread through AsyncUtils.startOnMain instead of the
        // handler, and this object is given to the helper as its callback.
        AsyncUtils.startOnMain(() -> new InvalidMasterPasswordDialogHelper(activity, this).showDialog());
    }

}
