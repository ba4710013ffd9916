/*
 * Decorator for the optional callback, which reports errors and status changes. Each method logs
 * the call through a JniLogger tagged "SpUnlock optionalCB()", calls the wrapped callback, logs
 * the result or the exception, and rethrows it. No method here declares a checked exception, so
 * only unchecked throwables are rethrown. The view callback wrappers extend this class and reuse
 * its logger and delegate.
 */
package com.cyvatro.android.spunlock.api.wrapper;

import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.spunlock.api.ifc.SPUnlockJniApiOptionalCallback;

public class SpUnlockJniApiOptionalCallbackWrapper implements SPUnlockJniApiOptionalCallback {
    /**
     * Protected so that subclasses can log through the same jniLogger and reach the same delegate
     * object.
     */
    protected final SPUnlockJniApiOptionalCallback wrp;
    protected final JniLogger jniLogger;

    public SpUnlockJniApiOptionalCallbackWrapper(SPUnlockJniApiOptionalCallback wrp) {
        this.wrp = wrp;
        jniLogger = new JniLogger("SpUnlock optionalCB()");
    }

    @Override
    public void communicationStatusChanged(int newStatus) {
        // The integer status is logged as a raw value with no mapping.
        jniLogger.logCall("communicationstatusChanged(int)", newStatus);
        try {
            wrp.communicationStatusChanged(newStatus);
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            // A rethrown throwable still reaches the caller, so logging does not swallow the
            // failure.
            throw t;
        }
    }

    @Override
    public void errorAlreadySet() {
        jniLogger.logCall("errorAlreadySet()");
        try {
            // Like the other error callbacks, this takes no arguments, so the log entry carries
            // only the call name.
            wrp.errorAlreadySet();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void errorBypassLimitExceed() {
        jniLogger.logCall("errorBypasLimitExceed()");
        try {
            wrp.errorBypassLimitExceed();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void errorDamagedFile() {
        jniLogger.logCall("errorDamagedFile()");
        try {
            // The exception is logged with logCallException before it is rethrown, so the log
            // shows which error callback failed.
            wrp.errorDamagedFile();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void errorGeneral() {
        jniLogger.logCall("errorGeneral()");
        try {
            wrp.errorGeneral();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void errorIncompatibleFile() {
        jniLogger.logCall("errorIncompatibleFile()");
        try {
            wrp.errorIncompatibleFile();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void errorInvalidCode() {
        // The logged label is a fixed string, separate from the method name, so a search in the
        // logs has to use that label.
        jniLogger.logCall("errorinvalidCode()");
        try {
            wrp.errorInvalidCode();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void errorInvalidMasterPassword() {
        jniLogger.logCall("errorInvalidMasterPassword()");
        try {
            wrp.errorInvalidMasterPassword();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void errorInvalidPin() {
        jniLogger.logCall("errorInvalidPin()");
        try {
            wrp.errorInvalidPin();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void errorTfaCodeLimitExceed() {
        jniLogger.logCall("errorTfaCodeLimitExceeded()");
        try {
            wrp.errorTfaCodeLimitExceed();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void tfaStatusChanged(int status) {
        // status is not passed to logCall, so the log entry shows only the method name and not the
        // value, unlike communicationStatusChanged.
        jniLogger.logCall("tfaStatusChanged(int)");
        try {
            wrp.tfaStatusChanged(status);
            jniLogger.logCallResult();
        } catch (Throwable t) {
            jniLogger.logCallException(t);
            throw t;
        }
    }
}
