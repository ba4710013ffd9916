/*
 * Encrypts or decrypts byte ranges with AES in counter mode, under a key and IV size fixed at
 * construction. Each process call takes a Cipher from CIPHER_POOL, builds a fresh counter block
 * from the caller's IV and reinitializes the cipher, so no IV state carries over between calls.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCtrCipher {
    public static final ca CIPHER_POOL = new ca(0);

    public final SecretKeySpec keySpec;
    public final int blockSize;
    public final int ivSize;

    public AesCtrCipher(byte[] key, int ivSize) {
        if (!rt3.d(2)) {
            xb1.x("Can not use AES-CTR in FIPS-mode, as BoringCrypto module is not available.");
            throw null;
        }
        qt4.a(key.length);
        this.keySpec = new SecretKeySpec(key, "AES");
        this.blockSize = ((Cipher) CIPHER_POOL.get()).getBlockSize();
        int maxIvSize = this.blockSize;
        // AES has a 16-byte block, so the accepted IV sizes are 12 through 16 bytes.
        if (ivSize < 12 || ivSize > maxIvSize) {
            xb1.x("invalid IV size");
            throw null;
        }
        this.ivSize = ivSize;
    }

    public final void process(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset, byte[] iv, boolean encrypt) {
        try {
            Cipher cipher = (Cipher) CIPHER_POOL.get();
            // The IV is zero-padded to the block size
            byte[] counterBlock = new byte[this.blockSize];
            // Only the first ivSize bytes of iv are read; with ivSize 12, bytes 12 to 15 of the
            // block stay zero and form the starting counter.
            System.arraycopy(iv, 0, counterBlock, 0, this.ivSize);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(counterBlock);
            SecretKeySpec secretKeySpec = this.keySpec;
            if (encrypt) {
                // Mode 1 is Cipher.ENCRYPT_MODE and mode 2 is DECRYPT_MODE; in CTR both apply the
                // same keystream.
                cipher.init(1, secretKeySpec, ivParameterSpec);
            } else {
                cipher.init(2, secretKeySpec, ivParameterSpec);
            }
            if (inputLength != cipher.doFinal(input, inputOffset, inputLength, output, outputOffset)) {
                xb1.x("stored output's length does not match input's length");
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
