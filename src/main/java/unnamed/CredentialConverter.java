/*
 * Converts one credential-provider object into another form. The kind fixed at construction picks
 * which helper does the conversion, so one class can act as five different mapping functions.
 */
package unnamed;

import android.credentials.CredentialOption;
import android.service.credentials.Action;
import android.service.credentials.CreateEntry;
import android.service.credentials.CredentialEntry;

import androidx.credentials.provider.PendingIntentHandler;
import androidx.credentials.provider.utils.BeginCreateCredentialUtil;
import androidx.credentials.provider.utils.BeginGetCredentialUtil;

public final class CredentialConverter implements Mapper {
   /**
    * Only 0 through 3 pick a specific helper in invoke; any other value, negative ones included,
    * falls to the default branch.
    */
   public final int kind;

   public CredentialConverter(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object value) {
      // The value must be the type that the chosen branch casts to. For example, kind 2 given an
      // Action throws ClassCastException before any helper runs.
      switch(this.kind) {
      case 0:
         return BeginCreateCredentialUtil.Companion.b((CreateEntry)value);
      case 1:
         return BeginGetCredentialUtil.Companion.g((Action)value);
      case 2:
         return BeginGetCredentialUtil.Companion.o((CredentialEntry)value);
      case 3:
         return BeginGetCredentialUtil.Companion.l((Action)value);
      default:
         return PendingIntentHandler.Api34Impl.Companion.a((CredentialOption)value);
      }
   }
}
