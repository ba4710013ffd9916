/*
 * Function1 that handles one of two FabManager events, chosen by the mode set at construction, and
 * always returns Unit. Mode 0 takes the accessibility service's Boolean status and starts
 * accessibility monitoring only when the service is on, the FAB is enabled and the manager is in
 * the foreground; in every other case it disables the active app manager. Any other mode takes an
 * ActiveAppChangeData, invalidates the manager's and the vault manager's scopes, dismisses a
 * pending selection dialog, and only in the foreground resets the selection to the new app and
 * reloads vault credentials.
 */
package unnamed;

import kotlin.Unit;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.logging.SpLog;

import com.cyvatro.android.callbacks.LoginSelectHelper;
import com.cyvatro.android.fab.ActiveAppChangeData;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FabManagerCallback implements Function1 {
    public final int mode;
    public final FabManager manager;

    public FabManagerCallback(FabManager fabManager, int mode) {
        this.mode = mode;
        this.manager = fabManager;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        FabManager fabManager = this.manager;
        switch (i) {
            case 0:
                // The Boolean is unboxed in the condition below, so a null status throws
                // NullPointerException.
                Boolean booleanValue = (Boolean) obj;
                SpLog.logInfo("FabManager: Accessibility Service status changed to: " + booleanValue);
                if (booleanValue && fabManager.isFabEnabled() && fabManager.isInForeground()) {
                    SpLog.logInfo("FabManager: Accessibility Service enabled and FAB enabled - enabling ActiveAppManager");
                    fabManager.startAccessibilityMonitoring();
                } else {
                    // When the service is on and the FAB enabled but the manager is not in the
                    // foreground, neither message is logged, yet the manager is still disabled.
                    if (!booleanValue) {
                        SpLog.logInfo("FabManager: Accessibility Service disabled - disabling ActiveAppManager");
                    } else if (!fabManager.isFabEnabled()) {
                        SpLog.logInfo("FabManager: FAB disabled in settings - disabling ActiveAppManager");
                    }
                    fabManager.getActiveAppManager().disable();
                }
                return unit;
            default:
                ActiveAppChangeData change = (ActiveAppChangeData) obj;
                Objects.toString(change.getPkgInfo());
                fabManager.vaultScope.invalidate();
                VaultManager vaultManager = fabManager.vaultManager;
                vaultManager.scope.invalidate();
                LoginSelectHelper pendingLoad = vaultManager.pendingLoad;
                if (pendingLoad != null) {
                    // The field is cleared before the dismiss call, so a later app change finds no
                    // pending load to dismiss again.
                    vaultManager.pendingLoad = null;
                    pendingLoad.dismissActiveSelectionDialog();
                }
                PkgInfo pkgInfo = change.getPkgInfo();
                if (fabManager.isInForeground()) {
                    // Order matters: the old login is cleared and the new package and URL are
                    // stored before popups close and credentials load, so loading works from the
                    // new selection.
                    fabManager.clearLoginPass();
                    fabManager.selectedItem = pkgInfo;
                    fabManager.selectedApp = change.getUrlInfo();
                    fabManager.dismissPopups();
                    fabManager.loadVaultCredentials();
                }
                return unit;
        }
    }
}
