/*
 * Owns one native unlock session. The constructor builds the credential holder, the init callback
 * and the JNI API wrapper, then initializes the API and stores the returned handle. unlock and
 * passwordChange record the pending command before delegating to the API. Views are registered
 * against their callbacks and kept in a set, so destroy can unregister them, finalize the API and
 * lock the database. After destroy the API reference is null: a second destroy returns early, and
 * calls such as unlock or passwordChange throw NullPointerException.
 */
package com.cyvatro.android.spunlock;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.dialogs.DialogScreen;
import com.cyvatro.android.dialogs.rx.ScreenFlow;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApi;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiInitCallback;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewConnectSpcCallback;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewPasswordChangeCallback;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback;
import com.cyvatro.android.spunlock.api.impl.SpUnlockJniApiImpl;
import com.cyvatro.android.spunlock.api.impl.SpUnlockJniApiInitCallbackImpl;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiView;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewConnectSpc;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewPasswordChange;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewUnlock;
import com.cyvatro.android.spunlock.api.wrapper.SpUnlockJniApiInitCallbackWrapper;
import com.cyvatro.android.spunlock.api.wrapper.SpUnlockJniApiWrapper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import com.cyvatro.android.SPDBManager;

public class SpUnlockManager {

    /**
     * Records which operation was last started through this manager. Exposed through
     * getPendingCommand.
     */
    public enum Command {
        UNLOCK,
        PASSWORD_CHANGE
    }

    /**
     * Holds only views whose register call succeeded, and destroy drains it. As a HashSet, adding
     * an equal view a second time keeps a single entry.
     */
    private final Set<SpUnlockJniApiView> registeredViewSet = new HashSet<>();
    private final SpUnlockCredentials spUnlockCredentials;
    private final SpUnlockJniApiInitCallback initCallback;
    /**
     * Null until unlock or passwordChange is first called. Nothing in this class resets it, so it
     * keeps the last command after that command ends.
     */
    private Command pendingCommand = null;
    public boolean tfaJustEnabled = false;
    /**
     * The unwrapped implementation. It is kept so the manager can call
     * showCreateNewDatabaseRecovery, which SpUnlockJniApiInitCallback does not declare, and
     * lockDatabase directly.
     */
    private final SpUnlockJniApiInitCallbackImpl initCallbackImpl;
    private PasswordChangedNotification passwordChangedNotification;
    private UnlockNotification unlockNotification;
    /**
     * Not final, because destroy sets it to null to mark the manager as destroyed.
     */
    private SpUnlockJniApi spUnlockJniApi;

    public SpUnlockManager(SpAppManager spManager, SpcManager spcManager, SPDBManager spdbManager,
                           ScreenFlow<DialogScreen> dialogScreenFlow) {
        SpLog.logInfo("SpUnlockManager create "+this);
        this.spUnlockCredentials = new SpUnlockCredentials();
        // Passes this manager to the callback before init runs, so the callback receives a manager
        // whose constructor has not yet finished.
        initCallbackImpl = new SpUnlockJniApiInitCallbackImpl(dialogScreenFlow, spManager, this, spcManager, spdbManager);
        this.initCallback = new SpUnlockJniApiInitCallbackWrapper(initCallbackImpl);
        spUnlockJniApi = new SpUnlockJniApiWrapper(new SpUnlockJniApiImpl());
        // Called last, once every field it reads has been assigned.
        init();
    }

    private void init() {
        try {
            // initialize returns a handle, which is stored on the same API object, where
            // getUlHandle can read it.
            spUnlockJniApi.setUlHandle(spUnlockJniApi.initialize(initCallback));
        } catch (SpUnlockException e) {
            // Turns the checked failure into an unchecked one, so the constructor throws and no
            // manager is returned.
            throw new SpUnexpectedStateException("Could not init SpUnlockManager",e);
        }
    }

    /**
     * Catches any Throwable, including Errors, and only logs it, so destroy can still finish.
     */
    public void closeDatabaseIfOpen(){
        try {
            initCallbackImpl.lockDatabase();
        } catch (Throwable throwable) {
            SpLog.logException(throwable);
        }
    }

    public void cloudPasswordMismatch() throws SpUnlockException{
        // Sends the cloud master password currently held in the credentials. It may be null if it
        // was never set.
        spUnlockJniApi.cloudPasswordMismatch(spUnlockCredentials.getCloudMasterPassword());
    }

    /**
     * A null API reference means destroy already completed, so repeat calls only log.
     */
    public void destroy() {
        if(spUnlockJniApi==null){
            SpLog.logInfo("SpUnlockManager.destroy - already destroyed - finishing "+this);
            return;
        }
        SpLog.logInfo("SpUnlockManager.destroy "+this);
        // Uses an explicit iterator so that entries can be removed while looping.
        Iterator<SpUnlockJniApiView> iterator = registeredViewSet.iterator();
        while(iterator.hasNext()){
            SpUnlockJniApiView view = iterator.next();
            try {
                view.unregister();
                // Reached only when unregister succeeds. A view whose unregister throws is logged
                // and stays in the set.
                iterator.remove();
            } catch (SpUnlockException e) {
                SpLog.logException(e);
            }
        }
        try {
            // Runs even if some views failed to unregister. Its own failure is logged and does not
            // stop the database from being locked.
            spUnlockJniApi.spUnlockFinalize();
        } catch (SpUnlockException e) {
            SpLog.logException(e);
        }
        closeDatabaseIfOpen();
        SpLog.logInfo("SpUnlockManager.destroy finished "+this);
        // Cleared last. If an unchecked exception escapes above, the reference stays set and a
        // later destroy runs the whole sequence again.
        spUnlockJniApi = null;
    }

    public PasswordChangedNotification getPasswordChangedNotification() {
        return passwordChangedNotification;
    }

    public Command getPendingCommand() {
        return pendingCommand;
    }

    public SpUnlockCredentials getSpUnlockCredentials() {
        return spUnlockCredentials;
    }

    public SpUnlockJniApi getSpUnlockJniApi() {
        return spUnlockJniApi;
    }

    public UnlockNotification getUnlockNotification() {
        return unlockNotification;
    }

    public void passwordChange() throws SpUnlockException {
        // Recorded before the API call, so it is already set even if that call throws.
        pendingCommand = Command.PASSWORD_CHANGE;
        spUnlockJniApi.passwordChange();
    }

    public void registerConnectSpcView(SpUnlockJniApiViewConnectSpc spUnlockJniApiViewConnectSpc,
                                       SpUnlockJniApiViewConnectSpcCallback spUnlockJniApiViewConnectSpcCallback) throws SpUnlockException{
        // The view is added to the set only after register succeeds. A view that failed to
        // register is therefore not unregistered by destroy.
        spUnlockJniApiViewConnectSpc.register(spUnlockJniApiViewConnectSpcCallback);
        registeredViewSet.add(spUnlockJniApiViewConnectSpc);
    }

    public SpUnlockJniApiViewConnectSpc registerDefaultConnectSpcView(
            SpUnlockJniApiViewConnectSpcCallback spUnlockJniApiViewConnectSpcCallback) throws SpUnlockException{
        // Builds a view bound to this manager. If registration throws, the view is neither
        // returned nor tracked.
        SpUnlockJniApiViewConnectSpc spUnlockJniApiViewConnectSpc = new SpUnlockJniApiViewConnectSpc(this);
        registerConnectSpcView(spUnlockJniApiViewConnectSpc,spUnlockJniApiViewConnectSpcCallback);
        return spUnlockJniApiViewConnectSpc;
    }

    public SpUnlockJniApiViewUnlock registerDefaultUnlockView(
            SpUnlockJniApiViewUnlockCallback spUnlockJniApiViewUnlockCallback) throws SpUnlockException{
        // Same pattern as the Spc view: if register throws, the new view is dropped.
        SpUnlockJniApiViewUnlock spUnlockJniApiViewUnlock = new SpUnlockJniApiViewUnlock(this);
        registerUnlockView(spUnlockJniApiViewUnlock,spUnlockJniApiViewUnlockCallback);
        return spUnlockJniApiViewUnlock;
    }

    public void registerPasswordChangeView(SpUnlockJniApiViewPasswordChange spUnlockJniApiViewPasswordChange,
                                           SpUnlockJniApiViewPasswordChangeCallback spUnlockJniApiViewPasswordChangeCallback) throws SpUnlockException{
        spUnlockJniApiViewPasswordChange.register(spUnlockJniApiViewPasswordChangeCallback);
        registeredViewSet.add(spUnlockJniApiViewPasswordChange);
    }

    public void registerUnlockView(SpUnlockJniApiViewUnlock spUnlockJniApiViewUnlock,
                                      SpUnlockJniApiViewUnlockCallback spUnlockJniApiViewUnlockCallback) throws SpUnlockException{
        spUnlockJniApiViewUnlock.register(spUnlockJniApiViewUnlockCallback);
        registeredViewSet.add(spUnlockJniApiViewUnlock);
    }

    public void setPasswordChangedNotification(PasswordChangedNotification passwordChangedNotification) {
        this.passwordChangedNotification = passwordChangedNotification;
    }

    public void setUnlockNotification(UnlockNotification unlockNotification) {
        this.unlockNotification = unlockNotification;
    }

    /**
     * Returns whatever the init callback's recovery screen reports.
     */
    public boolean triggerCreateNewDatabaseRecovery(){
        return initCallbackImpl.showCreateNewDatabaseRecovery();
    }

    public void unlock() throws SpUnlockException {
        // Set before the API call, for the same reason as in passwordChange.
        pendingCommand = Command.UNLOCK;
        spUnlockJniApi.unlock();
    }

    /**
     * Stored through setPasswordChangedNotification and handed out by its getter. This class never
     * calls it itself.
     */
    public interface PasswordChangedNotification {
        public void passwordChanged();
    }

    /**
     * Like PasswordChangedNotification, this class only stores it and returns it.
     */
    public interface UnlockNotification {
        public void unlock();
        public void showDatabaseRecoverySnackbar();
    }
}
