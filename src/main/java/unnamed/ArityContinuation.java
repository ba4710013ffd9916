/*
 * A continuation base whose arity is always two and which renders itself as a lambda when it has
 * no completion.
 */
package unnamed;

public abstract class ArityContinuation extends Continuation implements ReflectedObject {
    public ArityContinuation(CoroutineContinuation2 completion) {
        super(completion);
        // Every instance reports arity two through getArity.
        arity = 2;
    }

    private final int arity;

    @Override
    public int getArity() {
        return arity;
    }

    @Override
    public String toString() {
        // Without a completion, render the lambda itself
        if (getCompletion() == null) return LambdaRenderer.INSTANCE.render(this);
        return super.toString();
    }
}
