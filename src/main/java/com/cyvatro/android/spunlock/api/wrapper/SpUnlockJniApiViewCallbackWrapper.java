/*
 * Abstract base for view callback wrappers. It extends the optional-callback wrapper, so it
 * inherits that wrapper's error and status delegation and its logger. It also keeps a view-typed
 * reference to the same callback object. Most view methods catch Exception and report it through
 * SpLog.logException instead of jniLogger.logCallException, so a thrown Error leaves them
 * unlogged. open is the only view method that catches Throwable and logs through the JNI logger.
 */
package com.cyvatro.android.spunlock.api.wrapper;

import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewCallback;

public abstract class SpUnlockJniApiViewCallbackWrapper extends SpUnlockJniApiOptionalCallbackWrapper implements SpUnlockJniApiViewCallback {
    /**
     * The same object that is passed to super as wrp, stored under the view callback type so that
     * its view-only methods can be called.
     */
    protected final SpUnlockJniApiViewCallback spUnlockJniApiViewCallback;

    public SpUnlockJniApiViewCallbackWrapper(SpUnlockJniApiViewCallback spUnlockJniApiViewCallback) {
        super(spUnlockJniApiViewCallback);
        this.spUnlockJniApiViewCallback = spUnlockJniApiViewCallback;
    }

    @Override
    public void bypassCodeRequired() {
        jniLogger.logCall("bypassCodeRequired()");
        try {
            // If the delegate throws, logCallResult is skipped and the exception goes to SpLog
            // before it is rethrown.
            spUnlockJniApiViewCallback.bypassCodeRequired();
            jniLogger.logCallResult();
        } catch (Exception t) {
            SpLog.logException(t);
            throw t;
        }
    }

    @Override
    public void close() {
        jniLogger.logCall("close()");
        try {
            spUnlockJniApiViewCallback.close();
            jniLogger.logCallResult();
            // A second logCall after the result gives an extra log entry that marks a completed
            // close.
            jniLogger.logCall("closed =)");
        } catch (Exception t) {
            SpLog.logException(t);
            throw t;
        }
    }

    @Override
    public void displayTfaRequest() {
        // logCall sits inside the try here, so an Exception thrown by the logger itself is also
        // caught and sent to SpLog.
        try {
            jniLogger.logCall("displayTfaRequest()");
            spUnlockJniApiViewCallback.displayTfaRequest();
            jniLogger.logCallResult();
        } catch (Exception e) {
            SpLog.logException(e);
            throw e;
        }
    }

    @Override
    public String getTfaCode() {
        jniLogger.logCall("getTfaCode()");
        try {
            String result = spUnlockJniApiViewCallback.getTfaCode();
            // The TFA code is anonymized before logging, and a null code is returned unchanged.
            jniLogger.logCallResult(JniLogger.anon(result));
            return result;
        } catch (Exception t) {
            SpLog.logException(t);
            throw t;
        }
    }

    @Override
    public void open() {
        jniLogger.logCall("open()");
        try {
            spUnlockJniApiViewCallback.open();
            jniLogger.logCallResult();
        } catch (Throwable t) {
            // Catches Throwable and logs through jniLogger, so Errors are logged here, which the
            // other view methods do not do.
            jniLogger.logCallException(t);
            throw t;
        }
    }

    @Override
    public void startWaitOperation() {
        jniLogger.logCall("startWaitOperation()");
        try {
            spUnlockJniApiViewCallback.startWaitOperation();
            jniLogger.logCallResult();
        } catch (Exception t) {
            SpLog.logException(t);
            throw t;
        }
    }

    @Override
    public void stopWaitOperation() {
        jniLogger.logCall("stopWaitOperation()");
        try {
            spUnlockJniApiViewCallback.stopWaitOperation();
            jniLogger.logCallResult();
        } catch (Exception t) {
            SpLog.logException(t);
            throw t;
        }
    }
}
