/*
 * Runnable that reports a failure to its CloudSync result owner. Both branches of the switch call
 * owner.onFail(), so a run makes exactly one call whatever the kind is.
 */
package unnamed;

import com.cyvatro.android.sync.CloudSync;

public final class FailureRunnable implements Runnable {
   public final int kind;
   public final CloudSync.CloudSyncResult owner;

   public FailureRunnable(CloudSync.CloudSyncResult owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      CloudSync.CloudSyncResult owner = this.owner;
      switch(kind) {
      case 0:
         owner.onFail();
         return;
      default:
         owner.onFail();
         return;
      }
   }
}
