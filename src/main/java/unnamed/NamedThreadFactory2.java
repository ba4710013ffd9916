/*
 * Thread factory whose kind picks the thread: kind 0 names it for billing purchase activation,
 * kind 1 defers to SpAppManager's vault-lock thread, and any other kind names it for the unlock
 * lifecycle.
 */
package unnamed;

import com.cyvatro.android.core.SpAppManager;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory2(int kind) {
        this.kind = kind;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                return new Thread(runnable, "BillingPurchaseActivation");
            case 1:
                return SpAppManager.createVaultLockThread(runnable);
            default:
                return new Thread(runnable, "Unlock lifecycle");
        }
    }
}
