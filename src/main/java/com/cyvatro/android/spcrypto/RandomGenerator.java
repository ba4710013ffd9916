/*
 * Static-only entry point returning size bytes from native code.
 */
package com.cyvatro.android.spcrypto;

public final class RandomGenerator {
	private RandomGenerator() {
		
	}
	
	public static native byte[] generate(final int size);
}
