/*
 * Lists the supported EC curves with their JCA names and coordinate byte sizes, and declares
 * native entry points that generate or import RSA, EC and symmetric keys.
 */
package com.cyvatro.android.spcrypto;

public final class KeyCreator {
    public enum ECCurve {
        /**
         * Coordinate sizes are the field bits rounded up to bytes: 256/8 = 32, 384/8 = 48, and 521
         * bits need 66 bytes.
         */
        P256("P256", "secp256r1", 32),
        P384("P384", "secp384r1", 48),
        P521("P521", "secp521r1", 66),
        ;

        private final String m_Curve;
        /**
         * JavaProviderCallback passes this name to ECGenParameterSpec when generating keys and
         * building curve parameters.
         */
        private final String m_JcaName;
        private final int m_CoordinateSize;

        ECCurve(String curve, String jcaName, int coordinateSize) {
            m_Curve = curve;
            m_JcaName = jcaName;
            m_CoordinateSize = coordinateSize;
        }

        public int getCoordinateSize() {
            return m_CoordinateSize;
        }

        public String getCurve() {
            return m_Curve;
        }

        public String getJcaName() {
            return m_JcaName;
        }
    }

    /**
     * Private, so the class only exposes its static members.
     */
    private KeyCreator() {}

    /**
     * Calling any of these native methods before the library that implements them is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native KeyPair generateRSAKeyPair(AsymmetricCryptor.RSAKeySize hRSAKeySize);

    public static native KeyPair importRSAKeyPair(byte[] keyInDER);

    public static native KeyPair importRSAKeyPair(byte[] publicExp, byte[] modulus, byte[] privExp, byte[] primeP, byte[] primeQ, byte[] primeExpP, byte[] primeExpQ, byte[] crtCoeff);

    public static native PublicKey importRSAPublicKey(byte[] keyInDER);

    public static native PublicKey importRSAPublicKey(byte[] publicExp, byte[] modulus);

    public static native SymmetricKey importSymmetricKey(byte[] keyData);

    public static native ECKeyPair generateECKeyPair(ECCurve curve);

    public static native ECKeyPair importECKeyPair(byte[] keyData);

    public static native ECPublicKey importECPublicKey(byte[] keyData);
}
