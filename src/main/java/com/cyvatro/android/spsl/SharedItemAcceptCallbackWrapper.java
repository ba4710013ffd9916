/*
 * Decorator that logs each call to a conflicting-item callback and then its result or throwable.
 * It returns or rethrows exactly what the wrapped callback produced, so callers see the same
 * behaviour as the unwrapped callback.
 */
package com.cyvatro.android.spsl;

import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.spsl.api.ifc.SpslJniApi;

public class SharedItemAcceptCallbackWrapper implements SpslJniApi.SpslAcceptCallback {

	final SpslJniApi.SpslAcceptCallback delegate;
	final JniLogger jniLogger;

	public SharedItemAcceptCallbackWrapper(SpslJniApi.SpslAcceptCallback delegate) {
		this.delegate = delegate;
		this.jniLogger = new JniLogger("SPSL acceptCB");
	}

	@Override
	public String onGetConflictingItemDescription(String sharedItemID,
			String webName, String walletName, String owner) {
		// Logged before delegating, so a call that fails or never returns still leaves a trace.
		jniLogger.logCall("onGetConflictingItemDescription(String, String, String, String)");
		try {
			final String result = delegate.onGetConflictingItemDescription(sharedItemID, webName, walletName, owner);
			jniLogger.logCallResult(result);
			return result;
		} catch (final Throwable e) {
			jniLogger.logCallException(e);
			// The same throwable is rethrown unchanged; this compiles without a throws clause
			// because only unchecked throwables can escape the try block.
			throw e;
		}
	}

}
