/*
 * Logging decorator for the synchronize callback: it records the call with both ids, then the
 * returned name or the throwable. The delegate's result or exception is forwarded unchanged.
 */
package com.cyvatro.android.spsl;

import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.spsl.api.ifc.SpslException;
import com.cyvatro.android.spsl.api.ifc.SpslJniApi;

public class SharedSynchronizeCallbackWrapper implements SpslJniApi.SpslSynchronizeCallback {
	
	final SpslJniApi.SpslSynchronizeCallback delegate;
	final JniLogger jniLogger;

	public SharedSynchronizeCallbackWrapper(SpslJniApi.SpslSynchronizeCallback delegate) {
		this.delegate = delegate;
		this.jniLogger = new JniLogger("SPSL synchronizeCB");
	}

	@Override
	public String onGetNewAccountInfo(long webItemId, long syncGroup)
			throws SpslException {
		// Both arguments are logged before delegating, so a failing call is still traceable to its
		// ids.
		jniLogger.logCall("onGetNewAccountInfo(long,long)", webItemId, syncGroup);
		try {
			final String result = delegate.onGetNewAccountInfo(webItemId, syncGroup);
			jniLogger.logCallResult(result);
			return result;
		} catch (final Throwable e) {
			jniLogger.logCallException(e);
			// Rethrown as is; SpslException is covered by the throws clause and anything else
			// reaching here is unchecked.
			throw e;
		}
	}

}
