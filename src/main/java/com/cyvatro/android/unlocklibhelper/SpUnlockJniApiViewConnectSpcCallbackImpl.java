/*
 * Handles the callbacks for connecting to a cloud database with its master password. The password
 * is read from the stored credentials. A password the user types is forwarded to the
 * connect-specific view. An invalid password shows a connect-specific dialog instead of the base
 * one.
 */
package com.cyvatro.android.unlocklibhelper;

import android.app.Activity;

import com.cyvatro.android.misc.AsyncUtils;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewConnectSpcCallback;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiView;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewConnectSpc;
import com.cyvatro.android.unlocklibhelper.dialog.InvalidMasterPasswordConnectSpcDialogHelper;

public class SpUnlockJniApiViewConnectSpcCallbackImpl extends SpUnlockJniApiViewCallbackAbstract implements SpUnlockJniApiViewConnectSpcCallback {

    public SpUnlockJniApiViewConnectSpcCallbackImpl(Activity activity, SpUnlockJniApiView view, OpenCloseNotification unlockNotification) {
        super(activity, view, unlockNotification);
    }

    @Override
    public String getMasterPassword() {
        return view.getSpUnlockManager().getSpUnlockCredentials().getCloudMasterPassword();
    }


    /**
     * Casts view to SpUnlockJniApiViewConnectSpc, so the view given to the constructor must be of
     * that type or this throws ClassCastException.
     */
    @Override
    public void passwordEntered(String s) {
        ((SpUnlockJniApiViewConnectSpc) view).masterPasswordEntered(s);
    }

    @Override
    public void errorInvalidMasterPassword() {
        AsyncUtils.startOnMain(() -> new InvalidMasterPasswordConnectSpcDialogHelper(activity, this).showDialog());
    }
}
