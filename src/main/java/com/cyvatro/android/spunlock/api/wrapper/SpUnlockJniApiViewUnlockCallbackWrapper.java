/*
 * Wraps an unlock view callback. Each master-password request is logged, its result is logged
 * through JniLogger.anon, and an Exception from the delegate is reported through SpLog and
 * rethrown. The superclass receives the same callback and supplies jniLogger.
 */
package com.cyvatro.android.spunlock.api.wrapper;

import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback;

public class SpUnlockJniApiViewUnlockCallbackWrapper
	extends SpUnlockJniApiViewCallbackWrapper
	implements SpUnlockJniApiViewUnlockCallback {

	protected final SpUnlockJniApiViewUnlockCallback spUnlockJniApiViewUnlockCallback;

	public SpUnlockJniApiViewUnlockCallbackWrapper(
			SpUnlockJniApiViewUnlockCallback spUnlockJniApiViewUnlockCallback
	) {
		super(spUnlockJniApiViewUnlockCallback);
		this.spUnlockJniApiViewUnlockCallback = spUnlockJniApiViewUnlockCallback;
	}

    @Override
    public String getMasterPassword() {
		jniLogger.logCall("getMasterPassword()");
		try {
			// An Error is not caught here, so it skips the SpLog report.
			String ret = spUnlockJniApiViewUnlockCallback.getMasterPassword();
			jniLogger.logCallResult(JniLogger.anon(ret));
			return ret;
		} catch (Exception e) {
			SpLog.logException(e);
			throw e;
		}
    }
}
