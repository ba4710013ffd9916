/*
 * Wraps a password-change view callback. Each request for the new or old master password is
 * logged, the result goes through JniLogger.anon before it is logged, and an Exception is reported
 * through SpLog and then rethrown. The inherited jniLogger comes from the superclass, which
 * receives the same callback.
 */
package com.cyvatro.android.spunlock.api.wrapper;

import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewPasswordChangeCallback;

public class SpUnlockJniApiViewPasswordChangeCallbackWrapper
	extends SpUnlockJniApiViewCallbackWrapper implements SpUnlockJniApiViewPasswordChangeCallback {
	final SpUnlockJniApiViewPasswordChangeCallback spUnlockJniApiViewPasswordChangeCallback;

	public SpUnlockJniApiViewPasswordChangeCallbackWrapper(SpUnlockJniApiViewPasswordChangeCallback spUnlockJniApiViewPasswordChangeCallback) {
		super(spUnlockJniApiViewPasswordChangeCallback);
		this.spUnlockJniApiViewPasswordChangeCallback = spUnlockJniApiViewPasswordChangeCallback;
	}

    @Override
    public String getNewMasterPassword() {
		jniLogger.logCall("getNewMasterPassword()");
		try {
			// Only Exception is caught, so an Error from the delegate skips the SpLog report; the
			// rethrow keeps the original type.
			String ret = spUnlockJniApiViewPasswordChangeCallback.getNewMasterPassword();
			jniLogger.logCallResult(JniLogger.anon(ret));
			return ret;
		} catch (Exception e) {
			SpLog.logException(e);
			throw e;
		}
    }

    @Override
    public String getOldMasterPassword() {
		jniLogger.logCall("getOldMasterPassword()");
		try {
			String ret = spUnlockJniApiViewPasswordChangeCallback.getOldMasterPassword();
			jniLogger.logCallResult(JniLogger.anon(ret));
			return ret;
		} catch (Exception e) {
			SpLog.logException(e);
			throw e;
		}
    }
}
