/*
 * A Runnable whose action is chosen by the int kind fixed at construction and applied to one
 * Object target, cast to whatever type that kind expects. Each kind does one thing: it resets a
 * scroll or interpolator state, forwards a connection callback, delivers a status, or reports a
 * timeout. The default kind settles a time-limited future: it forwards the delegate's outcome if
 * the delegate is done, and otherwise fails the future with a TimeoutError and cancels the
 * delegate. The target is the only mutable state, and the default branch clears it so that a
 * repeated run does nothing.
 */
package unnamed;

import com.cyvatro.android.dialogs.AsyncTaskDialog;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * The kinds of DispatchRunnable4 that nothing in the tree creates: a view-pager settle and an
 * interpolator state reset (1, 2), Play services client connection callbacks (4 to 6), the font
 * request result (7), Play Billing's service-timeout report (8) and a timed future's timeout
 * (the default), with the constructors that create them. They need renamed library copies that
 * are not in the tree and stand aside from DispatchRunnable4 here.
 */
public final class DispatchRunnable4Uncalled implements Runnable {
    /**
     * Values 1, 2 and 4 to 8 have their own cases, and every other value, 9 included, falls to the
     * default branch.
     */
    public final int kind;
    /**
     * The required runtime type depends on kind, and the field is not final so the default branch
     * can clear it.
     */
    public Object target;

    /**
     * Nothing checks that obj matches kind, so a mismatch only shows up as a ClassCastException
     * inside run(), and a null target with kinds 1 to 8 fails with NullPointerException there.
     */
    public DispatchRunnable4Uncalled(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 9 takes the default branch. Target stays null, so run() does nothing until target is
     * set.
     */
    public DispatchRunnable4Uncalled() {
        this.kind = 9;
    }

    public DispatchRunnable4Uncalled(ClientConnection clientConnection) {
        this.kind = 6;
        // A null connection fails here at construction rather than later when the kind 6 branch
        // dereferences it.
        Objects.requireNonNull(clientConnection);
        this.target = clientConnection;
    }

    /**
     * Only the connection owner is null-checked. The stored target is the font result, and kind 7
     * throws NullPointerException when run.
     */
    public DispatchRunnable4Uncalled(ConnectionOwner connectionOwner, FontInfoResult fontInfoResult) {
        this.kind = 7;
        Objects.requireNonNull(connectionOwner);
        this.target = fontInfoResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case casts target to its own expected type before acting on it.
        switch (this.kind) {
            case 1:
                ((InterpolatorHolder) this.target).onStateChanged(0);
                return;
            case 2:
                // Kind 2 requires the target to be a ViewPager, and the scroll state is set to 0
                // before r() is called on the same pager.
                ViewPager viewPager = (ViewPager) this.target;
                viewPager.setScrollState(0);
                viewPager.r();
                return;
            case 4:
                ((ConnectionCallbacks) this.target).runPending();
                return;
            case 5:
                // The connection is not the target itself but the target field of the wrapper
                // stored here.
                TaggedDelegate delegate = (TaggedDelegate) this.target;
                ConnectionCallbacks connection = (ConnectionCallbacks) delegate.target;
                // The message is built from the client's runtime class name, so a client of class
                // a.b.C gets "a.b.C disconnecting because it was signed out."
                String name = connection.client.getClass().getName();
                connection.client.disconnect(name.concat(" disconnecting because it was signed out."));
                return;
            case 6:
                // Delivers a status with code 4 and no further data.
                StatusResult result = new StatusResult(4, null, null);
                ((ClientConnection) this.target).listener.onResult(result);
                return;
            case 7:
                throw null;
            case 8:
                // Kind 8 requires a StatusReporter whose logger field is already set.
                StatusReporter holder = (StatusReporter) this.target;
                EventLogger logger = holder.logger;
                // The logger state is reset before the default error is logged under event 24 and
                // passed to complete().
                logger.setState(0);
                // The same shared DEFAULT_ERROR constant is both the logged payload and the
                // completion value.
                ResponseStatus status = ResponseStatuses.DEFAULT_ERROR;
                logger.logEvent(24, status);
                holder.complete(status);
                return;
            default:
                // Either forward the finished delegate's result or fail the future with a timeout
                TimeLimitedFuture future = (TimeLimitedFuture) this.target;
                // A null target, whether from the no-argument constructor or left by an earlier
                // run, makes this branch a no-op.
                if (future != null) {
                    ObservableFuture source = future.delegate;
                    // With no delegate the target is left in place and nothing happens.
                    if (source != null) {
                        // Target is cleared first, so a second run does nothing.
                        this.target = null;
                        // If the delegate finished before the timer, its outcome is forwarded and
                        // no timeout is reported.
                        if (source.isDone()) {
                            // A null value means the outer future has not been settled by anyone
                            // yet.
                            Object value = future.value;
                            if (value == null) {
                                if (source.isDone()) {
                                    // The delegate's finished outcome is read without blocking,
                                    // because it is already done.
                                    Object doneValue = TimeLimitedFuture.getDoneValue(source);
                                    // Compare-and-set from null: only the first completer wins. A
                                    // lost race leaves the existing value alone.
                                    if (FutureBase.HELPER.compareAndSetValue(future, null, doneValue)) {
                                        TimeLimitedFuture.complete(future);
                                        return;
                                    }
                                    return;
                                }
                                ForwardingTask forwarder = new ForwardingTask(future, source);
                                if (FutureBase.HELPER.compareAndSetValue(future, null, forwarder)) {
                                    try {
                                        // The forwarder runs on the completing thread when the
                                        // delegate finishes.
                                        source.addListener(forwarder, InlineExecutor.INSTANCE);
                                        return;
                                    } catch (Throwable e) {
                                        FailureValue failure;
                                        try {
                                            failure = new FailureValue(e);
                                        } catch (Error | Exception unused) {
                                            // If wrapping the exception itself fails, a shared
                                            // fallback failure is used instead.
                                            failure = FailureValue.FALLBACK;
                                        }
                                        // Replaces the forwarder only if it is still the stored
                                        // value.
                                        FutureBase.HELPER.compareAndSetValue(future, forwarder, failure);
                                        return;
                                    }
                                } else {
                                    // Another thread settled the outer future first, so its value
                                    // is re-read to check for cancellation below.
                                    value = future.value;
                                }
                            }
                            // If the outer future was already cancelled, the delegate is cancelled
                            // with the same interrupt flag.
                            if (value instanceof CancellationValue) {
                                source.cancel(((CancellationValue) value).interrupt);
                                return;
                            }
                            return;
                        }
                        try {
                            // The timer is read and then cleared, so the future no longer holds it
                            // after the timeout fires.
                            Delayed delay = future.timer;
                            future.timer = null;
                            String str = "Timed out";
                            String str2;
                            try {
                                if (delay != null) {
                                    // Lateness of the timer, e.g. getDelay of -25 gives abs 25,
                                    // which is reported because it exceeds 10 ms.
                                    long abs = Math.abs(delay.getDelay(TimeUnit.MILLISECONDS));
                                    if (abs > 10) {
                                        str = "Timed out (timeout delayed by " + abs + " ms after scheduled time)";
                                    }
                                }
                                // The delegate's toString() can throw, which is why this step is
                                // guarded separately.
                                str2 = str + ": " + source.toString();
                            } catch (Throwable th) {
                                // If building the detailed message throws, the future is still
                                // failed using the shorter message, then the throwable is
                                // rethrown, and the finally block still cancels the delegate.
                                TimeoutError error2 = new TimeoutError(str);
                                FailureValue failure2 = new FailureValue(error2);
                                if (FutureBase.HELPER.compareAndSetValue(future, null, failure2)) {
                                    TimeLimitedFuture.complete(future);
                                }
                                throw th;
                            }
                            // On the normal path, the failure carries the timing note and the
                            // delegate's description, e.g. "Timed out: " followed by
                            // source.toString().
                            TimeoutError error = new TimeoutError(str2);
                            FailureValue failure = new FailureValue(error);
                            // If the outer future was already settled, for example by
                            // cancellation, the compare-and-set fails and this TimeoutError is
                            // discarded.
                            if (FutureBase.HELPER.compareAndSetValue(future, null, failure)) {
                                TimeLimitedFuture.complete(future);
                            }
                        } finally {
                            // On every timeout path the delegate is cancelled with interruption.
                            source.cancel(true);
                        }
                    }
                    return;
                }
                return;
        }
    }
}
