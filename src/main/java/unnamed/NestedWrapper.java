/*
 * Executor2 that pairs a delegate with a Callback3. Wrapping another NestedWrapper takes over that
 * wrapper's delegate, so delegates never stack, and a null executor fails at once.
 */
package unnamed;

public final class NestedWrapper implements Executor2 {
    public final Callback3 dispatcher;
    public final Executor2 delegate;

    public NestedWrapper(Executor2 executor, Callback3 callback) {
        executor.getClass();
        this.dispatcher = callback;
        this.delegate = executor instanceof NestedWrapper ? ((NestedWrapper) executor).delegate : executor;
    }
}
