/*
 * Native symmetric cipher reached through m_pCSymmetricCryptor. encrypt and decrypt each take a
 * SymmetricKey, the input and a deviceId, and createKeyHash returns a byte array for a key.
 * finalize throws while the handle is non-zero and names PrimitiveCreator.destroy as the release
 * call.
 */
package com.cyvatro.android.spcrypto;

public final class SymmetricCryptor implements Serializable {
	private long m_pCSymmetricCryptor;
	
	private SymmetricCryptor() {
	
	}

	public native byte[] createKeyHash(final SymmetricKey key);
	public native byte[] encrypt(final SymmetricKey key, final byte[] input, final byte[] deviceId);
	public native byte[] decrypt(final SymmetricKey key, final byte[] input, final byte[] deviceId);
	public native String serialize();

	@Override
	public void finalize() throws Throwable {
		try {
			if (0 != m_pCSymmetricCryptor) {
				throw new IllegalStateException("This object must be explicitly destroyed. (PrimitiveCreator.Destroy)");
			}
		}
		finally {
			super.finalize();
		}
	}
}
