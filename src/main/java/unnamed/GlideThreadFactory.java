/*
 * Creates threads in one of three forms chosen by kind.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class GlideThreadFactory implements ThreadFactory {
   public final int kind;

   public GlideThreadFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      switch (this.kind) {
         case 0:
            // Kind 0 wraps the runnable in PriorityRunnable on a thread named
            // glide-active-resources; kind 1 gets a WorkerThread and any other kind a PoolThread.
            return new Thread(new PriorityRunnable(runnable, 0), "glide-active-resources");
         case 1:
            return new WorkerThread(runnable);
         default:
            return new PoolThread(runnable);
      }
   }
}
