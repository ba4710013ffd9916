/*
 * Holds a BehaviorRelay seeded with Unit and wires it through a chain of the app's own stage
 * classes. The chain ends in a ConsumerSingleObserver, which is subscribed and returned. Any
 * exception, checked ones included, leaves through rethrow unchanged.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.functions.Functions;
import com.jakewharton.rxrelay2.BehaviorRelay;

/**
 * The member that the shrinker merged into SubjectHolder and that nothing in the tree calls: the
 * subject mapped and switch-mapped into a subscription (RxJava's map and switchMap inlined through
 * renamed copies). It needs renamed library copies that are not in the tree and stands aside from
 * SubjectHolder here.
 */
public final class SubjectHolderUncalled {
    /**
     * Seeded with Unit, so a subscriber receives a value as soon as it subscribes.
     */
    public final BehaviorRelay subject = BehaviorRelay.createDefault(kotlin.Unit.INSTANCE);

    public final ConsumerSingleObserver toObservable(ComponentAdapter componentAdapter) {
        try {
            DispatchLambda dispatchLambda = new DispatchLambda(this, 6);
            MultiActionHandler multiActionHandler = new MultiActionHandler(dispatchLambda, 5);
            // Throws NullPointerException here if subject is null.
            this.subject.getClass();
            ProcessorListener processorListener = new ProcessorListener(this.subject, multiActionHandler, 1);
            DispatchLambda adapterLambda = new DispatchLambda(componentAdapter, 1);
            CallbackDispatcher2 callbackDispatcher2 = new CallbackDispatcher2(adapterLambda, 26);
            int bufferSize = Observable.BUFFER_SIZE;
            // Rejects a non-positive buffer size before it reaches MappedObservable.
            ParcelUtils.verifyPositive(bufferSize, "bufferSize");
            BaseObservable source;
            // A TaskCallable source is read at once. A null value gives an empty stream, otherwise
            // a single-value source.
            if ((Object) processorListener instanceof TaskCallable) {
                Object objCall = ((TaskCallable) (Object) processorListener).call();
                // The call result is read once, at build time, not per subscriber.
                source = objCall == null ? EmptyObservable.INSTANCE : new SharedSource(objCall, callbackDispatcher2, 1);
            } else {
                source = new MappedObservable(processorListener, callbackDispatcher2, bufferSize, 1);
            }
            // Both handlers ignore values, and errors go to Functions.ON_ERROR_MISSING.
            ConsumerSingleObserver observer = new ConsumerSingleObserver(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
            source.subscribe(observer);
            // The caller owns this observer and can dispose it to end the subscription.
            return observer;
        } catch (Throwable th) {
            // Any throwable, checked or not, is rethrown unchanged.
            throw rethrow(th);
        }
    }

    // Rethrows the throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave without a throws clause. The
        // RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
