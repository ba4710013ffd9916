/*
 * Holds the suspended state of TaggedWrapper.awaitClose. On resumption it stores the result, sets
 * the sign bit of label and calls awaitClose again with itself, so the call continues from its
 * saved state.
 */
package unnamed;

public final class SuspendResultHolder extends ContinuationImpl {
    public SuspendScope scope;
    public Object result;
    public int label;
    final TaggedWrapper owner;

    public SuspendResultHolder(TaggedWrapper taggedWrapper, ContinuationImpl continuation) {
        super(continuation);
        this.owner = taggedWrapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.awaitClose(null, this);
    }
}
