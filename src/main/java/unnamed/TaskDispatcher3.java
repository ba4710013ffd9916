package unnamed;

import com.cyvatro.android.core.async.VaultOperation;

/**
 * One object serves every callback interface listed here. kind picks the branch in methods that
 * switch on it, and owner and payload are cast to the types that branch expects. A caller must
 * pair each kind with matching owner and payload types, or the cast throws ClassCastException when
 * the callback fires.
 */
public final class TaskDispatcher3 implements VaultOperation.SessionOperation {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public TaskDispatcher3(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Nothing in the build creates a kind that runs: kind 20 (whether a two-factor key is still
     * needed, FrwSyncController's own check) comes only from the left-out SequenceStepConsumer and
     * stands in TaskDispatcher3Uncalled with the other cases.
     */
    @Override
    public final void run() {
    }
}
