/*
 * Base class for a view that is tied to a handle from the manager's JNI API. A subclass's register
 * stores that handle and the view callback. The confirm, cancel and bypass commands pass this view
 * to the JNI API only while the handle is nonzero. A handle of 0 means the view is not registered,
 * and unregister releases the handlers and resets the handle to 0. Credential-entry methods first
 * write into the manager's shared credentials object and then send a confirm. pendingCommand is
 * true only while one of the three commands is running.
 */
package com.cyvatro.android.spunlock.api.view;

import android.util.Log;

import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.spunlock.SpUnlockManager;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewCallback;

public abstract class SpUnlockJniApiView<T extends SpUnlockJniApiViewCallback> {
    protected T viewCallback;
    protected long viewHandle;
    /**
     * Set to true at the start of each command and reset in its finally block, so it goes back to
     * false even when the JNI call throws. It is a plain field with no synchronization.
     */
    private boolean pendingCommand = false;

    private final SpUnlockManager spUnlockManager;

    public SpUnlockJniApiView(SpUnlockManager spUnlockManager) {
        this.spUnlockManager = spUnlockManager;
    }

    public SpUnlockManager getSpUnlockManager() {
        return spUnlockManager;
    }

    /**
     * Returns 0 for an unregistered view after logging an error, so callers have to handle a zero
     * handle themselves.
     */
    public long getViewHandle() {
        if (viewHandle == 0) {
            Log.e("SpLog", "Getting 0 viewHandle");
        }

        return viewHandle;
    }

    public boolean isPendingCommand() {
        return pendingCommand;
    }

    public abstract void register(T viewCallback) throws SpUnlockException;

    /**
     * The code is stored before viewConfirm runs, so the shared credentials already hold it when
     * the confirm is sent. If the view is unregistered, the code is still stored but no confirm
     * goes out.
     */
    public void tfaEntered(String tfaCode) {
        spUnlockManager.getSpUnlockCredentials().setTfaCode(tfaCode);
        viewConfirm();
    }

    @Override
    public String toString() {
        return "SpUnlockJniApiView " + getClass().getName() + " vh: " + viewHandle;
    }

    /**
     * Does nothing when the handle is already 0, so calling it twice releases the handlers only
     * once.
     */
    public void unregister() throws SpUnlockException {
        if (viewHandle != 0) {
            Log.e("SpLog", "Unregister viewHandle " + viewHandle);
            getSpUnlockManager().getSpUnlockJniApi().unregisterViewHandlers(viewHandle);
            // Zeroing the handle makes every later command skip the JNI call until register runs
            // again.
            viewHandle = 0;
        }
    }

    public void viewBypassTfaCode()  {
        pendingCommand = true;
        try {
            if (viewHandle != 0) { // an unregistered view is skipped silently, no exception is thrown
                Log.e("SpLog", "viewUnlockBypassTfa viewHandle " + viewHandle);
                getSpUnlockManager().getSpUnlockJniApi().viewUnlockBypassTfa(this);
            }
        } catch (SpUnlockException e) {
            // The handle is included in the message. The finally block still clears pendingCommand
            // before this exception leaves the method.
            throw new SpUnexpectedStateException("Could not send viewBypassTfaCode for viewHandle "+viewHandle, e);
        } finally {
            pendingCommand = false;
        }
    }

    public void viewCancel()  {
        pendingCommand = true;
        try {
            if (viewHandle != 0) { // an unregistered view is skipped silently, no exception is thrown
                Log.e("SpLog", "viewCancel viewHandle " + viewHandle);
                getSpUnlockManager().getSpUnlockJniApi().viewCancel(this);
            }
        } catch (SpUnlockException e) {
            throw new SpUnexpectedStateException("Could not send viewCancel for viewHandle "+viewHandle, e);
        } finally {
            pendingCommand = false;
        }
    }

    /**
     * Shared by tfaEntered and every subclass credential method, so those methods inherit its
     * silent skip when the handle is 0.
     */
    public void viewConfirm() {
        pendingCommand = true;
        try {
            if (viewHandle != 0) { // an unregistered view is skipped silently, no exception is thrown
                Log.e("SpLog", "viewConfirm viewHandle " + viewHandle);
                getSpUnlockManager().getSpUnlockJniApi().viewConfirm(this);
            }
        } catch (SpUnlockException e) {
            throw new SpUnexpectedStateException("Could not send viewConfirm for viewHandle "+viewHandle, e);
        } finally {
            pendingCommand = false;
        }
    }
}
