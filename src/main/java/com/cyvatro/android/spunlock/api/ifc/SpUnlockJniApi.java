/*
 * Operations on the native unlock layer. initialize returns a long that setUlHandle stores and
 * getUlHandle returns. Each register method returns a long per view, and unregisterViewHandlers
 * takes a long view handle. unlock, passwordChange and the three view actions drive the flows.
 * Most methods report failure through SpUnlockException, while getLastStatus and the two update
 * methods return without a checked exception.
 */
package com.cyvatro.android.spunlock.api.ifc;

import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiView;

public interface SpUnlockJniApi {

    void cloudPasswordMismatch(String password) throws SpUnlockException;

    GetLastStatusCont getLastStatus();

    long getUlHandle();

    long initialize(SpUnlockJniApiInitCallback spUnlockJniApiInitCallback) throws SpUnlockException;

    void passwordChange() throws SpUnlockException;

    long registerConnectSpcViewHandlers(SpUnlockJniApiViewConnectSpcCallback spUnlockJniApiViewConnectSpcCallback) throws SpUnlockException;

    long registerPasswordChangeViewHandlers(SpUnlockJniApiViewPasswordChangeCallback spUnlockJniApiViewPasswordChangeCallback) throws SpUnlockException;

    long registerUnlockViewHandlers(SpUnlockJniApiViewUnlockCallback spUnlockJniApiViewUnlockCallback) throws SpUnlockException;

    void setUlHandle(long ulHandle);

    void spUnlockFinalize() throws SpUnlockException;

    void unlock() throws SpUnlockException;

    void unregisterViewHandlers(long ulViewHandle) throws SpUnlockException;

    void updateCommunicationStatus(boolean communicationStatus);

    void updateTfaStatus(boolean tfaEnabled);

    void viewCancel(SpUnlockJniApiView spUnlockJniApiView) throws SpUnlockException;

    void viewConfirm(SpUnlockJniApiView spUnlockJniApiView) throws SpUnlockException;

    void viewUnlockBypassTfa(SpUnlockJniApiView spUnlockJniApiView) throws SpUnlockException;

    /**
     * Immutable holder for the error message returned by getLastStatus.
     */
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
