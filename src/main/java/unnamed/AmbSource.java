/*
 * Subscribes one observer to an array of sources through a single CombineLatestCoordinator. The
 * coordinator serves as the downstream's Disposable, and each source gets the inner subscriber at
 * its own index. An empty array completes at once.
 */
package unnamed;

public final class AmbSource extends Observable {

    public final Observable[] sources;

    public final TypedHolder2 errorMode;

    public final int prefetch;

    public AmbSource(Observable[] sources, TypedHolder2 errorMode, int prefetch) {
        this.sources = sources;
        this.errorMode = errorMode;
        this.prefetch = prefetch;
    }

    @Override
    public final void subscribeActual(Observer s) {
        Observable[] srcs = sources;
        int count = srcs.length;
        // With no sources nothing can ever emit, so the observer gets an EmptyDisposable and then
        // onComplete, keeping the onSubscribe-first order.
        if (count == 0) {
            s.onSubscribe(EmptyDisposable.INSTANCE);
            s.onComplete();
            return;
        }

        CombineLatestCoordinator coordinator = new CombineLatestCoordinator(s, errorMode, count, prefetch);
        ZipInnerSubscriber[] subscribers = coordinator.subscribers;
        int subscriberCount = subscribers.length;

        // The coordinator goes downstream before any source is subscribed, so a source that emits
        // or fails synchronously already has a subscribed downstream. The loop below stops as soon
        // as the coordinator is done or cancelled, and the later sources are then never
        // subscribed.
        coordinator.downstream.onSubscribe(coordinator);

        for (int i = 0; i < subscriberCount; i++) {
            if (coordinator.done || coordinator.cancelled) {
                break;
            }

            srcs[i].subscribe(subscribers[i]);
        }
    }
}
