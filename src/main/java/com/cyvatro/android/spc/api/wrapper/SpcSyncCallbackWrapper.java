/*
 * Forwards SpcSyncCallback calls to a wrapped instance and logs each one through JniLogger.
 * acquireDb, emergencyUpdate, getDbVer, mergeDb and releaseDb log the call and its result, and
 * they log any throwable before rethrowing it unchanged. getEmergencyInfo and setEmergencyInfo log
 * only the call name, never the info content, and do not catch exceptions.
 */
package com.cyvatro.android.spc.api.wrapper;

import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.ifc.SpcSyncCallback;

public class SpcSyncCallbackWrapper implements SpcSyncCallback {
	final SpcSyncCallback wrp;
	final JniLogger jniLogger;
	
	public SpcSyncCallbackWrapper(SpcSyncCallback wrp) {
		this.wrp = wrp;
		jniLogger = new JniLogger("SPC SpcSyncCB ");
	}
	
	@Override
	public AcquireDbCont acquireDb() throws SpcException {
		jniLogger.logCall("acquireDb");
		try {
			AcquireDbCont res = wrp.acquireDb();
			jniLogger.logCallResult(res);
			return res;
		} catch (Throwable t) {			
			jniLogger.logCallException(t);
			throw t;
		}
	}

	@Override
	public void emergencyUpdate() {
		jniLogger.logCall("emergencyUpdate");
		try {
			wrp.emergencyUpdate();
			jniLogger.logCallResult();
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}

	@Override
	public long getDbVer() {
		jniLogger.logCall("getDbVer");
		try {
			long ver = wrp.getDbVer();
			jniLogger.logCallResult(ver);
			return ver;
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}

	@Override
	public String getEmergencyInfo() {
		jniLogger.logCall("getEmergencyInfo");
		// The returned emergency info is not logged.
		return wrp.getEmergencyInfo();
	}

	@Override
	public long mergeDb(String serverPass, String localPass) throws SpcException {
		// Both passwords are masked through JniLogger.anon; only the returned number is logged in
		// clear.
		jniLogger.logCall("mergeDb(String, String)", JniLogger.anon(serverPass), JniLogger.anon(localPass));
		try {
			long res = wrp.mergeDb(serverPass, localPass);
			jniLogger.logCallResult(res);
			return res;
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}

	@Override
	public void releaseDb(int updateLocal, String password) throws SpcException {
		// updateLocal is logged as given, and the password is masked.
		jniLogger.logCall("releaseDb(int,String)", updateLocal, JniLogger.anon(password));
		try {
			wrp.releaseDb(updateLocal, password);
			jniLogger.logCallResult();
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}

	@Override
	public void setEmergencyInfo(String content) {
		jniLogger.logCall("setEmergencyInfo");
		wrp.setEmergencyInfo(content);
	}
}
