package unnamed;


import com.cyvatro.android.sync.SyncManager;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ArgInvoker implements Function1 {

    public final int variant;
    public final SyncManager manager;

    public ArgInvoker(SyncManager manager, int variant) {
        this.variant = variant;
        this.manager = manager;
    }

    /**
     * Every variant value takes the same path: emitSyncEvent runs once per call, and Unit.INSTANCE comes
     * back. A non-null argument that is not a Unit fails the cast with ClassCastException before
     * the event is emitted.
     */
    @Override
    public final Object invoke(Object obj) {
        SyncManager target;
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                Unit it = (Unit) obj;
                target = this.manager;
                target.emitSyncEvent();
                return unit;
            default:
                Unit it2 = (Unit) obj;
                target = this.manager;
                target.emitSyncEvent();
                return unit;
        }
    }
}
