/*
 * Decorates another CryptoToolsJniCallback. Each call is forwarded to the wrapped instance, and
 * most calls also record their outcome through JniLogger, then rethrow any throwable unchanged.
 * The three symmetric-key methods forward with no logging. Decryption, shared-key encryption and
 * getEncryptBufferSharedKeyLength log only that the call returned. encryptBufferRsa,
 * getEncryptBufferRsaLength, getNewKeyPair and getRandomBytes pass their result to the logger. The
 * wrapper holds no state beyond the delegate and the logger.
 */
package com.cyvatro.android.spc.api.wrapper;

import com.cyvatro.android.core.jni.JniLogger;
import com.cyvatro.android.spc.api.ifc.CryptoToolsJniCallback;
import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spc.api.ifc.SpcRsaPrivateKey;
import com.cyvatro.android.spc.api.ifc.SpcRsaPublicKey;

public class CryptoToolsJniCallbackWrapper implements CryptoToolsJniCallback {

	/**
	 * Delegate that performs the real work for every method.
	 */
	final CryptoToolsJniCallback wrp;
	final JniLogger jniLogger;
	
	public CryptoToolsJniCallbackWrapper(CryptoToolsJniCallback wrp) {
		this.wrp = wrp;
		jniLogger = new JniLogger("SPC CryptoToolsCB ");
	}
	
	@Override
	public byte[] decryptBufferRsa(byte[] encryptedKey, SpcRsaPrivateKey privateKey) throws SpcException {
		try {
			 byte[] rsaKey = wrp.decryptBufferRsa(encryptedKey, privateKey);
			jniLogger.logCallResult();
			return rsaKey;
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			// Rethrowing a Throwable compiles because of precise rethrow: the compiler knows t can
			// only be SpcException or unchecked.
			throw t;
		}
	}

	@Override
	public byte[] decryptBufferSharedKey(byte[] encryptedKey, String sharedKey) throws SpcException {
		try {
			byte[] decryptedSharedKey = wrp.decryptBufferSharedKey(encryptedKey, sharedKey);
			jniLogger.logCallResult();
			return decryptedSharedKey;
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}

	
	@Override
	public byte[] decryptBufferSymmetricKey(byte[] input_buffer, byte[] passKey, byte[] iv) throws SpcException {
		// The symmetric-key path is forwarded with no log entry, either on success or on failure.
		return wrp.decryptBufferSymmetricKey(input_buffer, passKey, iv);
	}

	@Override
	public byte[] encryptBufferRsa(byte[] buffer, SpcRsaPublicKey publicKey) throws SpcException {
		try {
			byte[] encryptedBuff = wrp.encryptBufferRsa(buffer, publicKey);
			jniLogger.logCallResult(encryptedBuff);
			return encryptedBuff;
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}

	@Override
	public byte[] encryptBufferSharedKey(byte[] input, String sharedKey) throws SpcException {
		try {
			byte[] result = wrp.encryptBufferSharedKey(input, sharedKey);
			jniLogger.logCallResult();
			return result;
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}

	@Override
	public byte[] encryptBufferSymmetricKey(byte[] input_buffer, byte[] passKey, byte[] iv) throws SpcException {
		return wrp.encryptBufferSymmetricKey(input_buffer, passKey, iv);
	}

	@Override
	public long getEncryptBufferRsaLength(long publicKeyBytesSize) {
		try {
			long size = wrp.getEncryptBufferRsaLength(publicKeyBytesSize);
			jniLogger.logCallResult(size);
			return size;
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}

	@Override
	public long getEncryptBufferSharedKeyLength(long unencryptedSize) {
		try {
			long encryptedSize = wrp.getEncryptBufferSharedKeyLength(unencryptedSize);
			jniLogger.logCallResult();
			return encryptedSize;
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}

	@Override
	public long getEncryptBufferSymmetricKeyLength(long input_buffer_size) {
		return wrp.getEncryptBufferSymmetricKeyLength(input_buffer_size);
	}


	@Override
	public SpcRsaPrivateKey getNewKeyPair() throws SpcException {
		try {
			SpcRsaPrivateKey keypair = wrp.getNewKeyPair();
			jniLogger.logCallResult(keypair);
			return keypair;
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}

	@Override
	public byte[] getRandomBytes(int byteCount) {
		try {
			byte[] randomBytes = wrp.getRandomBytes(byteCount);
			jniLogger.logCallResult(randomBytes);
			return randomBytes;
		} catch (Throwable t) {
			jniLogger.logCallException(t);
			throw t;
		}
	}
}
