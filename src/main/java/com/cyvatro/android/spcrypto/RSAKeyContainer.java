/*
 * Holds a Java public and private key and a short size value, all set once in the constructor;
 * there are no setters.
 */
package com.cyvatro.android.spcrypto;

import java.security.PrivateKey;

public class RSAKeyContainer {

	private PrivateKey m_PrivateKey;
	private java.security.PublicKey m_PublicKey;
	private short m_PublicKeySize;



	public RSAKeyContainer(java.security.PublicKey publicKey, PrivateKey privateKey, short pubKeySize) {
		m_PublicKey = publicKey;
		m_PrivateKey = privateKey;
		m_PublicKeySize = pubKeySize;
	}

	public PrivateKey getPrivateKey() {
		return m_PrivateKey;
	}

	/**
	 * Returns the pubKeySize argument given to the constructor.
	 */
	public short getPublicExponentSize() {
		return m_PublicKeySize;
	}

	public java.security.PublicKey getPublicKey() {
		return m_PublicKey;
	}
}
