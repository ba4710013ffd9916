/*
 * Launches an activity-result request for one key and contract held by an ActivityResultRegistry,
 * and unregisters that key. launch looks up the integer registered under the key in registry.b. If
 * it exists, launch adds the key to registry.d and delegates to registry.b(code, contract, input);
 * if that call throws, the key is removed again and the exception is rethrown. A missing entry
 * goes to the unregistered-launcher error. Both action values run identical code in launch and in
 * unregister.
 */
package unnamed;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

public final class LauncherAction extends ResultLauncher {
    /**
     * The value only picks a switch branch, and every branch does the same work.
     */
    public final int action;
    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultContract contract;

    public LauncherAction(ActivityResultRegistry activityResultRegistry, String str, ActivityResultContract activityResultContract, int i) {
        this.action = i;
        this.registry = activityResultRegistry;
        this.key = str;
        this.contract = activityResultContract;
    }

    @Override
    public final void launch(Object obj) {
        String str = this.key;
        ActivityResultRegistry activityResultRegistry = this.registry;
        ActivityResultContract activityResultContract = this.contract;
        switch (this.action) {
            case 0:
                Integer num = (Integer) activityResultRegistry.b.get(str);
                if (num != null) {
                    activityResultRegistry.d.add(str);
                    // Removing the key on failure means a failed launch does not leave it in
                    // registry.d. The caller still receives the original exception.
                    try {
                        activityResultRegistry.b(num, activityResultContract, obj);
                        return;
                    } catch (Exception e) {
                        activityResultRegistry.d.remove(str);
                        throw e;
                    }
                }
                CompatAdapter.throwIllegalStateAll("Attempting to launch an unregistered ActivityResultLauncher with contract ", activityResultContract, " and input ", obj, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                return;
            default:
                Integer num2 = (Integer) activityResultRegistry.b.get(str);
                if (num2 != null) {
                    activityResultRegistry.d.add(str);
                    try {
                        activityResultRegistry.b(num2, activityResultContract, obj);
                        return;
                    } catch (Exception e2) {
                        activityResultRegistry.d.remove(str);
                        throw e2;
                    }
                }
                CompatAdapter.throwIllegalStateAll("Attempting to launch an unregistered ActivityResultLauncher with contract ", activityResultContract, " and input ", obj, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                return;
        }
    }

    @Override
    public final void unregister() {
        String str = this.key;
        ActivityResultRegistry activityResultRegistry = this.registry;
        switch (this.action) {
            case 0:
                // Releases the key through registry.f. Calling launch afterwards depends on
                // whether registry.b still holds the key.
                activityResultRegistry.f(str);
                return;
            default:
                activityResultRegistry.f(str);
                return;
        }
    }
}
