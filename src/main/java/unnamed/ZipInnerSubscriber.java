/*
 * Per-source observer for a combine-latest coordinator. Each value updates this source's slot in
 * the shared latest array, and once every slot is filled each update queues a copy of the array.
 * Slot and counter changes happen under the parent's lock, while drain runs after releasing it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ZipInnerSubscriber extends AtomicReference<Disposable> implements Observer {

  private static final long serialVersionUID = -4823716997131257941L;

  public final CombineLatestCoordinator parent;
  public final int index;

  public ZipInnerSubscriber(CombineLatestCoordinator parent, int index) {
    this.parent = parent;
    this.index = index;
  }

  @Override
  public void onSubscribe(Disposable d) {
    DisposableHelper.setOnce(this, d);
  }

  @Override
  public void onNext(Object t) {
    CombineLatestCoordinator parent = this.parent;
    int index = this.index;
    boolean emit;
    synchronized (parent) {
      Object[] latest = parent.latest;
      if (latest == null) {
        return;
      }
      Object previous = latest[index];
      int active = parent.active;
      if (previous == null) {
        active++;
        parent.active = active;
      }
      latest[index] = t;
      // Emit a snapshot once every source has produced a value
      if (active == latest.length) {
        // With 3 sources, values from the first two leave active at 2; the third makes it 3 and
        // every later value queues a snapshot. The clone keeps queued snapshots unchanged by later
        // writes.
        parent.queue.offer(latest.clone());
        emit = true;
      } else {
        emit = false;
      }
    }
    if (emit) {
      parent.drain();
    }
    }

  @Override
  public void onError(Throwable t) {
    CombineLatestCoordinator parent = this.parent;
    if (parent.errors.tryAddThrowable(t)) {
      parent.cancelSources();
      parent.drain();
      return;
    }
    CoreUtils.onError(t);
  }

  @Override
  public void onComplete() {
    CombineLatestCoordinator parent = this.parent;
    int index = this.index;
    boolean empty;
    synchronized (parent) {
      Object[] latest = parent.latest;
      if (latest == null) {
        return;
      }
      empty = latest[index] == null;
      // A source that completes without ever emitting ends everything, since no full row can form;
      // ++complete is skipped in that case.
      if (empty || ++parent.complete == latest.length) {
        parent.done = true;
      }
    }
    if (empty) {
      parent.cancelSources();
    }
    parent.drain();
  }
}
