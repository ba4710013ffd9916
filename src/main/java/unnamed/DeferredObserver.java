/*
 * Holds the current upstream Disposable for a SharedSource and hands disposal back to that parent.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredObserver extends AtomicReference<Disposable>
  implements Runnable, MenuItemClickListener {

  private static final long serialVersionUID = -4552101107598366241L;

  public final SharedSource parent;

  public boolean active;
  public long emittedCount;
  public boolean done;


  public DeferredObserver(SharedSource parent) {
    this.parent = parent;
  }
  

  @Override
  public void accept(Object t) {
    Disposable upstream = (Disposable) t;
    // replace swaps in the new Disposable without disposing the previous one; under the parent's
    // lock, an active observer then removes that upstream from the parent's source.
    DisposableHelper.replace(this, upstream);
    synchronized (parent) {
      if (active) {
        ((PublishSubjectSource) parent.source).remove(upstream);
      }
    }
  }

  @Override
  public void run() {
    parent.tryDisposeInner(this);
  }
}
