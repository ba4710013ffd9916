/*
 * Relays FingerprintManager callbacks to the WeakAuthCallback found through holder.value. Errors
 * pass straight through. Failures and help strings are queued on the FingerprintFragment that the
 * callback refers to weakly, but only while that fragment still exists; failures also require the
 * fragment to be listening. On success, the platform crypto object is converted into a
 * CryptoHandle and passed on to the same callback.
 */
package unnamed;

import android.hardware.fingerprint.FingerprintManager;

import java.lang.ref.Reference;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
   public final TaggedWrapper holder;

   public FingerprintAuthCallback(TaggedWrapper holder) {
      this.holder = holder;
   }

   @Override
   public final void onAuthenticationError(int errorCode, CharSequence errString) {
      ((WeakAuthCallback) ((MenuItemBinding) this.holder.value).callback).onAuthenticationError(errorCode, errString);
   }

   @Override
   public final void onAuthenticationFailed() {
      Reference ownerRef = ((WeakAuthCallback) ((MenuItemBinding) this.holder.value).callback).ownerRef;
      if (ownerRef.get() != null && ((FingerprintFragment) ownerRef.get()).listening) {
         FingerprintFragment fragment = (FingerprintFragment) ownerRef.get();
         // Each message group is created on first use and then reused for later messages.
         if (fragment.failureMessages == null) {
            fragment.failureMessages = new ActivationGroup();
         }
         // A failure carries no text, so Boolean.TRUE is queued as its marker.
         FingerprintFragment.addMessage(fragment.failureMessages, Boolean.TRUE);
      }
   }

   @Override
   public final void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
      Reference ownerRef = ((WeakAuthCallback) ((MenuItemBinding) this.holder.value).callback).ownerRef;
      if (ownerRef.get() != null) {
         FingerprintFragment fragment = (FingerprintFragment) ownerRef.get();
         if (fragment.helpMessages == null) {
            fragment.helpMessages = new ActivationGroup();
         }
         FingerprintFragment.addMessage(fragment.helpMessages, helpString);
      }
   }

   @Override
   public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
      FingerprintManager.CryptoObject cryptoObject = result.getCryptoObject();
      CryptoHandle handle = null;
      Context2 crypto;
      // The first non-null of cipher, signature and mac is kept, in that order; without a crypto
      // object, crypto stays null.
      if (cryptoObject != null) {
         if (cryptoObject.getCipher() != null) {
            crypto = new Context2(cryptoObject.getCipher());
         } else if (cryptoObject.getSignature() != null) {
            crypto = new Context2(cryptoObject.getSignature());
         } else if (cryptoObject.getMac() != null) {
            crypto = new Context2(cryptoObject.getMac());
         } else {
            crypto = null;
         }
      } else {
         crypto = null;
      }
      TaggedWrapper holder = this.holder;
      // The same cipher-signature-mac priority is applied again when the handle is built, so the
      // handle wraps the object chosen above.
      if (crypto != null) {
         Cipher cipher = (Cipher) crypto.cipher;
         if (cipher != null) {
            handle = new CryptoHandle(cipher);
         } else {
            Signature signature = (Signature) crypto.signature;
            if (signature != null) {
               handle = new CryptoHandle(signature);
            } else {
               Mac mac = (Mac) crypto.mac;
               if (mac != null) {
                  handle = new CryptoHandle(mac);
               }
            }
         }
      }
      // The success is delivered even when handle is null, which happens for an authentication
      // without a crypto object.
      AuthSuccessResult authResult = new AuthSuccessResult(handle, 2);
      ((WeakAuthCallback) ((MenuItemBinding) holder.value).callback).onAuthenticationSucceeded(authResult);
   }
}
