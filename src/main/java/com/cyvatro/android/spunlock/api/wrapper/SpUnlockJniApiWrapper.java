/*
 * Decorates an SpUnlockJniApi by forwarding each call to the wrapped instance wrp and logging
 * around it through one JniLogger per wrapper. Each forwarding method logs its name and arguments,
 * calls wrp, then logs the result. On any Throwable it logs the throwable with logCallException
 * and rethrows it unchanged, so callers see exactly what wrp produced. Every method except the
 * handle getter and setter is synchronized on the wrapper, so calls through one wrapper reach wrp
 * one at a time.
 */
package com.cyvatro.android.spunlock.api.wrapper;

import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApi;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiInitCallback;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewConnectSpcCallback;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewPasswordChangeCallback;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockJniApiViewUnlockCallback;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiView;

public class SpUnlockJniApiWrapper
	implements SpUnlockJniApi {

	final JniLogger jniLogger = new JniLogger("SPUnlock JNI ");
	/**
	 * Not checked for null: with a null delegate, every forwarded call throws
	 * NullPointerException, and most methods log it and rethrow it.
	 */
	final SpUnlockJniApi wrp;

	public SpUnlockJniApiWrapper(SpUnlockJniApi wrp) {
		this.wrp = wrp;
	}

    @Override
    public synchronized void cloudPasswordMismatch(String newPassword) throws SpUnlockException {
		// The password is passed through JniLogger.anon for the log only; the delegate receives
		// the original string.
		jniLogger.logCall("cloudPasswordMismatch( String )", JniLogger.anon(newPassword));
		try {
			wrp.cloudPasswordMismatch(newPassword);
			jniLogger.logCallResult();
		} catch (Throwable e) {
			jniLogger.logCallException(e);
			throw e;
		}
    }

    @Override
    public synchronized SpUnlockJniApi.GetLastStatusCont getLastStatus() {
		jniLogger.logCall("getLastStatus()");
		try {
			SpUnlockJniApi.GetLastStatusCont ret = wrp.getLastStatus();
			// The status container is logged as an object, and that same instance is handed back
			// to the caller.
			jniLogger.logCallResult(ret);
			return ret;
		} catch (Throwable e) {
			jniLogger.logCallException(e);
			throw e;
		}
    }

    @Override
    public synchronized long initialize(SpUnlockJniApiInitCallback initCallback) throws SpUnlockException {
		jniLogger.logCall("initialize( JniLoggingCallback, SpUnlockJniApiInitCallback )", initCallback);
		try {
			// The long from the delegate is logged and returned as is; no range or sign check
			// happens here.
			long ret = wrp.initialize(initCallback);
			jniLogger.logCallResult(ret);
			return ret;
		} catch (Throwable e) {
			jniLogger.logCallException(e);
			throw e;
		}
    }

    /**
     * Neither synchronized nor logged: it reads straight through to wrp and can run while another
     * thread holds the wrapper's lock inside a synchronized call.
     */
    @Override
    public long getUlHandle() {
		return wrp.getUlHandle();
    }

	/**
	 * Like the getter, writes straight through to wrp with no lock and no log entry.
	 */
	@Override
	public void setUlHandle(long ulHandle) {
		wrp.setUlHandle(ulHandle);
    }

    @Override
    public synchronized void passwordChange() throws SpUnlockException {
		jniLogger.logCall("passwordChange()");
		try {
			wrp.passwordChange();
			jniLogger.logCallResult();
		} catch (Throwable e) {
			jniLogger.logCallException(e);
			throw e;
		}
    }

    @Override
    public synchronized long registerConnectSpcViewHandlers(SpUnlockJniApiViewConnectSpcCallback connectSpcCallback) throws SpUnlockException {
		// The callback object itself is logged as the argument; the returned long is logged and
		// passed back unchanged.
		jniLogger.logCall("registerConnectSpcViewHandlers( SPUnlockJniApiViewConnectSpcCallback )", connectSpcCallback);
		try {
			long ret = wrp.registerConnectSpcViewHandlers(connectSpcCallback);
			jniLogger.logCallResult(ret);
			return ret;
		} catch (Throwable e) {
			jniLogger.logCallException(e);
			throw e;
		}
    }

    @Override
    public synchronized long registerPasswordChangeViewHandlers(SpUnlockJniApiViewPasswordChangeCallback pwdChangeCallback) throws SpUnlockException {
		jniLogger.logCall("registerPasswordChangeViewHandlers( SPUnlockJniApiViewPasswordChangeCallback )", pwdChangeCallback);
		try {
			long ret = wrp.registerPasswordChangeViewHandlers(pwdChangeCallback);
			jniLogger.logCallResult(ret);
			return ret;
		} catch (Throwable e) {
			jniLogger.logCallException(e);
			throw e;
		}
    }

    @Override
    public synchronized long registerUnlockViewHandlers(SpUnlockJniApiViewUnlockCallback unlockCallback) throws SpUnlockException {
		jniLogger.logCall("registerUnlockViewHandlers( SPUnlockJniApiViewUnlockCallback )", unlockCallback);
		try {
			long ret = wrp.registerUnlockViewHandlers(unlockCallback);
			jniLogger.logCallResult(ret);
			return ret;
		} catch (Throwable e) {
			jniLogger.logCallException(e);
			throw e;
		}
    }

    @Override
    public synchronized void spUnlockFinalize() throws SpUnlockException {
		jniLogger.logCall("spUnlockFinalize()");
		try {
			wrp.spUnlockFinalize();
			jniLogger.logCallResult();
		} catch (Throwable e) {
			jniLogger.logCallException(e);
			throw e;
		}
    }

    @Override
    public synchronized void unlock() throws SpUnlockException {
		jniLogger.logCall("unlock()");
		try {
			wrp.unlock();
			jniLogger.logCallResult();
		} catch (Throwable e) {
			jniLogger.logCallException(e);
			throw e;
		}
    }

    @Override
    public synchronized void unregisterViewHandlers(long handle) throws SpUnlockException {
		// The handle is logged in clear, unlike the password argument of cloudPasswordMismatch.
		jniLogger.logCall("unregisterViewHandlers( long )", handle);
		try {
			wrp.unregisterViewHandlers(handle);
			jniLogger.logCallResult();
		} catch (Throwable e) {
			jniLogger.logCallException(e);
			throw e;
		}
    }

    @Override
    public synchronized void updateCommunicationStatus(boolean canCommunicateWithBrowser) {
		jniLogger.logCall("updateCommunicationStatus( boolean )", canCommunicateWithBrowser);
		try {
			wrp.updateCommunicationStatus(canCommunicateWithBrowser);
			jniLogger.logCallResult();
		} catch (Throwable e) {
			jniLogger.logCallException(e);
			throw e;
		}
    }

    @Override
    public synchronized void updateTfaStatus(boolean isTwoFactorAuthenticationPassed) {
		jniLogger.logCall("updateTfaStatus( boolean )", isTwoFactorAuthenticationPassed);
		try {
			wrp.updateTfaStatus(isTwoFactorAuthenticationPassed);
			jniLogger.logCallResult();
		} catch (Throwable e) {
			jniLogger.logCallException(e);
			throw e;
		}
    }

    /**
     * The view object is logged as the argument and forwarded as is; viewConfirm and
     * viewUnlockBypassTfa follow the same pattern.
     */
    @Override
    public synchronized void viewCancel(SpUnlockJniApiView viewToCancel) throws SpUnlockException {
		jniLogger.logCall("viewCancel( SpUnlockJniApiView )", viewToCancel);
		try {
			wrp.viewCancel(viewToCancel);
			jniLogger.logCallResult();
		} catch (Throwable e) {
			jniLogger.logCallException(e);
			throw e;
		}
    }

    @Override
    public synchronized void viewConfirm(SpUnlockJniApiView viewToConfirm) throws SpUnlockException {
		jniLogger.logCall("viewConfirm( SpUnlockJniApiView )", viewToConfirm);
		try {
			wrp.viewConfirm(viewToConfirm);
			jniLogger.logCallResult();
		} catch (Throwable e) {
			jniLogger.logCallException(e);
			throw e;
		}
    }

    @Override
    public synchronized void viewUnlockBypassTfa(SpUnlockJniApiView viewToBypassTfa) throws SpUnlockException {
		jniLogger.logCall("viewUnlockBypassTfa( SpUnlockJniApiView )", viewToBypassTfa);
		try {
			wrp.viewUnlockBypassTfa(viewToBypassTfa);
			jniLogger.logCallResult();
		} catch (Throwable e) {
			jniLogger.logCallException(e);
			throw e;
		}
    }

}
