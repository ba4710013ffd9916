/*
 * Consumer callback that casts the loaded value to a list and forwards it, with the stored lock
 * generation, to the target. The cast on target means it must be a PasswordGeneratorController.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

/**
 * Receives a loaded password history together with the lock generation it was requested under and
 * hands both to the password generator screen (kind 2). LoginDetailsView, left out with the unnamed
 * editor family, creates it with kind 1 for a login's history.
 */
public final class LockListener implements Consumer {
    public final Object target;
    public final long lockGeneration;
    public final int kind;

    public LockListener(Object target, long lockGeneration, int kind) {
        this.target = target;
        this.lockGeneration = lockGeneration;
        this.kind = kind;
    }

    @Override
    public final void accept(Object loaded) {
        // A value that is not a List fails here with ClassCastException.
        List history = (List) loaded;
        ((PasswordGeneratorController) target).updateHistory(history, lockGeneration);
    }
}
