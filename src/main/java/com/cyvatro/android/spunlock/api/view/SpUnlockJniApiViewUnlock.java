/*
 * View for the unlock flow: register gets its handle from registerUnlockViewHandlers and logs it
 * through SpLog, and masterPasswordEntered stores the password and the TFA key together before it
 * sends a single confirm.
 */
package com.cyvatro.android.spunlock.api.view;

import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spunlock.SpUnlockManager;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback;

public class SpUnlockJniApiViewUnlock extends SpUnlockJniApiView<SpUnlockJniApiViewUnlockCallback> {
    public SpUnlockJniApiViewUnlock(SpUnlockManager spUnlockManager) {
        super(spUnlockManager);
    }

    /**
     * Both values are written before the confirm, so one confirm carries both of them, even if
     * tfaKey is null.
     */
    public void masterPasswordEntered(String masterPassword, String tfaKey) {
        getSpUnlockManager().getSpUnlockCredentials().setCloudMasterPassword(masterPassword);
        getSpUnlockManager().getSpUnlockCredentials().setTfaKey(tfaKey);
        viewConfirm();
    }

    @Override
    public void register(SpUnlockJniApiViewUnlockCallback viewCallback) throws SpUnlockException {
        // If registration throws, the handle and the callback both keep their previous values.
        this.viewHandle = getSpUnlockManager().getSpUnlockJniApi().registerUnlockViewHandlers(viewCallback);
        SpLog.logInfo("registerUnlockViewHandlers viewHandle " + viewHandle);
        this.viewCallback = viewCallback;
    }
}
