/*
 * A Function0 whose invoke acts on FabManager according to kind and returns Unit, so Kotlin code
 * can call it like a lambda. Every manager field it uses is read when invoke runs, not when the
 * action is built.
 */
package unnamed;

import com.cyvatro.android.logging.SpLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The FAB's actions. 0 and 1 end loadVaultCredentials when no single login was submitted: 0 when
 * several matched, 1 always last; the search popup then opens, with the add button only when
 * nothing matched. 2 and 4 are the search buttons (the vault's logins, matching ones first; the
 * chosen one is set and shown), 3 the add button (a new login for the app), 5 the edit button (the
 * login shown).
 */
public final class FabAction implements Function0<Unit> {
    public final FabManager manager;
    public final int kind;

    public FabAction(FabManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        FabManager manager = this.manager;
        switch (kind) {
            case 0:
                SpLog.logInfo("FabManager: several logins match");
                // Kind 0 always passes false.
                manager.scheduleFabPopup(false);
                break;
            case 1:
                // The flag is computed at call time: it is true only while no popup task is
                // pending, so a null pendingPopupTask gives scheduleFabPopup(true).
                manager.scheduleFabPopup(manager.pendingPopupTask == null);
                break;
            case 3:
                manager.openAccountEditor(true);
                break;
            case 5:
                manager.openAccountEditor(false);
                break;
            // Covers kinds 2 and 4 and any other unlisted kind. Popups are closed first, then the
            // vault is unlocked for the selected item and app, with OperationTask kind 5, built
            // from those same two fields, as the continuation. The credentials go last and the two
            // other arguments are null.
            default:
                manager.dismissPopups();
                manager.vaultManager.unlock(manager.selectedItem, manager.selectedApp,
                        new OperationTask(manager, manager.selectedItem, manager.selectedApp, 5),
                        null, null, manager.credentials);
                break;
        }
        return Unit.INSTANCE;
    }
}
