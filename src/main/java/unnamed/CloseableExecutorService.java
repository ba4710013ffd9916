/*
 * Wraps a ThreadPoolExecutor and forwards each ExecutorService call to it unchanged, adding
 * close() so the pool can sit in a try-with-resources block. close() first asks for an orderly
 * shutdown. It then blocks in a loop of day-long awaitTermination calls until the pool reports
 * termination. The first interrupt while waiting escalates to shutdownNow, and the thread's
 * interrupt flag is set again once waiting ends.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Class CloseableExecutorService -- ExecutorService delegating to a ThreadPoolExecutor that can be closed.
 */
public final class CloseableExecutorService implements ExecutorService, AutoCloseable
{
   public static volatile int threadCount;

   /**
    * Delegate for every call; assigned once in the constructor and never replaced.
    */
   public final ThreadPoolExecutor executor;

   @Override
   public final boolean awaitTermination( long timeout, TimeUnit unit )
            throws InterruptedException
   {
      return executor.awaitTermination( timeout, unit );
   }

   @Override
   public final void close()
   {
      final ThreadPoolExecutor localExecutor = executor;

      // Returns at once for a pool that has already terminated, so closing twice does not block or
      // shut down again.
      if( ( ExecutorService )this == ForkJoinPool.commonPool() || localExecutor.isTerminated() )
         return;

      boolean isTerminated = false;
      boolean wasInterrupted = false;

      // Stops new submissions but lets running and queued tasks finish.
      shutdown();

      // Waits until termination; a first interrupt forces shutdownNow and is restored afterwards.
      while( !isTerminated )
      {
         try
         {
            // The one-day timeout only bounds each wait; the loop repeats until termination, so
            // close() can block indefinitely.
            isTerminated = localExecutor.awaitTermination( 1, TimeUnit.DAYS );
         }
         catch( final InterruptedException e )
         {
            // Only the first interrupt calls shutdownNow; later interrupts are swallowed and the
            // loop keeps waiting.
            if( !wasInterrupted )
            {
               shutdownNow();
               wasInterrupted = true;
            }
         }
      }

      // Restores the interrupt status swallowed above so the caller can still see that an
      // interrupt arrived.
      if( wasInterrupted )
         Thread.currentThread().interrupt();
   }

   @Override
   public final void execute( Runnable command )
   {
      executor.execute( command );
   }

   @Override
   public final List invokeAll( Collection tasks ) throws InterruptedException
   {
      return executor.invokeAll( tasks );
   }

   @Override
   public final List invokeAll(
            Collection tasks,
            long timeout,
            TimeUnit unit )
            throws InterruptedException
   {
      return executor.invokeAll( tasks, timeout, unit );
   }

   @Override
   public final Object invokeAny( Collection tasks )
            throws InterruptedException, ExecutionException
   {
      return executor.invokeAny( tasks );
   }

   @Override
   public final Object invokeAny( Collection tasks, long timeout, TimeUnit unit )
            throws InterruptedException, ExecutionException, TimeoutException
   {
      return executor.invokeAny( tasks, timeout, unit );
   }

   @Override
   public final boolean isShutdown()
   {
      return executor.isShutdown();
   }

   @Override
   public final boolean isTerminated()
   {
      return executor.isTerminated();
   }

   @Override
   public final void shutdown()
   {
      executor.shutdown();
   }

   @Override
   public final List shutdownNow()
   {
      return executor.shutdownNow();
   }

   @Override
   public final Future<?> submit( Runnable task )
   {
      return executor.submit( task );
   }

   @Override
   public final Future submit( Runnable task, Object result )
   {
      return executor.submit( task, result );
   }

   @Override
   public final Future submit( Callable task )
   {
      return executor.submit( task );
   }

   @Override
   public final String toString()
   {
      return executor.toString();
   }

   /**
    * close() shuts this pool down, so the caller should not keep using the same executor
    * elsewhere.
    */
   public CloseableExecutorService( ThreadPoolExecutor threadPoolExecutor )
   {
      executor = threadPoolExecutor;
   }
}
