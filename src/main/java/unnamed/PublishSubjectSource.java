/*
 * Subscribes observers to a shared SubjectState held in an AtomicReference; the state is created
 * on first use and created afresh after remove clears it. Subscription lists are immutable arrays
 * swapped by compare-and-set, so concurrent subscribers retry instead of locking. A terminated
 * state replays its error or completion to late subscribers.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubjectSource extends SubjectBase {
    public final SourceObservable source;

    public final AtomicReference<SubjectState> observers;

    public PublishSubjectSource(SourceObservable source) {
        this.source = source;
        observers = new AtomicReference<>();
    }

    @Override
    public final void subscribeActual(ObserverEmitter observer) {
        ObserverEmitter emitter = observer;
        SubjectState newSubjectState;

        AtomicReference<SubjectState> subjectState = observers;

        // Reuse the current state or install a fresh one.
        while (true) {
            SubjectState currentSubjectState = subjectState.get();
            if (currentSubjectState != null) {
                newSubjectState = currentSubjectState;
                break;
            }
            SubjectState created = new SubjectState(subjectState);
            // If another thread installed a state first, the CAS fails and the loop rereads and
            // adopts that state, so all subscribers share one.
            if (subjectState.compareAndSet(currentSubjectState, created)) {
                newSubjectState = created;
                break;
            }
        }

        SubjectSubscription subscription = new SubjectSubscription(emitter, newSubjectState);

        // onSubscribe runs before the subscription is published, so the observer can dispose it
        // before it joins the array.
        emitter.onSubscribe(subscription);

        // Append the subscription unless the state has already terminated.
        while (true) {
            SubjectSubscription[] current = newSubjectState.get();
            if (current == SubjectState.TERMINATED) {
                Throwable ex = newSubjectState.error;
                if (ex != null) {
                    emitter.onError(ex);
                } else {
                    emitter.onComplete();
                }
                return;
            }
            int n = current.length;

            // Copy-on-write append: an array of 2 becomes a new array of 3 with the subscription
            // at index 2. A failed CAS repeats the append with the fresh array.
            SubjectSubscription[] updated = new SubjectSubscription[n + 1];
            System.arraycopy(current, 0, updated, 0, n);
            updated[n] = subscription;

            if (newSubjectState.compareAndSet(current, updated)) {
                // A dispose that ran during the append could not remove an entry not yet in the
                // array, so it is taken out here.
                if (subscription.isDisposed()) {
                    newSubjectState.remove(subscription);
                }
                break;
            }
        }
    }

    // Clears the shared state only while it is still the given one.
    public final void remove(DisposableHandle subscription) {
        // The handle is the state itself. The loop retries only while the reference still holds
        // that state, and stops once another thread has cleared or replaced it.
        SubjectState state = (SubjectState) subscription;
        AtomicReference<SubjectState> observers;
        do {
            observers = this.observers;
            if (observers.compareAndSet(state, null)) {
                return;
            }
        } while (observers.get() == state);
    }
}
