/*
 * Broadcasts adapter change events to each observer in the list inherited from
 * android.database.Observable. Every dispatch method casts each entry to AdapterObserver, so only
 * observers of that type may be registered, or a ClassCastException is thrown during dispatch.
 */
package unnamed;

import android.database.Observable;

public final class AdapterObservable extends Observable {

    public final boolean hasActiveObservers() {
        // mObservers is the protected list kept by the base Observable, so this is true as soon as
        // one observer is registered.
        return !this.mObservers.isEmpty();
    }

    public final void dispatchChanged() {
        // Walking from the last index down to 0 means an observer that unregisters itself during
        // its callback only shifts entries already visited, so no observer is skipped; the same
        // order holds in every dispatch method below.
        for (int i = this.mObservers.size() - 1; i >= 0; --i) {
            ((AdapterObserver) this.mObservers.get(i)).onChanged();
        }
    }

    public final void dispatchItemRangeChanged(final int positionStart, final int itemCount) {
        for (int i = this.mObservers.size() - 1; i >= 0; --i) {
            ((AdapterObserver) this.mObservers.get(i)).onItemRangeChanged(positionStart, itemCount);
        }
    }

    public final void dispatchItemRangeChangedWithPayload(final int positionStart, final int itemCount, final Object payload) {
        for (int i = this.mObservers.size() - 1; i >= 0; --i) {
            ((AdapterObserver) this.mObservers.get(i)).onItemRangeChangedWithPayload(positionStart, itemCount, payload);
        }
    }

    public final void dispatchItemRangeInserted(final int positionStart, final int itemCount) {
        for (int i = this.mObservers.size() - 1; i >= 0; --i) {
            ((AdapterObserver) this.mObservers.get(i)).onItemRangeInserted(positionStart, itemCount);
        }
    }

    public final void dispatchItemRangeRemoved(final int positionStart, final int itemCount) {
        for (int i = this.mObservers.size() - 1; i >= 0; --i) {
            ((AdapterObserver) this.mObservers.get(i)).onItemRangeRemoved(positionStart, itemCount);
        }
    }
}
