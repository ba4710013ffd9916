/*
 * View for the master-password change flow. Each of the two entry methods stores one password in
 * the manager's shared credentials and then sends its own confirm, so entering the old and new
 * passwords sends two separate confirms. register gets the handle from
 * registerPasswordChangeViewHandlers.
 */
package com.cyvatro.android.spunlock.api.view;

import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

import android.util.Log;

import com.cyvatro.android.spunlock.SpUnlockManager;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewPasswordChangeCallback;

public class SpUnlockJniApiViewPasswordChange extends SpUnlockJniApiView<SpUnlockJniApiViewPasswordChangeCallback> {
    public SpUnlockJniApiViewPasswordChange(SpUnlockManager context) {
        super(context);
    }

    /**
     * Sets only the new password, and the old one stays whatever the credentials already hold. The
     * confirm is skipped silently when the view is unregistered.
     */
    public void newMasterPasswordEntered(String newMasterPassword) {
        getSpUnlockManager().getSpUnlockCredentials().setNewMasterPassword(newMasterPassword);
        viewConfirm();
    }

    public void oldMasterPasswordEntered(String oldMasterPassword) {
        getSpUnlockManager().getSpUnlockCredentials().setOldMasterPassword(oldMasterPassword);
        viewConfirm();
    }

    @Override
    public void register(SpUnlockJniApiViewPasswordChangeCallback viewCallback) throws SpUnlockException {
        // The handle is assigned before the callback. An exception from registration leaves both
        // fields unchanged.
        this.viewHandle = getSpUnlockManager().getSpUnlockJniApi().registerPasswordChangeViewHandlers(viewCallback);
        Log.e("SpLog", "registerPasswordChangeViewHandlers viewHandle " + viewHandle);
        this.viewCallback = viewCallback;
    }
}
