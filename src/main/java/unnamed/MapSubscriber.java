/*
 * Maps each value arriving from upstream through a mapper before passing it downstream. It rejects
 * null results and turns mapper failures into a cancelled upstream plus an error. The done flag
 * lets only the first terminal signal reach downstream. When upstream also exposes a queue, poll,
 * isEmpty and clear delegate to it, and poll maps each polled value.
 */
package unnamed;

public final class MapSubscriber implements QueueSubscriber, ViewStyleMarker {
    public final MapSubscriber downstream;
    public final Transformer mapper;

    public QueueSubscriber queue;

    public boolean done;

    public UpstreamHandle upstream;

    public MapSubscriber(MapSubscriber downstream, SearchBarTransitionAdapter mapper) {
        this.downstream = downstream;
        this.mapper = mapper;
    }

    @Override
    public void onSubscribe(UpstreamHandle subscription) {
        // Upstream and queue are stored only when SubscriptionChecks.validate accepts the new
        // subscription.
        if (SubscriptionChecks.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            if (subscription instanceof QueueSubscriber) {
                this.queue = (QueueSubscriber) subscription;
            }

            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(Object value) {
        if (done) {
            return;
        }

        Object v;

        try {
            // A throwing mapper or a null result cancels upstream and ends the stream with that
            // error, so no further values are mapped.
            v = mapper.apply(value);

            ParcelUtils.checkNotNullWithMessage(v, "The mapper function returned a null value.");
        } catch (Throwable ex) {
            io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
            upstream.cancel();
            onError(ex);
            return;
        }

        downstream.onNext(v);
    }

    @Override
    public void onError(Throwable throwable) {
        if (done) {
            // A second error cannot reach downstream after termination and goes to the global
            // RxJavaPlugins handler instead.
            io.reactivex.plugins.RxJavaPlugins.onError(throwable);
            return;
        }
        done = true;
        downstream.onError(throwable);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    @Override
    public boolean offer(Object e) {
        // Values enter only from upstream, so pushing into this queue is rejected.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public Object poll() {
        Object v = queue.poll();
        // A null from the queue means it is empty and is returned unmapped; mapper exceptions here
        // propagate to the caller.
        if (v != null) {
            Object u = mapper.apply(v);
            ParcelUtils.checkNotNullWithMessage(u, "The mapper function returned a null value.");

            return u;
        }
        return null;
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    @Override
    public void clear() {
        queue.clear();
    }
}
