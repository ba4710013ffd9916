/*
 * Wraps a native RSA public key through the handle m_pCPublicKey and returns its modulus and
 * public exponent as unsigned big-endian bytes. The static getModulus and getPublicExponent
 * helpers do the conversion and are also used by KeyPair. export writes both values into the tail
 * of a native header and returns that header alone. finalize throws while the handle is still
 * non-zero.
 */
package com.cyvatro.android.spcrypto;

import java.security.interfaces.RSAPublicKey;

public final class PublicKey {
	private long m_pCPublicKey;

	private PublicKey() {
		
	}
	
	public static native void destroy(final PublicKey subject);
	
	private native byte[] getExportHeader();
	private native java.security.PublicKey getPublicKey();
	
	public native AsymmetricCryptor.RSAKeySize getKeySize();

	public static byte[] getModulus(final RSAPublicKey key) {
		return KeyPair.removeHeadZero(key.getModulus().toByteArray());
	}

	public static byte[] getPublicExponent(final RSAPublicKey key) {
		return KeyPair.removeHeadZero(key.getPublicExponent().toByteArray());
	}
	
	/**
	 * Uses the same header layout as KeyPair.export, with the exponent right before the modulus at
	 * the buffer's end. No length fields are written, and nothing follows the header.
	 */
	public byte[] export() throws SpCryptoException {
		if (0 == m_pCPublicKey)
			throw new SpCryptoException("PublicKey is uninitialized.", Result.UNINITIALIZED_ERR);

		final RSAPublicKey pubkey = (RSAPublicKey) getPublicKey();

		final byte[] qe = getPublicExponent(pubkey);
		final byte[] modulus = getModulus(pubkey);
		
		final byte[] expHeader = getExportHeader();
		
		// The header must be at least as long as the exponent plus the modulus; a shorter buffer
		// makes arraycopy throw.
		System.arraycopy(qe, 0, expHeader, expHeader.length - modulus.length - qe.length, qe.length);
		System.arraycopy(modulus, 0, expHeader, expHeader.length - modulus.length, modulus.length);

		return expHeader;
	}
	
	public byte[] getModulus() throws SpCryptoException {
		if (0 == m_pCPublicKey)
			throw new SpCryptoException("PublicKey is uninitialized.", Result.UNINITIALIZED_ERR);

		return getModulus((RSAPublicKey) getPublicKey());
	}

	public byte[] getPublicExponent() throws SpCryptoException {
		if (0 == m_pCPublicKey)
			throw new SpCryptoException("PublicKey is uninitialized.", Result.UNINITIALIZED_ERR);

		return getPublicExponent((RSAPublicKey) getPublicKey());
	}
	
	@Override
	public void finalize() throws Throwable {
		try {
			if (0 != m_pCPublicKey) {
				throw new IllegalStateException("This object must be explicitly destroyed. (PublicKey.Destroy)");
			}
		}
		finally {
			super.finalize();
		}
	}
}
