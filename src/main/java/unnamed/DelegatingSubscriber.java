/*
 * Adapts an EmissionSource into an RxJava Single by wrapping each subscribing observer in an
 * ObserverEmitter and passing it to the source.
 */
package unnamed;

import io.reactivex.SingleObserver;

public final class DelegatingSubscriber extends io.reactivex.Single {
    public final EmissionSource delegate;

    public DelegatingSubscriber(EmissionSource emissionSource) {
        this.delegate = emissionSource;
    }

    @Override
    public final void subscribeActual(SingleObserver singleObserver) {
        this.delegate.emitTo(new ObserverEmitter(singleObserver));
    }
}
