package com.cyvatro.android.spunlock.api.ifc;

import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiView;

public interface SpUnlockJniApi {

    void cloudPasswordMismatch(String password);

    /**
     * The error message inside can be null.
     */
    GetLastStatusCont getLastStatus();

    long getUlHandle();

    /**
     * The returned handle must be passed to setUlHandle, as SpUnlockManager does.
     */
    long initialize(SpUnlockJniApiInitCallback spUnlockJniApiInitCallback) throws SpUnlockException;

    void passwordChange();

    /**
     * The returned handle is what unregisterViewHandlers expects. The same applies to the other
     * register methods.
     */
    long registerConnectSpcViewHandlers(SpUnlockJniApiViewConnectSpcCallback spUnlockJniApiViewConnectSpcCallback);

    long registerPasswordChangeViewHandlers(SpUnlockJniApiViewPasswordChangeCallback spUnlockJniApiViewPasswordChangeCallback);

    long registerUnlockViewHandlers(SpUnlockJniApiViewUnlockCallback spUnlockJniApiViewUnlockCallback);

    void setUlHandle(long ulHandle);

    /**
     * SpUnlockManager logs failures from this and continues teardown.
     */
    void spUnlockFinalize() throws SpUnlockException;

    void unlock();

    void unregisterViewHandlers(long ulViewHandle);

    void updateCommunicationStatus(boolean communicationStatus);

    void updateTfaStatus(boolean tfaEnabled);

    void viewCancel(SpUnlockJniApiView spUnlockJniApiView);

    void viewConfirm(SpUnlockJniApiView spUnlockJniApiView);

    void viewUnlockBypassTfa(SpUnlockJniApiView spUnlockJniApiView);

    public static class GetLastStatusCont {

        private final String errorMessage;

        public GetLastStatusCont(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

}
