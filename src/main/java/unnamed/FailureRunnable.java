package unnamed;

public final class FailureRunnable implements Runnable {
   public final int kind;
   public final Callback owner;

   public FailureRunnable(Callback owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Callback owner = this.owner;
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
