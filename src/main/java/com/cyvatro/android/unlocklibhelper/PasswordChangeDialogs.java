/*
 * Drives a master-password change through SpUnlockManager and reports the outcome when the dialog
 * sequence closes. The constructor builds the manager, subscribes this object to its
 * password-changed notification and registers a password-change view with a callback wrapper that
 * receives this object. start copies the current credentials and the old and new passwords into
 * the manager's SpUnlockCredentials, then starts the change. onOpen asks the view to confirm,
 * passwordChanged records success in a flag, and onClose reports success or failure from that
 * flag.
 */
package com.cyvatro.android.unlocklibhelper;

import android.app.Activity;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.creds.SpCredentials;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.dialogs.LegacyAndroidDialogScreenFlow;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spunlock.SpUnlockCredentials;
import com.cyvatro.android.spunlock.SpUnlockManager;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewPasswordChange;
import com.cyvatro.android.spunlock.api.wrapper.SpUnlockJniApiViewPasswordChangeCallbackWrapper;

public class PasswordChangeDialogs implements SpUnlockManager.PasswordChangedNotification, OpenCloseNotification {

    public final Activity activity;
    public final SpAppManager spAppManager;
    public final SpcManager spcManager;
    public final UnlockResultCallback unlockResultCallback;
    public SpUnlockManager spUnlockManager;
    public SpUnlockJniApiViewPasswordChange passwordChangeView;

    public boolean flagUnlocked = false;

    /**
     * Set only by passwordChanged and never cleared, so onClose reports success for any close that
     * follows one successful change on this instance.
     */
    public boolean flagPasswordChanged = false;

    public PasswordChangeDialogs(
            Activity activity,
            SpAppManager spAppManager,
            SpcManager spcManager,
            SPDBManager spdbManager,
            UnlockResultCallback unlockResultCallback) {

        this.activity = activity;
        this.spAppManager = spAppManager;
        this.spcManager = spcManager;
        this.unlockResultCallback = unlockResultCallback;

        // The spdbManager argument is only handed on to the new SpUnlockManager; it is not kept in
        // a field.
        initSpUnlockManager(spdbManager);
    }

    public final void initSpUnlockManager(SPDBManager spdbManager) {

        SpUnlockManager _spUnlockManager = new SpUnlockManager(spAppManager, spcManager, spdbManager,
                new LegacyAndroidDialogScreenFlow(activity));
        spUnlockManager = _spUnlockManager;
        // Registering this instance is what gives the manager a way to reach passwordChanged,
        // which sets the flag read in onClose.
        _spUnlockManager.setPasswordChangedNotification(this);

        passwordChangeView = new SpUnlockJniApiViewPasswordChange(_spUnlockManager);

        // The callback implementation is given the activity, the view and this object, which
        // implements OpenCloseNotification.
        SpUnlockJniApiViewPasswordChangeCallbackWrapper viewPasswordChangeCallback =
                        new SpUnlockJniApiViewPasswordChangeCallbackWrapper(
                                new SpUnlockJniApiViewPasswordChangeCallbackImpl(activity, passwordChangeView, this));

        try {
            _spUnlockManager.registerPasswordChangeView(passwordChangeView, viewPasswordChangeCallback);

        } catch (SpUnlockException e) {
            // A failed registration is rethrown as SpUnexpectedStateException, so construction
            // fails instead of leaving an unregistered view behind.
            throw new SpUnexpectedStateException("Could not register unlock view", e);
        }
    }

    public final void setupCurrentSpUnlockCredentials() {
        SpCredentials spCredentials = CyvaTroApp.getAppContext().getSpAppManager().getSpCredentials();
        SpUnlockCredentials spUnlockCredentials = spUnlockManager.getSpUnlockCredentials();
        // The credentials come from the app-wide SpAppManager reached through CyvaTroApp, not from
        // the spAppManager field.
        spUnlockCredentials.setFromSpCredentials(spCredentials);
    }

    public void start(String newPassword) throws SpUnlockException {

        setupCurrentSpUnlockCredentials();

        // The old master password is taken from the current app credentials and the new one from
        // the argument; both are set on the manager's credentials before passwordChange is called.
        String currentMasterPassword = CyvaTroApp.getAppContext().getSpAppManager().getSpCredentials().getMasterPassword();
        spUnlockManager.getSpUnlockCredentials().setOldMasterPassword(currentMasterPassword);
        spUnlockManager.getSpUnlockCredentials().setNewMasterPassword(newPassword);

        // Any SpUnlockException thrown here propagates to the caller of start.
        spUnlockManager.passwordChange();
    }

    /**
     * PasswordChangedNotification implementation
     */
    @Override
    public void passwordChanged() {
        flagPasswordChanged = true;
    }

    /**
     * OpenCloseNotification implementation
     */
    @Override
    public void onOpen() {
        SpLog.log("Password change dialogs open");
        passwordChangeView.viewConfirm();
    }

    @Override
    public void onClose() {
        // Both outcomes hand back the manager's current SpUnlockCredentials; only the flag decides
        // which method is called.
        if(flagPasswordChanged)
            unlockResultCallback.onSuccess(spUnlockManager.getSpUnlockCredentials());
        else
            unlockResultCallback.onFailed(spUnlockManager.getSpUnlockCredentials());
    }

    // == UnlockResultCallback =============================================================================================

    public interface UnlockResultCallback {
        void onSuccess(SpUnlockCredentials spUnlockCredentials);
        void onFailed(SpUnlockCredentials spUnlockCredentials);
    }
}
