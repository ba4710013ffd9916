/*
 * A Runnable that dispatches on taskType over seven untyped slots, each cast to the type its
 * branch expects, so a caller must fill the slots in the order that branch uses. Type 0 asks a
 * wait-screen sequence to interact through a SequenceInteraction built from the slots. Any other
 * type finishes a permission request. In a PermissionRequestActivity it subscribes a 500 ms ticker
 * chain that stops when the status stream emits or completes, then observes that stream on the
 * main thread and hands the outcome to the granted or denied callbacks. Elsewhere it acts only
 * when a request is still pending, disposing both handles and running one callback.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import android.app.Activity;

import com.cyvatro.android.activity.PermissionRequestActivity;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.spc.api.ifc.SpcException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class TaskRunnable2 implements Runnable {

    /**
     * 0 selects the sequence branch; every other value selects the permission branch.
     */
    public final int taskType;
    public final Object source;
    public final Object target;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    public TaskRunnable2(Object source, Object target, Object third, Object fourth, Object fifth,
                         Object sixth, Object seventh, int taskType) {
        this.taskType = taskType;
        this.source = source;
        this.target = target;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                SequenceHost host = (SequenceHost) source;
                VaultOperationWithWaitScreen.Sequence sequence = (VaultOperationWithWaitScreen.Sequence) target;
                boolean[] flags = (boolean[]) third;
                Activity activity = (Activity) fourth;
                SequenceResultHandler resultHandler = (SequenceResultHandler) fifth;
                SpcException[] errors = (SpcException[]) sixth;
                int[] codes = (int[]) seventh;
                // The flag, error and code arrays are passed by reference, so anything
                // SequenceInteraction writes into them is visible to whoever built this task.
                sequence.interact(new SequenceInteraction(host, flags, activity, resultHandler, errors, codes));
                return;
            }

            default: {
                PermissionRequester requester = (PermissionRequester) source;
                PermissionStatus status = (PermissionStatus) target;
                PermissionCheck check = (PermissionCheck) third;
                Runnable onGranted = (Runnable) fourth;
                Runnable onDenied = (Runnable) fifth;
                Disposable confirmAuth = (Disposable) sixth;
                TaskHandle taskHandle = (TaskHandle) seventh;
                // The requester's pending-request reference is read only in the branch that does
                // not run the ticker chain.
                final AtomicReference pendingRequest = requester.pendingRequest;
                if (requester.host.activity instanceof PermissionRequestActivity) {
                    // The disposer bundles the requester with both handles, and the PinHandle
                    // wrapping it is handed to the final main-thread step.
                    final RequestDisposer disposer = new RequestDisposer(requester, confirmAuth, taskHandle, 4);
                    final PinHandle dis = new PinHandle(disposer);
                    final WorkScheduler scheduler = SchedulerPool.shared;
                    NullChecks.requireNonNull(TimeUnit.MILLISECONDS, "unit is null");
                    NullChecks.requireNonNull(scheduler, "scheduler is null");
                    // Both timer arguments are 500 ms, and Math.max keeps them from going
                    // negative.
                    final Observable timer = new TimerObservable(Math.max(0L, 500L), Math.max(0L, 500L), scheduler);
                    final CallbackDispatcher2 predicate = new CallbackDispatcher2(check, 20);
                    final Observable statusStream = status.completion;
                    NullChecks.requireNonNull(statusStream, "other is null");
                    final DebugLog filter = new DebugLog(0);
                    final CallbackDispatcher2 flatMapper = new CallbackDispatcher2(status, 21);
                    final ObjectFactory errorHandler = CloseUtils.errorHandler;
                    final CompletionAction completeAction = CloseUtils.completeAction;
                    // By RxJava's constructor order, flatMapper handles each item, errorHandler
                    // handles errors, completeAction handles completion and the subscription
                    // itself is ignored.
                    final LambdaObserver observer = new LambdaObserver(flatMapper, errorHandler, completeAction, Functions.emptyConsumer());

                    // NullPointerExceptions pass through; any other failure is reported and wrapped
                    try {
                        // The observer is wrapped, then chained through the filter, so every tick
                        // passes the predicate, then the filter, then the flatMapper.
                        final ObserverWrapper wrapper = new ObserverWrapper(observer, 0);
                        try {
                            final ChainedObserver chained = new OperatorObserver(wrapper, filter, 0);
                            // The ticks stop when the status stream emits or completes.
                            final Observable ticks = Observable.wrap(ticker -> timer.subscribe(new OperatorObserver(ticker, predicate, 1)));
                            try {
                                ticks.takeUntil(statusStream).subscribe(chained);
                            } catch (NullPointerException e) {
                                throw e;
                            } catch (Throwable e) {
                                // Fatal errors are rethrown by throwIfFatal; others are reported
                                // to RxJavaPlugins and then wrapped so that they leave as
                                // unchecked exceptions.
                                io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                                io.reactivex.plugins.RxJavaPlugins.onError(e);
                                final NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                                wrapped.initCause(e);
                                throw wrapped;
                            }
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                            io.reactivex.plugins.RxJavaPlugins.onError(e);
                            final NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                            wrapped.initCause(e);
                            throw wrapped;
                        }
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                        // At the outermost level the failure is only wrapped and is not reported
                        // to RxJavaPlugins again.
                        final NullPointerException failure = new NullPointerException("subscribeActual failed");
                        failure.initCause(e);
                        throw failure;
                    }

                    // The status stream is observed again, on the main thread,
                    // and the outcome is handed to the granted or denied callbacks.
                    statusStream.observeOn(AndroidSchedulers.mainThread())
                            .forEach(new MultiTask(check, onGranted, onDenied, dis, 11));
                    return;
                }
                // Clearing the pending reference means a second run of this task finds null and
                // does nothing.
                if (pendingRequest.get() != null) {
                    confirmAuth.dispose();
                    taskHandle.dispose();
                    pendingRequest.set(null);
                    // The denied callback may be null and is skipped then; onGranted is run
                    // without a check, so it must be non-null.
                    if (!check.isGranted()) {
                        if (onDenied != null) {
                            onDenied.run();
                        }
                    } else {
                        onGranted.run();
                    }
                }
                return;
            }
        }
    }
}
