/*
 * Wrapper for the connect-SPC view callback. It inherits all view, error and status logging, and
 * adds getMasterPassword, which logs an anonymized result and sends failures to SpLog before
 * rethrowing them.
 */
package com.cyvatro.android.spunlock.api.wrapper;

import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewConnectSpcCallback;

public class SpUnlockJniApiViewConnectSpcCallbackWrapper extends SpUnlockJniApiViewCallbackWrapper implements SpUnlockJniApiViewConnectSpcCallback {
    /**
     * The same object as the inherited delegates, kept under the connect-SPC type so that
     * getMasterPassword can be called on it.
     */
    protected final SpUnlockJniApiViewConnectSpcCallback spUnlockJniApiViewConnectSpcCallback;

    public SpUnlockJniApiViewConnectSpcCallbackWrapper(SpUnlockJniApiViewConnectSpcCallback spUnlockJniApiViewConnectSpcCallback) {
        super(spUnlockJniApiViewConnectSpcCallback);
        this.spUnlockJniApiViewConnectSpcCallback = spUnlockJniApiViewConnectSpcCallback;
    }

    @Override
    public String getMasterPassword() {
        jniLogger.logCall("getMasterPassword()");
        try {
            // The password is passed through anon for the log but returned to the caller
            // unchanged. An exception skips logCallResult and goes to SpLog.
            String result = spUnlockJniApiViewConnectSpcCallback.getMasterPassword();
            jniLogger.logCallResult(JniLogger.anon(result));
            return result;
        } catch (Exception t) {
            SpLog.logException(t);
            throw t;
        }
    }
}
