/*
 * Builds and starts an SpUnlockManager for the UnlockController reached through the StateConsumer.
 * It proceeds only while the AtomicLong in the shared ActionCallbackHolder still equals this
 * task's token. A different value means a newer setup has superseded this one, and the call ends
 * with CancellationException. On success the resulting UnlockHandle is stored in the holder's
 * state and returned.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spunlock.SpUnlockManager;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewUnlock;
import com.cyvatro.android.spunlock.api.wrapper.SpUnlockJniApiViewUnlockCallbackWrapper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLong;

public final class UnlockSetupTask implements Callable {

    public final ActionCallbackHolder setupState;
    public final long token;
    public final StateConsumer setupRequest;

    public UnlockSetupTask(ActionCallbackHolder actionCallbackHolder, long j, StateConsumer stateConsumer) {
        this.setupState = actionCallbackHolder;
        this.token = j;
        this.setupRequest = stateConsumer;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws SpUnlockException {
        ActionCallbackHolder actionCallbackHolder = this.setupState;
        AtomicLong atomicLong = (AtomicLong) actionCallbackHolder.items;
        // Both locals read the same items field, so the two checks below compare against the same
        // counter.
        AtomicLong atomicLong2 = (AtomicLong) actionCallbackHolder.items;
        if (atomicLong.get() != this.token) {
            throw new CancellationException("Unlock setup superseded");
        }
        // release() runs between two token checks, so a supersede that happens while it runs is
        // still caught before any manager is built.
        actionCallbackHolder.release();
        if (atomicLong2.get() != this.token) {
            throw new CancellationException("Unlock setup superseded");
        }
        UnlockController owner = this.setupRequest.owner;
        SpLog.logInfo("UnlockActivity.initSpUnlockManager start");
        SpUnlockManager spUnlockManager = new SpUnlockManager(owner.appManager, owner.spcManager, new SPDBManager(owner.application), owner.eventBus);
        UnlockHandle unlockHandle;
        try {
            UnlockCallbackAdapter unlockCallbackAdapter = new UnlockCallbackAdapter(owner.application, owner, spUnlockManager, owner.sharedState);
            spUnlockManager.setUnlockNotification(unlockCallbackAdapter);
            SpUnlockJniApiViewUnlock registerDefaultUnlockView = spUnlockManager.registerDefaultUnlockView(new SpUnlockJniApiViewUnlockCallbackWrapper(unlockCallbackAdapter));
            spUnlockManager.unlock();
            SpLog.logInfo("UnlockActivity.initSpUnlockManager finished");
            unlockHandle = new UnlockHandle(spUnlockManager, registerDefaultUnlockView);
        } catch (Throwable th) {
            try {
                spUnlockManager.destroy();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        // The handle is stored before the final check, so on the superseded path the release()
        // call below runs with this handle already in place.
        actionCallbackHolder.state = unlockHandle;
        if (atomicLong2.get() == this.token) {
            return unlockHandle;
        }
        actionCallbackHolder.release();
        throw new CancellationException("Unlock setup superseded");
    }
}
