/*
 * A Function0 whose invoke result depends on kind. Kind 0 returns CLOUD when the brand sync method
 * is 1 and SHARED_ONLY otherwise. Kind 1 returns CLOUD or NONE by the same test. Kinds 2 and 3
 * return CLOUD only when the sticky account is also not free or expired. Any other kind runs the
 * setup sequence and returns Unit.
 */
package unnamed;


import com.cyvatro.android.sync.SyncManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StorageTypeSupplier implements Function0 {

    public final int kind;
    public final SyncManager owner;

    public StorageTypeSupplier(SyncManager spSyncManager, int kind) {
        this.kind = kind;
        this.owner = spSyncManager;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final SyncTarget sharedOnly = SyncTarget.SHARED_ONLY;
        final SyncTarget cloud = SyncTarget.CLOUD;
        final SyncManager owner = this.owner;
        switch (kind) {
            case 0:
                return owner.getBrandSyncDetails().getSyncMethod() == 1 ? cloud : sharedOnly;
            case 1:
                return owner.getBrandSyncDetails().getSyncMethod() != 1 ? SyncTarget.NONE : cloud;
            case 2:
                return owner.getBrandSyncDetails().getSyncMethod() == 1 && !owner.getSpAppManager().getStickyAccountInfo().isFreeOrExpired() ? cloud : sharedOnly;
            case 3:
                return owner.getBrandSyncDetails().getSyncMethod() == 1 && !owner.getSpAppManager().getStickyAccountInfo().isFreeOrExpired() ? cloud : sharedOnly;
            default:
                // initSpdb runs first, then the shared item manager initializes, and only after
                // that come synchronizeNow and emitSyncEvent.
                owner.getSpAppManager().initSpdb();
                owner.getSharedItemManager().initialize();
                owner.synchronizeNow();
                owner.emitSyncEvent();
                return Unit.INSTANCE;
        }
    }
}
