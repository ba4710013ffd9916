/*
 * Keeps the values and resume result for a suspended AccountFilter.filterAccount call; resuming
 * records the result and calls filterAccount again with this object.
 */
package unnamed;

import com.cyvatro.android.model.SPItem;

public final class CoroutineContinuation extends Continuation {
    public AccountEntry account;
    public FilterSettings filterSettings;
    public SPItem info;
    public boolean isForceDisabled;
    public Object result;
    public int state;

    public CoroutineContinuation(CoroutineContinuation2 coroutineContinuation2) {
        super(coroutineContinuation2);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit, leaving the low bits of state as they were.
        this.state |= Integer.MIN_VALUE;
        return AccountFilter.filterAccount(null, null, false, this);
    }
}
