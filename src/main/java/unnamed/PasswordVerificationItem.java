/*
 * Record pairing an account login and a credential with the time it was added and the time it was
 * last verified. Only lastVerificationTime can change after construction. equals, hashCode and
 * toString use all four fields, so changing lastVerificationTime changes equality and hash. An
 * instance must not have it changed while it is stored as a hash key.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountLogin;
import com.cyvatro.android.spph.api.ifc.Credential;
import kotlin.jvm.internal.Intrinsics;

public final class PasswordVerificationItem {
   public final AccountLogin accountLogin;
   public final Credential credential;
   public final long addedTime;
   public long lastVerificationTime;

   public PasswordVerificationItem(AccountLogin accountLogin, Credential credential, long addedTime, long lastVerificationTime) {
      super();
      this.accountLogin = accountLogin;
      this.credential = credential;
      this.addedTime = addedTime;
      this.lastVerificationTime = lastVerificationTime;
   }

   /**
    * Shallow copy: the new item shares the same login and credential objects and takes both time
    * values as they are now.
    */
   public static PasswordVerificationItem copy(PasswordVerificationItem item) {
      return new PasswordVerificationItem(item.accountLogin, item.credential, item.addedTime, item.lastVerificationTime);
   }

   @Override
   public final boolean equals(Object o) {
      boolean result;
      if (this != o) {
         matched: {
            if (o instanceof PasswordVerificationItem) {
               PasswordVerificationItem other = (PasswordVerificationItem)o;
               // The login is compared with Kotlin's null-tolerant Intrinsics.areEqual, while the
               // credential uses its own equals. Both time values must match exactly.
               if (Intrinsics.areEqual(this.accountLogin, other.accountLogin) && this.credential.equals(other.credential) && this.addedTime == other.addedTime && this.lastVerificationTime == other.lastVerificationTime) {
                  break matched;
               }
            }

            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }

   @Override
   public final int hashCode() {
      // The four hashes are combined with the usual multiply-by-31 chain, in the same field order
      // that equals compares them.
      return ((this.accountLogin.hashCode() * 31 + this.credential.hashCode()) * 31 + Long.hashCode(this.addedTime)) * 31 + Long.hashCode(this.lastVerificationTime);
   }

   @Override
   public final String toString() {
      AccountLogin accountLogin = this.accountLogin;
      Credential credential = this.credential;
      long addedTime = this.addedTime;
      long lastVerificationTime = this.lastVerificationTime;
      StringBuilder builder = new StringBuilder("PasswordVerificationItem(accountLogin=");
      builder.append(accountLogin);
      builder.append(", credential=");
      builder.append(credential);
      builder.append(", addedTime=");
      builder.append(addedTime);
      builder.append(", lastVerificationTime=");
      builder.append(lastVerificationTime);
      builder.append(")");
      return builder.toString();
   }
}
