/*
 * Bridges callers that pass WData/WString/WLong holders to Java cryptography: AES encryption and
 * decryption with PKCS7 padding, PBKDF2 key derivation with 10000 iterations, random bytes, and
 * elliptic-curve key handling. Every method writes its result into an out-parameter through
 * setValue and returns a status code: 0 for success, 2 for invalid arguments, 20 for crypto
 * failures. EC keys never leave Java as objects. Generation and import store them in the shared
 * static map under a random nonzero long handle, which goes back to the caller as 8 big-endian
 * bytes. Export, signing and release take those bytes back, decode the handle and look the key up.
 */
package com.selvalix.spdb.iface.providers;

import android.annotation.SuppressLint;

import com.selvalix.spdb.iface.data.WData;
import com.selvalix.spdb.iface.data.WLong;
import com.selvalix.spdb.iface.data.WString;
import com.cyvatro.android.core.enc.AesJavaProvider;
import com.cyvatro.android.core.enc.Pbkdf2AesKeyGenerator;
import com.cyvatro.android.core.enc.SpCryptoException;
import com.cyvatro.android.core.enc.SpCryptoInvalidKeyException;
import com.cyvatro.android.logging.SpLog;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ErrorLog;

/**
 * Callbacks from the native library.
 */
@SuppressLint({"GetInstance"})
public class AESJavaProvider {

    private final String LOG_TAG = "AES_CALLED_FROM_JNI";
    // Created lazily by getInstance; because the constructor is private, getInstance is the only
    // way to obtain an instance.
    private static AESJavaProvider provider;
    // One generator shared by EC key generation, handle allocation, ECDSA signing and
    // getRandomData.
    private SecureRandom random = new SecureRandom();

    // Maps each handle to its key pair. Entries stay until ecKeypairRelease removes them.
    // putIfAbsent on this concurrent map is what makes claiming a handle a single atomic step.
    private static final Map<Long, EcKeyHolder> ecKeyStore = new ConcurrentHashMap<>();

    private AESJavaProvider(){

    }

    /**
     * Get Instance (AESJavaProvider is singleton)
     * @return Singleton instance
     */
    public static AESJavaProvider getInstance(){
        // The first call creates the instance and later calls return the same one.
        if(provider == null){
            provider = new AESJavaProvider();
        }

        return provider;
    }

    /**
     *
     * @param key key to AES encryption
     * @param inData data to encrypt
     * @param initVector initial vector for AES
     * @param outData encrypted data
     *
     * @return 0 No error
     *         20 - Cryptography errors
     *         2 - Invalid data are sent
     */
    public int encryptData(WData key, WData inData, WData initVector, WData outData)
    {
        byte[] inValue;
        byte[] initVectorValue;
        // The validation phase turns every bad argument into an IllegalArgumentException, so one
        // catch maps all of them to code 2 before any crypto runs.
        try {
            if(key == null) {
                throw new IllegalArgumentException("Key is not set");
            } else if(key.getValue() == null) {
                throw new IllegalArgumentException("Key is empty");
            } else if(key.getValue().length == 0) {
                throw new IllegalArgumentException("Key is zero length");
            }

            if(inData == null) {
                throw new IllegalArgumentException("Plain data not set");
            } else if(inData.getValue() == null) {
                // A null plaintext value is encrypted as zero-length input instead of being
                // rejected, unlike the key and the init vector.
                inValue = new byte[0];
            } else {
                inValue = inData.getValue();
            }

            if(initVector == null) {
                throw new IllegalArgumentException("Init vector is not set");
            } else if(initVector.getValue() == null) {
                throw new IllegalArgumentException("Init vector is empty");
            } else if(initVector.getValue().length == 0) {
                throw new IllegalArgumentException("Init vector is zery length");
            } else {
                initVectorValue = initVector.getValue();
            }

            // outData only has to exist; whatever value it holds is replaced on success.
            if(outData == null) {
                throw new IllegalArgumentException("Encrypted data is not set");
            }
        } catch (IllegalArgumentException ie) {
            SpLog.logException(ie);
            return 2;
        }

        try {
            // Only SpCryptoException from the AES helper is mapped to 20 here.
            outData.setValue(AesJavaProvider.getInstance().encryptData(key.getValue(),
                    inValue,
                    initVectorValue,
                    AesJavaProvider.Padding.PKCS7));
        } catch (SpCryptoException e) {
            SpLog.logException(e);
            return 20;
        }

        return 0;
    }

    /**
     * Generate elliptic curve key pair
     * @param pKey handle of created elliptic curve key pair
     *
     * @return 20 - cryptography error or invalid parameters
     *         0 - success
     */
    public int ecKeypairGenerate(WData pKey) {
        try {
            if(pKey == null)
                throw new IllegalArgumentException("pKey is not set");

            // Always generates a P-256 key pair, drawing randomness from the shared generator.
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("EC");
            ECGenParameterSpec spec = new ECGenParameterSpec("secp256r1");
            keyGen.initialize(spec, this.random);
            KeyPair keyPair = keyGen.generateKeyPair();

            // Handle 0 is never issued. The loop starts at 0, so the first pass always draws a
            // random long. putIfAbsent returns non-null when that handle is already taken, which
            // forces another draw until a free slot is claimed.
            long handle = 0;
            while (handle == 0 || ecKeyStore.putIfAbsent(handle, new EcKeyHolder(keyPair.getPublic(), keyPair.getPrivate())) != null) {
                handle = this.random.nextLong();
            }

            // The caller receives the handle as 8 big-endian bytes and must pass the same array
            // back to the other EC methods.
            byte[] handleBytes = longToBytes(handle);
            pKey.setValue(handleBytes);
        } catch (Exception e) {
            // Every failure, a null pKey included, returns 20 rather than 2, as the method's
            // contract states.
            SpLog.logException(e);
            return 20;
        }

        return 0;
    }

    /**
     * Release private elliptic curve key
     *
     * @param pKey handle of private elliptic curve key
     *
     * @return 2 - invalid parameters
     *         0 - success
     */
    public int ecKeypairRelease(WData pKey) {
        try {
            // At least 8 bytes are required because bytesToLong reads indexes 0 to 7; any extra
            // bytes are ignored.
            if(pKey == null || pKey.getValue() == null || pKey.getValue().length < 8)
                throw new IllegalArgumentException("Invalid pKey handle");

            long handle = bytesToLong(pKey.getValue());
            // Removing an unknown or already released handle does nothing, so the call still
            // returns 0.
            ecKeyStore.remove(Long.valueOf(handle));
        } catch (IllegalArgumentException ie) {
            SpLog.logException(ie);
            return 2;
        }

        return 0;
    }

    /**
     * Import private elliptic curve key
     *
     * @param iKayLenId key lenght id
     * @param dScalar private key scalar
     * @param pKey here will be stored handle of newly created private elliptic curve key
     *
     * @return 20 - cryptography error or invalid parameters
     *         0 - success
     */
    public int ecKeypairImport(int iKayLenId, WData dScalar, WData pKey) {
        try {
            if(dScalar == null || dScalar.getValue() == null || dScalar.getValue().length == 0) {
                throw new IllegalArgumentException("dScalar is empty");
            }

            if(pKey == null) {
                throw new IllegalArgumentException("pKey is not set");
            }

            String curveName;
            // Id 2 selects P-384 and id 3 selects P-521. Id 1 and every other id start at P-256,
            // and unknown ids are refined by the check below.
            switch (iKayLenId) {
                case 2:
                    curveName = "secp384r1";
                    break;

                case 3:
                    curveName = "secp521r1";
                    break;

                case 1:
                default:
                    curveName = "secp256r1";
                    break;
            }

            // Unknown id: pick the curve by the scalar length
            if (iKayLenId != 1 && iKayLenId != 2 && iKayLenId != 3) {
                // For an unknown id the scalar length decides the curve. For example, a 48-byte
                // scalar gives secp384r1, a 66-byte scalar gives secp521r1, and 32 bytes or fewer
                // stays on secp256r1.
                int scalarLen = dScalar.getValue().length;
                if (scalarLen > 32) {
                    if (scalarLen <= 48) {
                        curveName = "secp384r1";
                    } else {
                        curveName = "secp521r1";
                    }
                }
            }

            // Resolves the named curve's domain parameters, which the private key spec needs
            // alongside the raw scalar.
            AlgorithmParameters params = AlgorithmParameters.getInstance("EC");
            params.init(new ECGenParameterSpec(curveName));
            ECParameterSpec ecSpec = params.getParameterSpec(ECParameterSpec.class);

            // Signum 1 reads the bytes as an unsigned big-endian number, so a first byte of 0x80
            // or above does not make the scalar negative.
            BigInteger s = new BigInteger(1, dScalar.getValue());
            ECPrivateKeySpec privSpec = new ECPrivateKeySpec(s, ecSpec);
            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            PrivateKey privateKey = keyFactory.generatePrivate(privSpec);

            long handle = 0;
            // Imported keys are stored without a public key. ecKeypairExportPublicKey therefore
            // returns 20 for these handles, and ecKeypairExportPrivateKey returns empty x and y
            // for them.
            while (handle == 0 || ecKeyStore.putIfAbsent(handle, new EcKeyHolder(null, privateKey)) != null) {
                handle = this.random.nextLong();
            }

            byte[] handleBytes = longToBytes(handle);
            pKey.setValue(handleBytes);
        } catch (Exception e) {
            SpLog.logException(e);
            return 20;
        }

        return 0;
    }

    /**
     * Export public part of private elliptic curve key
     *
     * @param publicKey here will be stored public key
     * @param pKey handle of created private elliptic curve key
     *
     * @return 20 - Cryptography errors
     *         2 - Invalid data are sent
     *         0 - success
     */
    public int ecKeypairExportPublicKey(WData publicKey, WData pKey) {
        try {
            // A malformed handle returns 2 directly here, not through an exception.
            if(pKey == null || pKey.getValue() == null || pKey.getValue().length < 8)
                return 2;

            long handle = bytesToLong(pKey.getValue());
            EcKeyHolder holder = ecKeyStore.get(handle);
            // A handle that was never issued or has been released gives 20.
            if(holder == null)
                return 20;

            PublicKey publicKeyEc = holder.publicKey;
            if ((publicKeyEc instanceof ECPublicKey)) {
                ECPublicKey key = (ECPublicKey)publicKeyEc;
                ECPoint w = key.getW();
                // Converts the field size in bits to a byte length, rounding up. For example,
                // P-256 gives (256+7)/8 = 32 and P-521 gives (521+7)/8 = 66.
                int fieldSize = (key.getParams().getCurve().getField().getFieldSize() + 7) / 8;
                byte[] xBytes = toUnsignedFixed(w.getAffineX().toByteArray(), fieldSize);
                byte[] yBytes = toUnsignedFixed(w.getAffineY().toByteArray(), fieldSize);
                // Uncompressed point encoding: a 0x04 prefix byte, then X and Y each left-padded
                // to fieldSize bytes. A P-256 key therefore yields 65 bytes.
                byte[] output = new byte[1 + 2 * fieldSize];
                output[0] = 4;
                System.arraycopy(xBytes, 0, output, 1, fieldSize);
                System.arraycopy(yBytes, 0, output, 1 + fieldSize, fieldSize);

                // A null publicKey out-parameter throws here, which the generic catch turns into
                // 20.
                publicKey.setValue(output);
                return 0;
            } else {
                return 20;
            }
        } catch (Exception e) {
            SpLog.logException(e);
            return 20;
        }
    }

    /**
     * Export private elliptic curve key
     *
     * @param privateKey private key
     * @param xPart Public key x component
     * @param yPart Public key y component
     * @param pKey handle of created private elliptic curve key
     *
     * @return 20 - cryptography error
     *         2 - invalid parameters
     *         0 - success
     */
    public int ecKeypairExportPrivateKey(WData privateKey, WData xPart, WData yPart, WData pKey) {
        try {
            if(pKey == null || pKey.getValue() == null || pKey.getValue().length < 8)
                return 2;

            long handle = bytesToLong(pKey.getValue());
            EcKeyHolder holder = ecKeyStore.get(handle);
            // Export needs the private half, so a missing holder or a missing private key gives
            // 20.
            if(holder == null || holder.privateKey == null)
                return 20;

            // Stays empty when the stored private key is not an ECPrivateKey.
            byte[] scalarBytes = new byte[0];
            if (holder.privateKey instanceof ECPrivateKey) {
                BigInteger scalar = ((ECPrivateKey) holder.privateKey).getS();
                int scalarLen;

                // Generated pairs size the scalar from the curve field. Imported keys have no
                // public key, so the size is inferred from the scalar's bit length. For example, a
                // 200-bit scalar gives 32 bytes, 300 bits gives 48, and 400 bits gives 66.
                if (holder.publicKey instanceof ECPublicKey) {
                    ECPublicKey publicKeyEc = (ECPublicKey)holder.publicKey;
                    scalarLen = (publicKeyEc.getParams().getCurve().getField().getFieldSize() + 7) / 8;
                } else {
                    int bitLen = scalar.bitLength();
                    if (bitLen <= 256) {
                        scalarLen = 32;
                    } else if (bitLen <= 384) {
                        scalarLen = 48;
                    } else {
                        scalarLen = 66;
                    }
                }

                scalarBytes = toUnsignedFixed(scalar.toByteArray(), scalarLen);
            }

            // Each out-parameter is optional; a null one is simply not written.
            if(privateKey != null) {
                privateKey.setValue(scalarBytes);
            }

            // x and y stay empty when the holder has no ECPublicKey, as with imported keys.
            byte[] xBytes = new byte[0];
            byte[] yBytes = new byte[0];
            if (holder.publicKey instanceof ECPublicKey) {
                ECPublicKey publicKeyEc = (ECPublicKey)holder.publicKey;
                ECPoint point = publicKeyEc.getW();
                int fieldSize = (publicKeyEc.getParams().getCurve().getField().getFieldSize() + 7) / 8;
                xBytes = toUnsignedFixed(point.getAffineX().toByteArray(), fieldSize);
                yBytes = toUnsignedFixed(point.getAffineY().toByteArray(), fieldSize);
            }

            if(xPart != null) {
                xPart.setValue(xBytes);
            }

            if(yPart != null) {
                yPart.setValue(yBytes);
            }
        } catch (Exception e) {
            SpLog.logException(e);
            return 20;
        }

        return 0;
    }

    // Converts BigInteger.toByteArray output, which is minimal two's-complement and may start with
    // a 0x00 sign byte, into an unsigned array of exactly targetLen bytes. It drops a leading zero
    // byte and right-aligns the rest into a zero-filled array. For example, 33 bytes starting with
    // 0x00 and a target of 32 give offset 1 and len 32; a 31-byte value lands at positions 1 to 31
    // behind one zero byte.
    private static byte[] toUnsignedFixed(byte[] value, int targetLen) {
        int offset = (value.length > 0 && value[0] == 0) ? 1 : 0;
        int len = value.length - offset;
        if (len > targetLen) {
            // If the value is still longer than the target, the excess high-order bytes are
            // skipped and only the lowest targetLen bytes are kept.
            offset += len - targetLen;
            len = targetLen;
        }

        byte[] output = new byte[targetLen];
        System.arraycopy(value, offset, output, targetLen - len, len);
        return output;
    }

    /**
     * Create signature
     *
     * @param dataToSign source data to sign
     * @param pKey handle of private elliptic curve key
     * @param signatureSequence ECDSA signature
     *
     * @return 20 - cryptography error
     *         2 - invalid parameters
     *         0 - success
     */
    public int ecKeypairSignX962SHA256(WData dataToSign, WData pKey, WData signatureSequence) {
        try {
            if(pKey == null || pKey.getValue() == null || pKey.getValue().length < 8)
                return 2;

            // The signature out-parameter is mandatory, unlike the data, which may be absent.
            if(signatureSequence == null) return 2;

            long handle = bytesToLong(pKey.getValue());
            EcKeyHolder holder = ecKeyStore.get(handle);
            if(holder == null || holder.privateKey == null)
                return 20;

            // A missing data holder or a null value is signed as an empty message.
            byte[] data = (dataToSign != null && dataToSign.getValue() != null)
                    ? dataToSign.getValue()
                    : new byte[0];

            // SHA256withECDSA hashes the data with SHA-256 and returns the ECDSA signature as a
            // DER-encoded sequence of r and s. The random source supplies the per-signature nonce,
            // so signing the same data twice gives different bytes.
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(holder.privateKey, this.random);
            // Skipping update for empty input still signs the SHA-256 hash of the empty message.
            if (data.length > 0) {
                signature.update(data);
            }

            signatureSequence.setValue(signature.sign());
        } catch (Exception e) {
            SpLog.logException(e);
            return 20;
        }

        return 0;
    }

    // Big-endian encoding, most significant byte first, and the inverse of bytesToLong. For
    // example, 1 becomes seven zero bytes followed by 0x01.
    private static byte[] longToBytes(long value) {
        return new byte[] {
                (byte)(value >>> 56),
                (byte)(value >>> 48),
                (byte)(value >>> 40),
                (byte)(value >>> 32),
                (byte)(value >>> 24),
                (byte)(value >>> 16),
                (byte)(value >>> 8),
                (byte)(value)
        };
    }

    // Masking each byte with 0xFF before shifting stops sign extension. Without it, a byte of 0xFF
    // would widen to -1 and set every higher bit of the result.
    private static long bytesToLong(byte[] bytes) {
        return (((long)bytes[0] & 0xFF) << 56) |
                (((long)bytes[1] & 0xFF) << 48) |
                (((long)bytes[2] & 0xFF) << 40) |
                (((long)bytes[3] & 0xFF) << 32) |
                (((long)bytes[4] & 0xFF) << 24) |
                (((long)bytes[5] & 0xFF) << 16) |
                (((long)bytes[6] & 0xFF) << 8) |
                (((long)bytes[7] & 0xFF));
    }

    // Immutable pair of EC keys kept in ecKeyStore. publicKey is null for imported keys.
    public static final class EcKeyHolder {
        final PublicKey publicKey;
        final PrivateKey privateKey;

        public EcKeyHolder(PublicKey publicKey, PrivateKey privateKey) {
            this.publicKey = publicKey;
            this.privateKey = privateKey;
        }
    }

    /**
     * Decrypt data by AES
     *
     * @param key key to AES decryption
     * @param encryptedData data to decrypt
     * @param initVector initial vector for AES algorithm
     * @param decryptedData decrypted data
     *
     * @return 0 No error
     *         20 - Cryptography errors or bad password
     *         2 - Invalid data are sent
     */
    public int decryptData(WData key, WData encryptedData, WData initVector, WData decryptedData) {
            // Unlike encryptData, a null or empty ciphertext is rejected here with 2 rather than
            // treated as empty input.
            try {
                if(key == null) {
                    throw new IllegalArgumentException();
                } else if(key.getValue() == null) {
                    throw new IllegalArgumentException();
                } else if(key.getValue().length == 0) {
                    throw new IllegalArgumentException();
                }

                if(encryptedData == null) {
                    throw new IllegalArgumentException();
                } else if(encryptedData.getValue() == null) {
                    throw new IllegalArgumentException();
                } else if(encryptedData.getValue().length == 0) {
                    throw new IllegalArgumentException();
                }

                if(initVector == null) {
                    throw new IllegalArgumentException();
                } else if(initVector.getValue() == null) {
                    throw new IllegalArgumentException();
                } else if(initVector.getValue().length == 0) {
                    throw new IllegalArgumentException();
                }

                if(decryptedData == null) {
                    throw new IllegalArgumentException();
                }
        } catch (IllegalArgumentException e) {
            SpLog.logException(e);
            return 2;
        }

        try {
            decryptedData.setValue(AesJavaProvider.getInstance().decryptData(key.getValue(),
                    encryptedData.getValue(),
                    initVector.getValue(),
                    AesJavaProvider.Padding.PKCS7));
        } catch (SpCryptoInvalidKeyException e) {
            SpLog.logException(e);
            return 20;
        } catch (SpCryptoException e) {
            SpLog.logException(e);
            return 20;
        }

        return 0;
    }

    /**
     * Generate key for AES
     *
     * @param password master password for key generation
     * @param salt salt for key generation
     * @param aesKey generated key for AES
     *
     * @return 0 - success
     *         2 - Invalid data are sent
     */
    public int generateKey(WString password, WData salt, WData aesKey) {
        try {
            if (password == null) {
                throw new IllegalArgumentException();
            } else if (password.getValue() == null) {
                throw new IllegalArgumentException();
            } else if (password.getValue().length() == 0) {
                throw new IllegalArgumentException();
            }

            if (salt == null) {
                throw new IllegalArgumentException();
            } else if (salt.getValue() == null) {
                throw new IllegalArgumentException();
            } else if (salt.getValue().length == 0) {
                throw new IllegalArgumentException();
            }

            // aesKey must already hold a non-null value, even though that value is replaced by the
            // derived key.
            if (aesKey == null) {
                throw new IllegalArgumentException();
            } else if (aesKey.getValue() == null) {
                throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException e) {
            SpLog.logException(e);
            return 2;
        }

        // PBKDF2 with 10000 iterations is deterministic, so the same password and salt always
        // derive the same key. Exceptions thrown here are not caught by this method.
        aesKey.setValue(Pbkdf2AesKeyGenerator.getInstance().generateAesKey(password.getValue(),
                salt.getValue(), 10000));

        return 0;
    }

    // Fills data with len bytes from the shared SecureRandom. A missing length holder yields an
    // empty array.
    public int getRandomData(WLong dataLen, WData data) {
        if(data == null) {
            return 2;
        }

        // The long length is narrowed to int before the buffer is allocated.
        int len = (dataLen == null)? 0 : (int)dataLen.getValue();
        byte[] buf = new byte[len];
        random.nextBytes(buf);
        data.setValue(buf);

        return 0;
    }

    // Keys are plain byte arrays here, so importing just copies keyData's bytes into key. Missing
    // arguments are reported through ErrorLog.fail, and the method still returns 0 without
    // touching key.
    public int importKey(WData keyData, WData key)
    {
        if(keyData == null || keyData.getValue() == null) {
            ErrorLog.fail("keyData argument is not set");
            return 0;
        }

        if(key == null) {
            ErrorLog.fail("key argument is not set");
            return 0;
        }

        key.setValue(keyData.getValue());
        return 0;
    }

    // The mirror of importKey: copies key's bytes into keyData, and reports missing arguments
    // through ErrorLog.fail while still returning 0.
    public int exportKey(WData keyData, WData key)
    {
        if(keyData == null) {
            ErrorLog.fail("keyData argument is not set");
            return 0;
        }

        if(key == null || key.getValue() == null) {
            ErrorLog.fail("key argument is not set");
            return 0;
        }

        keyData.setValue(key.getValue());
        return 0;
    }
}
