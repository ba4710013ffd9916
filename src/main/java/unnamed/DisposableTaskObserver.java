/*
 * Subscribes a CompletionSource when run and forwards its completion or error straight to a
 * downstream observer. The object itself, as an AtomicReference, holds the upstream disposable
 * that onSubscribe sets once. Disposing clears both that reference and the separate ResourceSet.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableTaskObserver extends AtomicReference implements CompletionObserver, DisposableResource, Runnable {
   private static final long serialVersionUID = 7000911171163930287L;
   public final CompletionObserver downstream;
   public final CompletionSource source;
   public final ResourceSet resources;

   public DisposableTaskObserver(CompletionObserver downstream, CompletionSource source) {
      this.downstream = downstream;
      this.source = source;
      this.resources = new ResourceSet();
   }

   @Override
   public final void onSubscribe(DisposableResource disposable) {
      DisposableResources.setOnce(this, disposable);
   }

   @Override
   public final void dispose() {
      DisposableResources.dispose(this);
      ResourceSet resources = this.resources;
      DisposableResources.dispose(resources);
   }

   @Override
   public final boolean isDisposed() {
      // Reports only the state of the held upstream reference; the ResourceSet plays no part here.
      return DisposableResources.isDisposed((DisposableResource) get());
   }

   @Override
   public final void onComplete() {
      this.downstream.onComplete();
   }

   @Override
   public final void onError(Throwable error) {
      this.downstream.onError(error);
   }

   @Override
   public final void run() {
      // Whatever thread calls run performs the subscription, with this object as the observer that
      // receives the callbacks.
      this.source.subscribe(this);
   }
}
