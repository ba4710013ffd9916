/*
 * Wraps a native signature primitive through m_pCSignature. sign signs data with a KeyPair, and
 * finalize throws while the handle is non-zero, pointing callers to PrimitiveCreator.destroy.
 */
package com.cyvatro.android.spcrypto;

public class Signature implements Serializable {
	private long m_pCSignature;

	private Signature() {
	
	}
		
	public native String serialize();
	public native byte[] sign(final KeyPair key, final byte[] data);

	@Override
	public void finalize() throws Throwable {
		try {
			if (0 != m_pCSignature) {
				throw new IllegalStateException("This object must be explicitly destroyed. (PrimitiveCreator.Destroy)");
			}
		}
		finally {
			super.finalize();
		}
	}
}
