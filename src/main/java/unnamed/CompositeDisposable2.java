/*
 * Thread-safe container of DisposableHandle objects that are disposed together. A volatile
 * disposed flag gives a lock-free fast path and is re-checked under this object's monitor before
 * the lazily created list is touched. After dispose, add disposes its argument at once and remove
 * returns false. Errors thrown while disposing members are collected and rethrown after every
 * member has been tried.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable2 implements DisposableHandle, DisposableContainer {

    /**
     * Set once, inside the lock, and never cleared.
     */
    public volatile boolean disposed;

    /**
     * Null until the first successful add, and null again after dispose.
     */
    public LinkedList disposables;

    @Override
    public final boolean add(DisposableHandle obj) {
        if (!this.disposed) {
            synchronized (this) {
                // This second check under the lock catches a dispose that won the race after the
                // first check.
                if (!this.disposed) {
                    LinkedList linkedList = this.disposables;
                    if (linkedList == null) {
                        linkedList = new LinkedList();
                        this.disposables = linkedList;
                    }
                    linkedList.add(obj);
                    return true;
                }
            }
        }

        // Reached when the container is already disposed: the handle is disposed at once, and
        // false tells the caller it was not kept.
        obj.dispose();
        return false;
    }

    @Override
    public final boolean tryRemove(DisposableHandle obj) {
        // Disposes the handle only when it was actually held here.
        if (!remove(obj)) {
            return false;
        }
        obj.dispose();
        return true;
    }

    @Override
    public final boolean remove(DisposableHandle obj) {
        if (this.disposed) {
            return false;
        }


        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            LinkedList linkedList = this.disposables;
            if (linkedList == null) {
                return false;
            }
            return linkedList.remove(obj);
        }

    }


    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }


    @Override
    public final void dispose() {
        List<DisposableHandle> list;
        if (this.disposed) {
            return;
        }

        synchronized (this) {
            if (this.disposed) {
                return;
            }


            // The flag and the list are swapped under the lock, but members are disposed outside
            // it, so their dispose code never runs while this monitor is held.
            this.disposed = true;
            list = this.disposables;
            this.disposables = null;

        }
        List errors = null;

        if (list != null) {
            ArrayList arrayList = null;
            for (DisposableHandle obj : list) {
                try {
                    obj.dispose();
                } catch (Throwable th) {
                    // Fatal errors propagate at once through throwIfFatal; others are collected so
                    // the remaining members still get disposed.
                    io.reactivex.exceptions.Exceptions.throwIfFatal(th);
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                    arrayList.add(th);
                }
            }
            errors = arrayList;
        }
        if (errors != null) {
            // A single error is rethrown through ThrowableUtils.propagate; two or more are wrapped
            // in a MultipleErrorsException.
            if (errors.size() == 1) {
                throw ThrowableUtils.propagate((Throwable) errors.get(0));
            }
            throw new MultipleErrorsException(errors);
        }

    }

}
