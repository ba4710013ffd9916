package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The FAB's actions by kind: after a lookup with no single match, the search popup (0 without, 1
 * with the add button); the search button (2, 4) opens the manual login selection; add (3) and
 * edit (5) open the account editor.
 */
public final class FabAction implements Function0 {
    public final FabManager fabManager;
    public final int kind;

    public FabAction(FabManager fabManager, int kind) {
        this.fabManager = fabManager;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        FabManager fabManager = this.fabManager;
        switch (kind) {
            case 0:
                fabManager.scheduleFabPopup(false);
                break;
            case 1:
                fabManager.scheduleFabPopup(true);
                break;
            case 3:
                fabManager.openAccountEditor(true);
                break;
            case 5:
                fabManager.openAccountEditor(false);
                break;
            default:
                fabManager.dismissPopups();
                VaultManager vaultManager = fabManager.vaultManager;
                vaultManager.unlock(fabManager.selectedItem, fabManager.selectedApp,
                        new OperationTask(fabManager, fabManager.selectedItem, fabManager.selectedApp, 5),
                        null, () -> {
                            vaultManager.pendingLoad = null;
                            return Unit.INSTANCE;
                        }, fabManager.credentials);
                break;
        }
        return Unit.INSTANCE;
    }
}
