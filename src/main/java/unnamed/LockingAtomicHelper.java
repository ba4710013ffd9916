/*
 * Performs compare-and-set on the listeners, value and waiters fields of a FeatureFlags2 by
 * locking that object, and sets Node fields with plain writes. Each canApply method swaps its
 * field only if it still holds the exact expected reference, then reports whether the swap
 * happened.
 */
package unnamed;

/**
 * Implementation using synchronization
 */
public final class LockingAtomicHelper extends OverlapChecker {
  @Override
  public final void onPrepare(Node thread, Node prev) {
    thread.next = prev;
  }

  @Override
  public final void onAbort(Node newThread, Thread writers) {
    newThread.thread = writers;
  }

  @Override
  public final boolean canApplyRects(FeatureFlags2 list, Waiter3 cmp, Waiter3 val) {
    synchronized (list) {
      if (list.listeners == cmp) {
        list.listeners = val;
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean canApplyObjects(FeatureFlags2 list, Object cmp, Object val) {
    synchronized (list) {
      if (list.value == cmp) {
        list.value = val;
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean canApplyEdges(FeatureFlags2 list, Node cmp, Node val) {
    synchronized (list) {
      if (list.waiters == cmp) {
        list.waiters = val;
        return true;
      }
    }
    return false;
  }
}
