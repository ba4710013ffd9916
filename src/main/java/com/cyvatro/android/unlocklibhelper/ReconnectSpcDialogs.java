/*
 * Handles a cloud password mismatch by asking the user for the cloud master password and then
 * reconnecting the cloud account with it. The constructor registers a connect view with the given
 * SpUnlockManager. start reports the mismatch to the manager, onOpen shows a master-password
 * dialog whose answer or cancel is forwarded to the view, and onClose reconnects through
 * SpcManager and reports the result. A cancelled dialog or an empty cloud password ends in
 * onFailed without a reconnect attempt.
 */
package com.cyvatro.android.unlocklibhelper;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.di.InjectorKt;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spunlock.SpUnlockCredentials;
import com.cyvatro.android.spunlock.SpUnlockManager;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewConnectSpc;
import com.cyvatro.android.spunlock.api.wrapper.SpUnlockJniApiViewConnectSpcCallbackWrapper;
import com.cyvatro.android.unlocklibhelper.dialog.InvalidMasterPasswordConnectSpcDialogHelper;
import com.cyvatro.android.unlocklibhelper.dialog.PasswordDialogCallback;

public class ReconnectSpcDialogs implements OpenCloseNotification {

    public final Activity activity;
    public final SpcManager spcManager;
    public final SpUnlockManager spUnlockManager;
    public final ResultCallback resultCallback;
    public SpUnlockJniApiViewConnectSpc connectSpcView;
    /**
     * Set only when the user cancels the password dialog and never reset, so every later onClose
     * on this instance reports failure.
     */
    public boolean mpDialogCancelled = false;

    public ReconnectSpcDialogs(Activity activity, SpUnlockManager spUnlockManager, ResultCallback resultCallback) {

        this.activity = activity;
        this.resultCallback = resultCallback;
        // SpcManager is taken from the app injector rather than from a constructor argument.
        this.spcManager = InjectorKt.getAppInjector(activity).getSpcManager();
        this.spUnlockManager = spUnlockManager;
        this.initSpUnlockManager(spUnlockManager);
    }

    public final void initSpUnlockManager(SpUnlockManager _spUnlockManager) {

        connectSpcView = new SpUnlockJniApiViewConnectSpc(_spUnlockManager);

        SpUnlockJniApiViewConnectSpcCallbackWrapper viewConnectSpcCallback = new SpUnlockJniApiViewConnectSpcCallbackWrapper(
                new SpUnlockJniApiViewConnectSpcCallbackImpl(activity, connectSpcView, this));

        try {
            _spUnlockManager.registerConnectSpcView(connectSpcView, viewConnectSpcCallback);

        } catch (SpUnlockException e) {
            // As in PasswordChangeDialogs, a registration failure is rethrown as
            // SpUnexpectedStateException and aborts construction.
            throw new SpUnexpectedStateException("Could not register unlock view", e);
        }
    }

    public void start() throws SpUnlockException {
        SpLog.log("ReconnectSpcDialogs.start");

        spUnlockManager.cloudPasswordMismatch();
    }

    /**
     * OpenCloseNotification implementation
     */
    @Override
    public void onOpen() {
        SpLog.log("ReconnectSpcDialogs.onOpen");

        // The dialog is built inside AsyncUtils.startOnMain rather than directly in this callback.
        AsyncUtils.startOnMain(() -> {
            new InvalidMasterPasswordConnectSpcDialogHelper(activity,
                    new PasswordDialogCallback() {
                        @Override
                        public void passwordEntered(String password) {
                            // The entered password is forwarded to the view unchanged; no check is
                            // made on it here.
                            connectSpcView.masterPasswordEntered(password);
                        }

                        @Override
                        public void passwordCancelled() {
                            mpDialogCancelled = true;
                            // The flag is set before viewCancel, so any onClose that follows sees
                            // the cancel.
                            connectSpcView.viewCancel();
                        }
                    }).showDialog();
        });
    }

    @Override
    public void onClose() {
        SpLog.log("ReconnectSpcDialogs.onClose");

        // Example: after a cancel, or when the cloud master password is null or empty, no
        // reconnect is tried and onFailed runs. Otherwise, reconnectAccount is called with the
        // username, that password and an empty string.
        if(!mpDialogCancelled && !TextUtils.isEmpty(spUnlockManager.getSpUnlockCredentials().getCloudMasterPassword())) {
            try {
                spcManager.reconnectAccount(spUnlockManager.getSpUnlockCredentials().getUsername(), spUnlockManager.getSpUnlockCredentials().getCloudMasterPassword(), "");
                SpLog.log("ReconnectSpcDialogs.unlock");
                resultCallback.onSuccess(spUnlockManager.getSpUnlockCredentials());
            } catch (SpcException e) {
                SpLog.logException(e);
                resultCallback.onFailed();
            }

        } else {
            resultCallback.onFailed();
        }
    }

    // == ResultCallback =============================================================================================

    public interface ResultCallback {
        void onSuccess(SpUnlockCredentials spUnlockCredentials);
        void onFailed();
    }
}
