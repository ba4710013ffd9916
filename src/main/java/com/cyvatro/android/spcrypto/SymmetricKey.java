/*
 * Native symmetric key behind m_pCSymmetricKey, with a native export. Unlike the cryptor types it
 * has its own static destroy, and finalize throws while the handle is non-zero.
 */
package com.cyvatro.android.spcrypto;

public final class SymmetricKey {
	private long m_pCSymmetricKey;

	private SymmetricKey() {
	
	}
	
	public static native void destroy(final SymmetricKey subject);
	
	public native byte[] export();

	@Override
	public void finalize() throws Throwable {
		try {
			if (0 != m_pCSymmetricKey) {
				throw new IllegalStateException("This object must be explicitly destroyed. (SymmetricKey.Destroy)");
			}
		}
		finally {
			super.finalize();
		}
	}
}
