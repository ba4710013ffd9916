package unnamed;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.ArrayList;
import kotlin.Unit;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.functions.Functions;
import com.jakewharton.rxrelay2.BehaviorRelay;

public final class SubjectHolder implements Converter {
    /**
     * The list starts with one DefaultListener. convert appends to it.
     */
    public final ArrayList listeners = ArrayUtils.arrayListOf(new Object[]{new DefaultListener()});
    public final BehaviorRelay subject;

    public SubjectHolder() {
        this.subject = BehaviorRelay.createDefault(Unit.INSTANCE);
    }

    @Override
    public final Disposable convert(Object obj) {
        // The listener is added before the subject emits, so anything reacting to the Unit already
        // sees it. The returned handle wraps a runnable bound to this holder and obj.
        this.listeners.add(obj);
        this.subject.accept(Unit.INSTANCE);
        int i = 19;
        MainThreadRunnable mainThreadRunnable = new MainThreadRunnable(i, this, obj);
        return Disposables.fromRunnable(mainThreadRunnable);
    }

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
            ParcelUtils.verifyPositive(bufferSize, "bufferSize");
            BaseObservable source;
            // A TaskCallable source is read at once. A null value gives an empty stream, otherwise
            // a single-value source.
            if ((Object) processorListener instanceof TaskCallable) {
                Object objCall = ((TaskCallable) (Object) processorListener).call();
                source = objCall == null ? EmptyObservable.INSTANCE : new SharedSource(objCall, callbackDispatcher2, 1);
            } else {
                source = new MappedObservable(processorListener, callbackDispatcher2, bufferSize, 1);
            }
            ConsumerSingleObserver observer = new ConsumerSingleObserver(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
            source.subscribe(observer);
            return observer;
        } catch (Throwable th) {
            // Any throwable, checked or not, is rethrown unchanged.
            throw rethrow(th);
        }
    }

    // Rethrows the throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
