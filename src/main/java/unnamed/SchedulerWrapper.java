package unnamed;

/**
 * Wraps another {@link Scheduler}, delegating worker creation to it and emitting
 * each new worker's actions to the processor handed to the transformer.
 */
public final class SchedulerWrapper extends Scheduler implements Disposable {

    public static final DisposedDisposable threadFactory = new DisposedDisposable();

    public final AtomicDisposableObserver disposables;
    public final Scheduler scheduler;
    public final SerializedSubscriber subject;

    /**
     * Constructor to wrap the given scheduler.
     *
     * @param transformer  called with the processor of worker actions; the task it returns is subscribed to
     * @param scheduler the original scheduler to use for actual work execution
     */
    public SchedulerWrapper(Transformer transformer, Scheduler scheduler) {
        this.scheduler = scheduler;
        int bufferSize = BufferedSubscriber.BUFFER_SIZE;
        Subscriber buffer = new Subscriber(bufferSize);
        this.subject = new SerializedSubscriber(buffer);
        // The transformer runs once, here. Any failure is wrapped and thrown, so the wrapper is
        // never built half-initialized.
        try {
            CompletableTask result = (CompletableTask) transformer.apply(subject);
            // Throws NullPointerException if the transformer returns null.
            result.getClass();
            AtomicDisposableObserver observer = new AtomicDisposableObserver();
            result.subscribe(observer);
            disposables = observer;
        } catch (Throwable th) {
            throw ExceptionHelper.wrapOrThrow(th);
        }
    }

    @Override
    public final AbstractScheduler createWorker() {
        // Every worker gets a fresh delegate worker and its own processor. Its action stream is
        // pushed to subject before the worker is returned.
        AbstractScheduler worker = scheduler.createWorker();
        Subscriber unicastProcessor = new Subscriber(BufferedSubscriber.BUFFER_SIZE);
        SerializedSubscriber serialized = new SerializedSubscriber(unicastProcessor);
        WorkerActionMapper mapper = new WorkerActionMapper(worker, 3);
        WrappingObserver actions = new WrappingObserver(serialized, mapper);
        EmitterWorker emitterWorker = new EmitterWorker(serialized, worker);
        subject.onNext(actions);
        return emitterWorker;
    }

    @Override
    public final void dispose() {
        disposables.getClass();
        DisposableHelper.dispose(disposables);
    }

    @Override
    public final boolean isDisposed() {
        return disposables.isDisposed();
    }
}
