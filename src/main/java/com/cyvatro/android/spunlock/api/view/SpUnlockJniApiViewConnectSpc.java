/*
 * View for the connect-SPC flow: register takes its handle from registerConnectSpcViewHandlers,
 * and masterPasswordEntered stores the cloud master password before it sends a confirm.
 */
package com.cyvatro.android.spunlock.api.view;

import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

import android.util.Log;

import com.cyvatro.android.spunlock.SpUnlockManager;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewConnectSpcCallback;

public class SpUnlockJniApiViewConnectSpc extends SpUnlockJniApiView<SpUnlockJniApiViewConnectSpcCallback> {
    public SpUnlockJniApiViewConnectSpc(SpUnlockManager context) {
        super(context);
    }

    /**
     * Writes into the manager's shared credentials, the same object the other views use, and then
     * confirms through the base class.
     */
    public void masterPasswordEntered(String masterPassword) {
        getSpUnlockManager().getSpUnlockCredentials().setCloudMasterPassword(masterPassword);
        viewConfirm();
    }

    @Override
    public void register(SpUnlockJniApiViewConnectSpcCallback viewCallback) throws SpUnlockException {
        // If registration throws, neither viewHandle nor viewCallback is assigned, so the view
        // stays unregistered.
        this.viewHandle = getSpUnlockManager().getSpUnlockJniApi().registerConnectSpcViewHandlers(viewCallback);
        Log.e("SpLog", "registerConnectSpcViewHandlers viewHandle " + viewHandle);
        this.viewCallback = viewCallback;
    }
}
