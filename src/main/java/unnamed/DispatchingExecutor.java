/*
 * Runs submitted tasks in one of two ways, set by the constructor: on a wrapped executor service,
 * or by posting them to a handler bound to the main looper.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class DispatchingExecutor implements Executor {
   /**
    * 0 means delegate is an Executor and 1 means it is an ImageLoadHandler; execute casts by this
    * value.
    */
   public final int mode;
   public final Object delegate;

   public DispatchingExecutor(ExecutorService delegate) {
      this.mode = 0;
      this.delegate = delegate;
   }

   public DispatchingExecutor() {
      this.mode = 1;
      ImageLoadHandler handler = new ImageLoadHandler(Looper.getMainLooper(), 3, false);
      Looper.getMainLooper();
      this.delegate = handler;
   }

   @Override
   public final void execute(Runnable runnable) {
      switch(this.mode) {
      // Tasks are wrapped in a ModeRunnable before being handed over; they are not submitted bare.
      case 0:
         ((Executor)this.delegate).execute(new ModeRunnable(runnable, 1));
         return;
      default:
         ((ImageLoadHandler)this.delegate).post(runnable);
      }
   }
}
