package unnamed;

/**
 * Contract for an operation that can be cancelled and asked whether it was.
 */
public interface Cancellable2 {
    void cancel();
    boolean isCancelled();
}
