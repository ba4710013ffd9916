/*
 * Handles the callbacks for changing a master password. Both the old and the new password come
 * from the stored credentials. A password typed into the dialog is forwarded as the old password.
 */
package com.cyvatro.android.unlocklibhelper;

import android.app.Activity;

import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewPasswordChangeCallback;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiView;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewPasswordChange;

public class SpUnlockJniApiViewPasswordChangeCallbackImpl extends SpUnlockJniApiViewCallbackAbstract implements SpUnlockJniApiViewPasswordChangeCallback {

    public SpUnlockJniApiViewPasswordChangeCallbackImpl(Activity activity, SpUnlockJniApiView view, OpenCloseNotification unlockNotification) {
        super(activity, view, unlockNotification);
    }

    @Override
    public String getOldMasterPassword() {
        return view.getSpUnlockManager().getSpUnlockCredentials().getOldMasterPassword();
    }

    @Override
    public String getNewMasterPassword() {
        return view.getSpUnlockManager().getSpUnlockCredentials().getNewMasterPassword();
    }

    /**
     * Casts view to SpUnlockJniApiViewPasswordChange, and the typed text is always treated as the
     * old master password, never the new one.
     */
    @Override
    public void passwordEntered(String s) {
        ((SpUnlockJniApiViewPasswordChange) view).oldMasterPasswordEntered(s);
    }

}
