/*
 * Continuation that keeps one suspended call's state: the result it resumes with, a label and a
 * state slot.
 */
package unnamed;

public final class CoroutineContinuation3 extends Continuation {
    public Object result;
    public int label;
    public Provider4 state;

    public final Object invokeSuspend(Object outerResult) {
        this.result = outerResult;
        // Sets the sign bit of label while keeping its low bits, then re-enters CloseUtils.execute
        // with this continuation.
        this.label |= Integer.MIN_VALUE;
        return CloseUtils.execute(null, null, this);
    }

    public CoroutineContinuation3(CoroutineContinuation2 outerContinuation) {
        super(outerContinuation);
    }
}
