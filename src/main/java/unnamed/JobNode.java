/*
 * Coroutine job bound to an EventChannel: success, failure and cancellation are all forwarded to
 * the channel through closeOrCancel, and sends go through the channel's send and trySend.
 * registerHandler keeps one close handler in the channel's atomic slot, using compare-and-set and
 * two marker symbols to tell "closed, handler not yet run" from "handler already invoked".
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class JobNode extends CoroutineBase implements ChannelScope, CoroutineHandle {
    public final EventChannel state;

    public JobNode(JobContext parentContext, EventChannel state) {
        super(parentContext, true);
        this.state = state;
    }

    @Override
    public final void onFailure(Throwable th, boolean z) {
        // The failure counts as handled when the channel accepts the cause or when z is true;
        // otherwise it is logged against the job's context.
        if (this.state.closeOrCancel(th, false) || z) {
            return;
        }
        ParcelWriter.logError(this.context, th);
    }

    @Override
    public final void onSuccess(Object result) {
        // Successful completion closes the channel with no cause.
        this.state.closeOrCancel(null, false);
    }

    public final boolean tryResume(Throwable th) {
        return this.state.closeOrCancel(th, false);
    }

    // Installs the close handler, or runs it at once when the channel is already closed.
    public final void registerHandler(ChannelHandler handler) {
        EventChannel channel = this.state;
        channel.getClass();
        AtomicReferenceFieldUpdater updater = EventChannel.closeHandlerUpdater;
        // Tries to place the handler in an empty slot, retrying only while the slot still reads
        // null; once another value appears, control falls through to inspect it.
        do {
            if (updater.compareAndSet(channel, null, handler)) {
                return;
            }
        } while (updater.get(channel) == null);
        Object current;
        // A CLOSED_MARKER slot is swapped for INVOKED_MARKER before the handler runs with the
        // close cause, so only the caller that wins the swap runs it; if the value changes
        // mid-swap, the outer loop reads it again.
        while (true) {
            current = updater.get(channel);
            SentinelSymbol closed = ChannelSymbols.CLOSED_MARKER;
            if (current != closed) {
                break;
            }
            SentinelSymbol invoked = ChannelSymbols.INVOKED_MARKER;
            do {
                if (updater.compareAndSet(channel, closed, invoked)) {
                    handler.invoke(channel.getCloseCause());
                    return;
                }
            } while (updater.get(channel) == closed);
        }
        // INVOKED_MARKER only warns, but any other value is a handler registered earlier, which
        // raises an illegal-state error.
        if (current == ChannelSymbols.INVOKED_MARKER) {
            ExceptionThrower.warn("Another handler was already registered and successfully invoked");
            return;
        }
        StateChecks.throwIllegalStateFormatted(current, "Another handler is already registered: ");
    }

    @Override
    public final Object tryResumeWithResult(Object result, SuspendContinuation continuation) {
        return this.state.send(result, continuation);
    }

    @Override
    public final Object completeResume(Object obj) {
        return this.state.trySend(obj);
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
        Object jobSupport = JobCore.stateUpdater.get(this);
        // Returns early when the job has already failed or is already cancelling, so repeated
        // cancel calls do nothing.
        if ((jobSupport instanceof FailedState) || ((jobSupport instanceof FinishingState) && ((FinishingState) jobSupport).isCancelling())) {
            return;
        }
        if (cancellationException == null) {
            // A null cause is replaced by a CancelledJobException built from describeCancellation
            // and this job.
            cancellationException = new CancelledJobException(describeCancellation(), null, this);
        }
        cancelImpl(cancellationException);
    }

    @Override
    public final void cancelImpl(CancellationException cancellationException) {
        // The channel is cancelled, passing true, before the job finishes its own cancellation.
        this.state.closeOrCancel(cancellationException, true);
        finishCancel(cancellationException);
    }
}
