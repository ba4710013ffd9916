/*
 * An RxJava Consumer that calls onUnlock on the listener given at construction for each emitted
 * value; the value itself is not passed on.
 */
package unnamed;

import com.cyvatro.android.core.SpAppManager;
import kotlin.Unit;
import io.reactivex.functions.Consumer;

/**
 * Both kinds hand the Unit result on to the listener's onUnlock, as SpAppManager's requestUnlock
 * subscriptions do.
 */
public final class UnlockResultConsumer implements Consumer {

    public final int kind;

    public final SpAppManager.UnlockListener listener;

    public UnlockResultConsumer(SpAppManager.UnlockListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void accept(Object obj) {
        int i1 = kind;
        SpAppManager.UnlockListener unlocklistener = listener;
        // The value is only cast. A non-Unit emission fails here with ClassCastException before
        // the listener is called.
        obj = (Unit) obj;
        switch (i1) {
            default:
                unlocklistener.onUnlock();
                return;

            case 0:
                unlocklistener.onUnlock();
                return;
        }
    }
}
