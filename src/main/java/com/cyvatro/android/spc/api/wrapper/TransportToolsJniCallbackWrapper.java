/*
 * Forwards the four HTTP methods to a wrapped TransportToolsJniCallback with unchanged arguments
 * and results. Nothing is logged on success; only a thrown throwable is recorded through JniLogger
 * before being rethrown.
 */
package com.cyvatro.android.spc.api.wrapper;

import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.spc.api.ifc.TransportToolsJniCallback;

public class TransportToolsJniCallbackWrapper implements TransportToolsJniCallback {

	final TransportToolsJniCallback wrp;
	final JniLogger jniLogger;

	public TransportToolsJniCallbackWrapper(TransportToolsJniCallback wrp) {
		this.wrp = wrp;
		jniLogger = new JniLogger("SPC TransportToolsCB ");
	}

	@Override
	public HttpResponseCont httpDelete(String uri, String path, String request_headers_str) {
		try {
			return wrp.httpDelete(uri, path, request_headers_str);
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			// The same throwable object is rethrown, so an SpcException from the delegate reaches
			// the caller with its code and message intact.
			throw t;
		}
	}

	@Override
	public HttpResponseCont httpGet(String uri, String path, String request_headers_str) {
		try {
			return wrp.httpGet(uri, path, request_headers_str);
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}

	@Override
	public HttpResponseCont httpPost(String uri, String path, String request_headers_str, byte[] data) {
		try {
			return wrp.httpPost(uri, path, request_headers_str, data);
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}

	@Override
	public HttpResponseCont httpPut(String uri, String path, String request_headers_str, byte[] data) {
		try {
			return wrp.httpPut(uri, path, request_headers_str, data);
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}
}
