package unnamed;

import com.selvalix.spdb.iface.SpdbRetValException;

/**
 * An unchecked wrapper that carries the login item alongside the cause.
 */
public final class SpdbExceptionWrapper extends RuntimeException {
   public final LoginItem info;
   public final SpdbRetValException cause;

   public SpdbExceptionWrapper(LoginItem info, SpdbRetValException cause) {
      super(cause);
      this.info = info;
      this.cause = cause;
   }
}
