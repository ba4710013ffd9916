/*
 * Wraps a native RSA key pair, reached through the handle in m_pCKeyPair, and turns its Java key
 * objects into unsigned byte arrays. Each instance accessor written in Java first checks that the
 * handle is non-zero. It then asks native code for a java.security key, casts it to the RSA CRT or
 * public-key interface and strips the BigInteger sign byte with removeHeadZero. export joins every
 * component to a native header in one blob. finalize throws while the handle is still non-zero, so
 * callers must call destroy before dropping the object.
 */
package com.cyvatro.android.spcrypto;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;

public final class KeyPair {
	/**
	 * Native handle where zero means there is no underlying key. Every Java-side accessor refuses
	 * to run on zero and throws UNINITIALIZED_ERR; Java code here only reads the handle and never
	 * sets it.
	 */
	private long m_pCKeyPair;

	/**
	 * Private, so only this class or native code can create instances.
	 */
	private KeyPair() {
		
	}
	
	public static native void destroy(final KeyPair keyPair);
	private native PrivateKey getPrivateKey();
	private native java.security.PublicKey getJavaPublicKey();
	/**
	 * Returns the buffer that export fills in. Its last bytes must have room for the public
	 * exponent followed by the modulus, and bytes 16 to 23 receive two length fields.
	 */
	private native byte[] getExportHeader();
	
	public native PublicKey getPublicPart();
	public native AsymmetricCryptor.RSAKeySize getKeySize();
	/**
	 * Encodes value as 4 little-endian bytes, e.g. 128 becomes 80 00 00 00 (hex).
	 */
	private byte[] intToByteArray(int value) {
	    ByteBuffer b = ByteBuffer.allocate(4);
	    b.order(ByteOrder.LITTLE_ENDIAN);
	    b.putInt(value);
	    return b.array();
	}
	
	/**
	 * BigInteger.toByteArray is two's complement, so a positive value with its top bit set gets
	 * one extra leading zero byte; e.g. a 2048-bit modulus comes back as 257 bytes and is trimmed
	 * to 256. Only one zero byte is removed, and the value zero ({0}) becomes an empty array. An
	 * empty input array would throw ArrayIndexOutOfBoundsException.
	 */
	public static byte[] removeHeadZero(final byte[] array) {
		if (array[0] == 0) {
			final byte[] result = new byte[array.length - 1];
			System.arraycopy(array, 1, result, 0, result.length);
			return result;
		}
		else {
			return array;
		}
	}

	/**
	 * These six helpers return each CRT component as unsigned big-endian bytes and are shared by
	 * export and the instance getters below.
	 */
	static public byte[] getPrivateExponent(RSAPrivateCrtKey key) {
		return removeHeadZero(key.getPrivateExponent().toByteArray());
	}

	static public byte[] getPrimeQ(RSAPrivateCrtKey key) {
		return removeHeadZero(key.getPrimeQ().toByteArray());
	}

	static public byte[] getPrimeP(RSAPrivateCrtKey key) {
		return removeHeadZero(key.getPrimeP().toByteArray());
	}
	
	static public byte[] getCoeff(RSAPrivateCrtKey key) {
		return removeHeadZero(key.getCrtCoefficient().toByteArray());
	}

	static public byte[] getCRTExpP(RSAPrivateCrtKey key) {
		return removeHeadZero(key.getPrimeExponentP().toByteArray());
	}

	static public byte[] getCRTExpQ(RSAPrivateCrtKey key) {
		return removeHeadZero(key.getPrimeExponentQ().toByteArray());
	}
	
	/**
	 * Builds a private-key blob: the native header with the exponent, modulus and lengths filled
	 * in, then P, Q, the two CRT exponents, the coefficient and the private exponent, each in a
	 * fixed-width field.
	 */
	public byte[] export() throws SpCryptoException {
		if (0 == m_pCKeyPair)
			throw new SpCryptoException("KeyPair is uninitialized.", Result.UNINITIALIZED_ERR);

		// The casts throw ClassCastException if native code returns other key types; the CRT
		// interface is needed for the prime and exponent getters.
		final RSAPrivateCrtKey key = (RSAPrivateCrtKey) getPrivateKey();
		final RSAPublicKey pubkey = (RSAPublicKey) getJavaPublicKey();

		final byte[] qe = PublicKey.getPublicExponent(pubkey);
		final byte[] modulus = PublicKey.getModulus(pubkey);

		final byte[] pb = getPrimeP(key);
		final byte[] qb = getPrimeQ(key);
		final byte[] expPb = getCRTExpP(key);
		final byte[] expQb = getCRTExpQ(key);
		final byte[] coeff = getCoeff(key);
		final byte[] pe = getPrivateExponent(key);

		final byte[] expHeader = getExportHeader();

		// The public exponent goes immediately before the modulus, and both end at the header's
		// last byte. If the header is shorter than the exponent plus the modulus, arraycopy
		// throws.
		System.arraycopy(qe, 0, expHeader, expHeader.length - modulus.length - qe.length, qe.length);
		System.arraycopy(modulus, 0, expHeader, expHeader.length - modulus.length, modulus.length);
		
		// qbLength holds P's length and pbLength holds Q's, and the rest of the method uses them
		// that way: fields sized by qbLength hold P-sized values.
		final int qbLength = pb.length;
		final int pbLength = qb.length;
		final int modulusLength = modulus.length;
		final byte[] qbLenBytes = intToByteArray(qbLength);
		final byte[] pbLenBytes = intToByteArray(pbLength);
		// Writes the little-endian P length at header offset 16 and the Q length at offset 20,
		// overwriting whatever getExportHeader put there.
		System.arraycopy(qbLenBytes, 0, expHeader, 16, 4);
		System.arraycopy(pbLenBytes, 0, expHeader, 20, 4);

		// Total = header + modulus + three P-width fields (P, exponent P, coefficient) + two
		// Q-width fields (Q, exponent Q). With a 256-byte modulus and 128-byte primes this is
		// header + 256 + 384 + 256 = header + 896 bytes.
		final byte[] result = new byte[expHeader.length + modulusLength + 3 * qbLength + 2 * pbLength];
		System.arraycopy(expHeader, 0, result, 0, expHeader.length);
		int position = expHeader.length;

		System.arraycopy(pb, 0, result, position, qbLength);
		position += qbLength;

		System.arraycopy(qb, 0, result, position, pbLength);
		position += pbLength;

		// From here each value is right-aligned: position first moves to the end of its field, and
		// the value is copied to end there. Shorter values are therefore left-padded with the
		// array's zero bytes, e.g. a 127-byte exponent P in a 128-byte field starts one byte in.
		position += qbLength;
		System.arraycopy(expPb, 0, result, position - expPb.length, expPb.length);
		position += pbLength;

		System.arraycopy(expQb, 0, result, position - expQb.length, expQb.length);
		position += qbLength;

		System.arraycopy(coeff, 0, result, position - coeff.length, coeff.length);

		// The private exponent is right-aligned in a modulus-width field that ends exactly at the
		// end of result.
		System.arraycopy(pe, 0, result, position + modulusLength - pe.length, pe.length);

		return result;
	}
	/**
	 * The getters below repeat export's handle check, then return a single component in the same
	 * unsigned form.
	 */
	public byte[] getModulus() throws SpCryptoException {
		if (0 == m_pCKeyPair)
			throw new SpCryptoException("KeyPair is uninitialized.", Result.UNINITIALIZED_ERR);

		return PublicKey.getModulus((RSAPublicKey) getJavaPublicKey());
	}

	public byte[] getPrivateExponent() throws SpCryptoException {
		if (0 == m_pCKeyPair)
			throw new SpCryptoException("KeyPair is uninitialized.", Result.UNINITIALIZED_ERR);

		return getPrivateExponent((RSAPrivateCrtKey) getPrivateKey());
	}
	
	public byte[] getPublicExponent() throws SpCryptoException {
		if (0 == m_pCKeyPair)
			throw new SpCryptoException("KeyPair is uninitialized.", Result.UNINITIALIZED_ERR);

		return PublicKey.getPublicExponent((RSAPublicKey) getJavaPublicKey());
	}
	
	public byte[] getCoeff() throws SpCryptoException {
		if (0 == m_pCKeyPair)
			throw new SpCryptoException("KeyPair is uninitialized.", Result.UNINITIALIZED_ERR);

		return getCoeff((RSAPrivateCrtKey) getPrivateKey());
	}

	public byte[] getPrimeP() throws SpCryptoException {
		if (0 == m_pCKeyPair)
			throw new SpCryptoException("KeyPair is uninitialized.", Result.UNINITIALIZED_ERR);

		return getPrimeP((RSAPrivateCrtKey) getPrivateKey());
	}
	
	public byte[] getPrimeQ() throws SpCryptoException {
		if (0 == m_pCKeyPair)
			throw new SpCryptoException("KeyPair is uninitialized.", Result.UNINITIALIZED_ERR);

		return getPrimeQ((RSAPrivateCrtKey) getPrivateKey());
	}
	
	public byte[] getCRTExponentP() throws SpCryptoException {
		if (0 == m_pCKeyPair)
			throw new SpCryptoException("KeyPair is uninitialized.", Result.UNINITIALIZED_ERR);

		return getCRTExpP((RSAPrivateCrtKey) getPrivateKey());
	}
	
	public byte[] getCRTExponentQ() throws SpCryptoException {
		if (0 == m_pCKeyPair)
			throw new SpCryptoException("KeyPair is uninitialized.", Result.UNINITIALIZED_ERR);

		return getCRTExpQ((RSAPrivateCrtKey) getPrivateKey());
	}
	
	/**
	 * Throws if the native handle is still set when the object is collected, signalling a missing
	 * destroy call; super.finalize runs in the finally block either way.
	 */
	@Override
	public void finalize() throws Throwable {
		try {
			if (0 != m_pCKeyPair) {
				throw new IllegalStateException("This object must be explicitly destroyed. (KeyPair.Destroy)");
			}
		}
		finally {
			super.finalize();
		}
	}
}
