/*
 * Builds algorithm description strings through native methods, one per primitive family, from
 * PrimitiveCreator enums or numeric cost settings.
 */
package com.cyvatro.android.spcrypto;

public class AlgStringCreator {

    /**
     * The private constructor stops instantiation, so the class is reached only through its static
     * methods.
     */
    private AlgStringCreator(){}


    public static native String aesString(PrimitiveCreator.SymCryptoMode symCryptoMode, PrimitiveCreator.SymCryptoPadding symCryptoPadding);

    /**
     * The time, memory and parallelism costs go to native code as given.
     */
    public static native String argon2String(long timeCost, long memoryCost, long parallelism);

    public static native String digestString(PrimitiveCreator.HashingAlg hashingAlg);

    public static native String ecdsaSignatureString(PrimitiveCreator.HashingAlg hashAlg);

    public static native String hmacString(PrimitiveCreator.HashingAlg hashingAlg);

    public static native String pbkdf2String(int rounds, PrimitiveCreator.HashingAlg hashingAlg);

    public static native String rsaSignatureString(PrimitiveCreator.SignatureEncMethod signatureEncMethod, PrimitiveCreator.HashingAlg hashAlg);

    public static native String rsaString(PrimitiveCreator.AsymCryptoPadding asymCryptoPadding);

}
