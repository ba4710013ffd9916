/*
 * Runtime exception whose message is always a fixed header announcing a chain of causes, in the
 * order they were received.
 */
package unnamed;

public final class CompositeCauseChainException extends RuntimeException {

    private static final long serialVersionUID = 3875212506787802066L;

    @Override
    public final String getMessage() {
        return "Chain of Causes for CompositeException In Order Received =>";
    }

}
