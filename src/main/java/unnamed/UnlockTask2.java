/*
 * Runs one of three actions on unlock, with kind deciding how target and argument are cast and
 * used. Kind 0 and the default case post the runnable argument to an activity's UI thread. Kind 2
 * pauses autolock and then starts an overlay permission check around launching a package.
 */
package unnamed;

import android.app.Application;

import com.cyvatro.android.permissions.OverlayPermissionsCheck;

import com.cyvatro.android.autofill.apis.a11y.A11yUiActivity;
import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;
import kotlin.jvm.internal.Intrinsics;

public final class UnlockTask2 implements SpAppManager.UnlockListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public UnlockTask2(int kind,
                       Object target,
                       Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onUnlock() {
        // Kind 0 expects an A11yUiActivity and an A11yCancelTask, and any kind other than 0 or 2
        // expects an OreoUnlockActivity and an OreoUnlockAction, so mismatched arguments fail with
        // ClassCastException.
        switch (kind) {
            case 0:
                A11yUiActivity a11yUiActivity = (A11yUiActivity) target;
                A11yCancelTask permissionCancelTask = (A11yCancelTask) argument;
                a11yUiActivity.runOnUiThread(permissionCancelTask);
                break;
            case 2:
                FabManager fabManager = (FabManager) target;
                String appPackage = (String) argument;

                // Autolock is paused for 120 seconds, going by the setter's unit, before the
                // permission check starts.
                fabManager.getSpAppManager()
                        .getSpAutolock()
                        .setAutolockTemporarilyDisabledSecs(120);

                // The launch task carries the FabManager and the package name from argument.
                PackageLaunchTask launchTask = new PackageLaunchTask(fabManager, appPackage);

                if (fabManager.permissionChecker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fabPermissionsCheck");
                    throw null;
                }
                Application application = fabManager.application;
                // Built with FabManager and kind 2 and passed as the second runnable to the check.
                FabManagerTask fabRunnable = new FabManagerTask(fabManager, 2);
                SpLog.log("FabPermissionsCheck: Starting permission check sequence");
                // The check receives both the launch task and FabManager's denied task and decides
                // which one runs.
                new OverlayPermissionsCheck(application).checkForPermissions(
                        launchTask,
                        fabRunnable);
                break;
            default:
                OreoUnlockActivity unlockActivity = (OreoUnlockActivity) target;
                OreoUnlockAction callbackHelper = (OreoUnlockAction) argument;
                unlockActivity.runOnUiThread(callbackHelper);
        }
    }
}
