/*
 * Declares this package's own String serialize contract, unrelated to java.io.Serializable.
 */
package com.cyvatro.android.spcrypto;

public interface Serializable {
	String serialize();
}
