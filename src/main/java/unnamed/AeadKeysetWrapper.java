/*
 * Presents a keyset of ciphers as a single BlockCipher. encrypt always uses the keyset's primary
 * entry and puts that entry's prefix in front of its ciphertext. decrypt reads the first five
 * bytes as a prefix and tries each entry listed for that prefix on the remaining bytes. It then
 * tries each entry listed under the empty prefix on the whole input. Both monitor fields end up
 * holding MonitorDefaults.noOp whatever the keyset contains, so the monitor calls in the two
 * methods have no effect shown here.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public final class AeadKeysetWrapper implements BlockCipher {
   public final Context2 keyset;
   public final ObjectFactory encryptMonitor;
   public final ObjectFactory decryptMonitor;

   public AeadKeysetWrapper(Context2 keyset) {
      ObjectFactory monitor = MonitorDefaults.noOp;
      this.keyset = keyset;
      if (!((KeyCollection) keyset.annotations).entries.isEmpty()) {
         MonitoringContext context = (MonitoringContext) MonitoringContexts.holder.ref.get();
         MonitoringContext context2 = context == null ? MonitoringContexts.fallback : context;
         MonitorDefaults.keysetInfo(keyset);
         context2.getClass();
      }
      this.encryptMonitor = monitor;
      this.decryptMonitor = monitor;
   }

   @Override
   public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
      ObjectFactory monitor = this.encryptMonitor;
      KeyEntry primary = (KeyEntry) this.keyset.primary;
      try {
         // Output is the primary key's prefix followed by its ciphertext
         byte[] prefix = primary.prefix;
         // A null prefix is passed on as null; otherwise a copy is joined, so the entry's own
         // prefix array is never handed to the concatenation.
         byte[] result = CompatUtils.concatByteArrays(prefix == null ? null : Arrays.copyOf(prefix, prefix.length), ((BlockCipher) primary.primitive).encrypt(plaintext, associatedData));
         int keyId = primary.keyId;
         monitor.getClass();
         return result;
      } catch (GeneralSecurityException e) {
         monitor.getClass();
         throw e;
      }
   }

   @Override
   public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) {
      int length = ciphertext.length;
      Context2 keyset = this.keyset;
      ObjectFactory monitor = this.decryptMonitor;
      // Requires at least one byte after the prefix; an input of five bytes or fewer goes straight
      // to the empty-prefix entries.
      if (length > 5) {
         // The first five bytes identify the key
         byte[] prefix = Arrays.copyOf(ciphertext, 5);
         byte[] rest = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
         for (KeyEntry entry : (List<KeyEntry>) keyset.entriesFor(prefix)) {
            try {
               byte[] result = ((BlockCipher) entry.primitive).decrypt(rest, associatedData);
               monitor.getClass();
               return result;
            } catch (GeneralSecurityException e) {
               // A failure is only logged, so the next entry with the same prefix, and then the
               // empty-prefix entries, still get a try.
               ProviderFactory.LOGGER.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
            }
         }
      }
      // Entries under the empty prefix receive the full input, including any first five bytes that
      // matched no working key above.
      for (KeyEntry entry : (List<KeyEntry>) keyset.entriesFor(ParcelUtils.EMPTY_BYTES)) {
         try {
            byte[] result = ((BlockCipher) entry.primitive).decrypt(ciphertext, associatedData);
            monitor.getClass();
            return result;
         } catch (GeneralSecurityException e) {
            // Try the next key.
         }
      }
      monitor.getClass();
      SecurityErrors.fail("decryption failed");
      return null;
   }
}
