package unnamed;

import kotlin.jvm.functions.Function1;

public final class ArgInvoker implements Function1 {

    public final int variant;
    public final SyncManager manager;

    public ArgInvoker(SyncManager obj, int i2) {
        this.variant = i2;
        this.manager = obj;
    }

    /**
     * Every variant value takes the same path: emitSyncEvent runs once per call, and fq4.a comes
     * back. A non-null argument that is not an fq4 fails the cast with ClassCastException before
     * the event is emitted.
     */
    @Override
    public final Object invoke(Object obj) {
        SyncManager target;
        int i2 = this.variant;
        fq4 unit = fq4.a;
        switch (i2) {
            case 0:
                fq4 it = (fq4) obj;
                target = this.manager;
                target.emitSyncEvent();
                return unit;
            default:
                fq4 it2 = (fq4) obj;
                target = this.manager;
                target.emitSyncEvent();
                return unit;
        }
    }
}
