/*
 * Holds a remote IBinder and returns it from asBinder; that is null until remote is set.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy implements NotificationSideChannel {
   public IBinder remote;

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }
}
