/*
 * Cryptographic services that SpcJniApi.spcInitialize receives from the host. They come in three
 * families: RSA with key objects, a String shared key, and a byte-array key with an IV. Each
 * family pairs encrypt and decrypt with a length query that takes a data length as a long.
 */
package com.cyvatro.android.spc.api.ifc;

public interface CryptoToolsJniCallback {
    SpcRsaPrivateKey getNewKeyPair() throws SpcException;

    long getEncryptBufferRsaLength(long dataLength);

    byte[] encryptBufferRsa(byte[] dataIn, SpcRsaPublicKey key)  throws SpcException;

    byte[] decryptBufferRsa(byte[] bufferIn, SpcRsaPrivateKey key) throws SpcException;

    byte[] decryptBufferSharedKey(byte[] bufferIn, String sharedKey) throws SpcException;

    long getEncryptBufferSharedKeyLength(long dataLength);

    byte[] encryptBufferSharedKey(byte[] dataIn, String sharedKey) throws SpcException;

    byte[] getRandomBytes(int length);

    byte[] encryptBufferSymmetricKey(byte[] dataIn, byte[] key, byte[] iv) throws SpcException;

    byte[] decryptBufferSymmetricKey(byte[] bufferIn, byte[] key, byte[] iv) throws SpcException;

    long getEncryptBufferSymmetricKeyLength(long dataLength);
}
