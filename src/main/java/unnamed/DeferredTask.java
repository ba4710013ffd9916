package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The behaviour is chosen by kind, and target and extra are cast to whatever that kind expects.
 * Objects of another type throw ClassCastException when run is called, not at construction. Only
 * the password history update (kind 3) is created in the build; the kinds that only left-out
 * second copies create stand aside in DeferredTaskUncalled.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;
    public final long value;
    public final Object extra;

    /**
     * This constructor always sets kind 3, the password history update.
     */
    public DeferredTask(PasswordGeneratorController passwordGeneratorController, AtomicReference atomicReference, long value) {
        this.kind = 3;
        this.target = passwordGeneratorController;
        this.extra = atomicReference;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                PasswordGeneratorController passwordGeneratorController = (PasswordGeneratorController) this.target;
                // The reference is read when the task runs, not when it was created, so the newest
                // list stored before then is used.
                AtomicReference reference = (AtomicReference) this.extra;
                // History stays unchanged while historyEnabled is false.
                if (passwordGeneratorController.historyEnabled) {
                    passwordGeneratorController.updateHistory((List) reference.get(), this.value);
                }
                return;
            }
        }
    }
}
