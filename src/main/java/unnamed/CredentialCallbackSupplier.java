/*
 * Defers one of three restore-credential operations until invoke() runs, passing the stored
 * executor, callback and request unchanged to the handler that kind selects.
 */
package unnamed;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.blockstore.getrestorecredential.CredentialProviderGetRestoreCredentialController;

import java.util.concurrent.Executor;

public final class CredentialCallbackSupplier implements Provider4 {
   /**
    * Selects the handler in invoke(): 0 for the create-restore-credential controller, 1 for the
    * get-restore-credential controller, and any other value for the Play Services implementation.
    */
   public final int kind;
   public final CredentialManagerCallback callback;
   public final Executor executor;
   public final Holder request;

   public CredentialCallbackSupplier(Executor executor, CredentialManagerCallback callback, Holder request, int kind) {
      this.kind = kind;
      this.executor = executor;
      this.callback = callback;
      this.request = request;
   }

   @Override
   public final Object invoke() {
      Holder request = this.request;
      CredentialManagerCallback callback = this.callback;
      Executor executor = this.executor;
      // The chosen handler's return value becomes invoke()'s result; the fields are only read, so
      // repeated calls repeat the same call.
      switch (this.kind) {
         case 0:
            return CredentialProviderCreateRestoreCredentialController.j(executor, callback, request);
         case 1:
            return CredentialProviderGetRestoreCredentialController.f(executor, callback, request);
         default:
            return CredentialProviderPlayServicesImpl.$r8$lambda$_y5WH3MEXM44F4UiflADvlnUoCA(executor, callback, request);
      }
   }
}
