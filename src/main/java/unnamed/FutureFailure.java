/*
 * Wraps a throwable as a failure result, with a shared FutureException-based FAILURE instance.
 */
package unnamed;

public final class FutureFailure {
    public static final FutureFailure FAILURE = new FutureFailure(new FutureException("Failure occurred while trying to finish a future."));
    public final Throwable exception;

    public FutureFailure(Throwable exception) {
        // Calling getClass throws NullPointerException, so a null exception is rejected.
        exception.getClass();
        this.exception = exception;
    }
}
