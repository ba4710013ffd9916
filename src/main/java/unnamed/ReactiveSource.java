/*
 * Base for single-result reactive sources. Subclasses implement subscribeActual, and subscribe
 * calls it with uniform error handling. blockingGet waits on the calling thread for the result,
 * and observeOn wraps the source with a scheduler.
 */
package unnamed;

public abstract class ReactiveSource {
    public abstract void subscribeActual(n44 observer);

    public final Object blockingGet() {
        // Subscribes the AeadCipher observer and blocks the calling thread in awaitResult,
        // returning its value.
        AeadCipher aeadCipher = new AeadCipher(1);
        subscribe(aeadCipher);
        return aeadCipher.awaitResult();
    }

    public final void subscribe(n44 subscriber) {
        try {
            try {
                subscribeActual(subscriber);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable cause) {
                // Fatal errors leave through throwIfFatal; any other non-NullPointerException
                // failure is rethrown as a NullPointerException with the original as cause.
                io.reactivex.exceptions.Exceptions.throwIfFatal(cause);
                NullPointerException nullPointerException = new NullPointerException("subscribeActual failed");
                nullPointerException.initCause(cause);
                throw nullPointerException;
            }
        } catch (Throwable thrown) {
            // Whatever escapes is rethrown unchanged, checked exceptions included, without being
            // declared.
            throw rethrowUnchecked(thrown);
        }
    }

    public final SchedulerOperator observeOn(zt3 scheduler) {
        ParcelUtils.checkNotNullWithMessage(scheduler, "scheduler is null");
        return new SchedulerOperator(this, scheduler, 3);
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so this throws the given throwable as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
