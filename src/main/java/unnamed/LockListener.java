package unnamed;

import java.util.List;
import java.util.function.Consumer;

/**
 * Receives a loaded password history together with the lock generation it was requested under.
 * kind 1: a login's history in LoginDetailsView; 2: the generator's history in
 * PasswordGeneratorController.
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
        List history = (List) loaded;
        switch (kind) {
            case 1: {
                LoginDetailsView view = (LoginDetailsView) target;
                view.passwordHistory = history;
                view.historyLockGeneration = lockGeneration;
                view.showHistoryCount();
                return;
            }
            default:
                ((PasswordGeneratorController) target).updateHistory(history, lockGeneration);
        }
    }
}
