/*
 * Forwards each SpcJniApiInitCallback call to a wrapped instance and logs it through JniLogger,
 * usually the call with its arguments first and the result afterwards. Sensitive data is masked.
 * Master-password buffers appear only as "*", and the new password, PIN and secure values go
 * through JniLogger.anon. Only confirmAuth, the three password methods, getDeviceId,
 * getPublicValue, getSecureValue, sendPacket and setSecureValue catch a throwable to log it before
 * rethrowing. In the remaining methods an exception propagates with no exception entry and no
 * result entry.
 */
package com.cyvatro.android.spc.api.wrapper;

import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.ifc.SpcJniApiInitCallback;

public class SpcJniApiInitCallbackWrapper implements SpcJniApiInitCallback {
	
	final SpcJniApiInitCallback wrp;
	final JniLogger jniLogger;
	
	public SpcJniApiInitCallbackWrapper(SpcJniApiInitCallback wrp) {
		this.wrp = wrp;
		jniLogger = new JniLogger("SPC InitCB");
	}
	
	@Override
	public ConfirmAuthContainer confirmAuth(String msg) {
		try {
			// The message is logged unmasked, and because the call is logged inside the try, a
			// failure while logging is also recorded as a call exception.
			jniLogger.logCall("confirmAuth(String)", msg);
			ConfirmAuthContainer retVal = wrp.confirmAuth(msg);
			jniLogger.logCallResult(retVal);
			return retVal;
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}

	@Override
	public byte[] decryptWithMasterPassword(byte[] input_buffer) throws SpcException {
		// Buffers are logged only as "*", so neither plaintext nor ciphertext reaches the log.
		jniLogger.logCall("decryptWithMasterPassword(byte[])", "*");
		try {
			byte[] result = wrp.decryptWithMasterPassword(input_buffer);
			jniLogger.logCallResult("*");
			return result;
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}


	}

	@Override
	public byte[] encryptWithMasterPassword(byte[] input_buffer)throws SpcException {
		jniLogger.logCall("encryptWithMasterPassword(byte[])", "*");
		try {
			byte[] result = wrp.encryptWithMasterPassword(input_buffer);
			jniLogger.logCallResult("*");
			return result;
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}

	}

	@Override
	public byte[] encryptWithNewPassword(byte[] input_buffer, XString newPassword)throws SpcException {
		// newPassword.toString() runs before the try, so a null newPassword throws
		// NullPointerException before the delegate is reached and without an exception log entry.
		jniLogger.logCall("encryptWithNewPassword(byte[],XString)", "*", JniLogger.anon(newPassword.toString()));
		try {
			byte[] result = wrp.encryptWithNewPassword(input_buffer, newPassword);
			jniLogger.logCallResult("*");
			return result;
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}

	@Override
	public String getClientVersion() {
		jniLogger.logCall("getClientVersion()");
		String clientVerStr = wrp.getClientVersion();
		jniLogger.logCallResult(clientVerStr);
		return clientVerStr;
	}

	@Override
	public String getDeviceId() {
		jniLogger.logCall("getDeviceId()");
		try {
			String deviceId = wrp.getDeviceId();
			jniLogger.logCallResult(deviceId);
			return deviceId;
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}

	@Override
	public String getDeviceName() {
		jniLogger.logCall("getDeviceName()");
		String deviceName = wrp.getDeviceName();
		jniLogger.logCallResult(deviceName);
		return deviceName;
	}

	@Override
	public String getLanguage() {
		jniLogger.logCall("getLanguage()");
		String language = wrp.getLanguage();
		jniLogger.logCallResult(language);
		return language;
	}

	@Override
	public GetLicenseCont getLicense() {
		jniLogger.logCall("getLicense()");
		GetLicenseCont license = wrp.getLicense();
		jniLogger.logCallResult(license);
		return license;
	}

	@Override
	public String getOsType() {
		jniLogger.logCall("getOsType()");
		String osType = wrp.getOsType();
		jniLogger.logCallResult(osType);
		return osType;
	}

	@Override
	public String getPackageId() {
		jniLogger.logCall("getPackageId()");
		String packageId = wrp.getPackageId();
		jniLogger.logCallResult(packageId);
		return packageId;
	}

	@Override
	public String getPublicValue(String property) {
		jniLogger.logCall("getPublicValue(String)", property);
		try {
			String retVal = wrp.getPublicValue(property);
			jniLogger.logCallResult(retVal);
			return retVal;
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}

	@Override
	public String getSecureValue(String property) {
		jniLogger.logCall("getSecureValue(String)", property);
		try {
			String retVal = wrp.getSecureValue(property);
			// The property name is logged in clear, but the returned secure value is masked.
			jniLogger.logCallResult(JniLogger.anon(retVal));
			return retVal;
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}

	@Override
	public String getTempFileName() {
		jniLogger.logCall("getTempFileName");
		String fileName = wrp.getTempFileName();
		jniLogger.logCallResult(fileName);
		return fileName;
	}

	@Override
	public void nagScreenNotification(int notificationType, int openAppPeriod, int displayScreenPeriod,
	                                  String cDates, String cScreens, String cText) {
		// All six arguments are logged unmasked.
		jniLogger.logCall("nagScreenNotification(int, int, int, String, String, String)",
				notificationType, openAppPeriod, displayScreenPeriod, cDates, cScreens, cText);
		wrp.nagScreenNotification(notificationType, openAppPeriod, displayScreenPeriod, cDates, cScreens, cText);
		jniLogger.logCallResult();
	}

	@Override
	public void pinGenerated(String pin) {
		// The PIN is masked before logging.
		jniLogger.logCall("pinGenerated(String)", JniLogger.anon(pin));
		wrp.pinGenerated(pin);
		jniLogger.logCallResult();
	}

	@Override
	public void sendPacket(String pop3, String smtp, String sss) {
		try {
			// No arguments are logged, so the pop3, smtp and sss values never reach the log.
			jniLogger.logCall("sendPacket(String, String, String) ");
			wrp.sendPacket(pop3, smtp, sss);
			jniLogger.logCallResult();
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}

	@Override
	public void setPublicValue(String key, String value) {
		// Both key and value are logged as is, unlike setSecureValue, which masks the value.
		jniLogger.logCall("setPublicValue(String,String)", key, value);
		wrp.setPublicValue(key, value);
		jniLogger.logCallResult();
	}

	@Override
	public void setSecureValue(String key, String value) {
		jniLogger.logCall("setSecureValue(String,String)", key, JniLogger.anon(value));
		try {
			wrp.setSecureValue(key, value);
			jniLogger.logCallResult();
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}
}
