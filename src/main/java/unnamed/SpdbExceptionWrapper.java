/*
 * An unchecked exception that carries an AccountLogin together with the SpdbRetValException, which
 * is also handed to super as the cause.
 */
package unnamed;

import com.cyvatro.android.model.acc.AccountLogin;
import com.selvalix.spdb.iface.SpdbRetValException;

public final class SpdbExceptionWrapper extends RuntimeException {
   public final AccountLogin info;
   public final SpdbRetValException cause;

   public SpdbExceptionWrapper(AccountLogin info, SpdbRetValException cause) {
      super(cause);
      this.info = info;
      this.cause = cause;
   }
}
