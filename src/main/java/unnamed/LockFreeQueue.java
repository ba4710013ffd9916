/*
 * Queue built on a chain of LockFreeArray segments, with the current one kept in a volatile field.
 * addTask, removeFirst and close each retry on a fresh read whenever the current array can no
 * longer serve them, first installing its copy by compare-and-set. size reads the current array's
 * state word without locking.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class LockFreeQueue {

  public static final AtomicReferenceFieldUpdater UPDATER = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class, Object.class, "_cur$volatile");
  private volatile Object _cur$volatile = new LockFreeArray(8, false);

  public final boolean addTask(Runnable runnable) {
    while (true) {
      Object obj = _cur$volatile;
      int addLast = ((LockFreeArray) obj).addLast(runnable);
      // addLast result 0 means stored and 2 makes addTask return false. Result 1 moves on to the
      // next array, and any other value simply retries with a fresh read.
      if (addLast == 0) {
        return true;
      }
      if (addLast != 1) {
        if (addLast != 2) {
          continue;
        }
        return false;
      }
      // The current array is full: move on to its successor and retry
      LockFreeArray addedLast = ((LockFreeArray) obj).copy();
      while (true) {
        // The CAS loop ends once this thread installs the copy or sees that another thread already
        // replaced obj. Either way the outer loop then re-reads the current array.
        if (UPDATER.compareAndSet(this, obj, addedLast)) {
          break;
        }
        if (_cur$volatile != obj) {
          break;
        }
      }
    }
  }

  public final Object removeFirst() {
    while (true) {
      Object obj = _cur$volatile;
      Object removeFirst = ((LockFreeArray) obj).removeFirst();
      // Any value other than REMOVED is returned as is, null included. REMOVED means this array
      // can no longer serve removals, so the queue moves to its copy and tries again.
      if (removeFirst != LockFreeArray.REMOVED) {
        return removeFirst;
      }
      LockFreeArray addedLast = ((LockFreeArray) obj).copy();
      while (true) {
        if (UPDATER.compareAndSet(this, obj, addedLast)) {
          break;
        }
        if (_cur$volatile != obj) {
          break;
        }
      }
    }
  }

  public final void close() {
    while (true) {
      Object as = _cur$volatile;
      // close returns only after the current array reports closed, so it may install several
      // copies first.
      if (((LockFreeArray) as).isClosed()) {
        return;
      }
      LockFreeArray lockFreeArray = ((LockFreeArray) as).copy();
      while (true) {
        if (UPDATER.compareAndSet(this, as, lockFreeArray)) {
          break;
        }
        if (_cur$volatile != as) {
          break;
        }
      }
    }
  }

  public final int size() {
    LockFreeArray lockFreeArray = (LockFreeArray) _cur$volatile;
    lockFreeArray.getClass();
    // Reads the state word straight from the array without changing it, so the count is a
    // snapshot. Example: a tail of 1 after wrapping and a head of 0x3FFFFFFF give 1 - 1073741823,
    // and masking to 30 bits yields 2.
    long state = (long) LockFreeArray.STATE.get(lockFreeArray);
    // Tail index minus head index, both packed as 30-bit values in the state word
    return 0x3fffffff & (int) ((state & 0xfffffffc0000000L) >> 30) - (int) (0x3fffffffL & state);
  }
}
