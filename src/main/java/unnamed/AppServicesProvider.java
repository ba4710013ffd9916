/*
 * Builds one of two objects on each get() call, chosen by the kind fixed by the constructor used:
 * kind 0 makes a PermissionRequester and kind 1 an UnlockController. Both paths pull their
 * dependencies from the six injected providers. The two constructors take these slots in a
 * different order, so which provider feeds which field depends on the kind. No state is kept
 * between calls, and each get() creates a new object and queries the providers again.
 */
package unnamed;

import com.cyvatro.android.autofill.AccessibilityServiceHelper;
import android.app.Application;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spc.SpcManager;

import java.util.Objects;
import dagger.internal.Provider;

public final class AppServicesProvider implements Provider {
    /**
     * Set to 0 or 1 only by the constructors; get() builds a PermissionRequester for 0 and an
     * UnlockController for any other value.
     */
    public final int kind;

    public final Provider primaryProvider;

    /**
     * Kind 0: the providers feed, in argument order, the application, settings store, permission
     * checker, app manager, accessibility helper and prompt flag of the requester.
     */
    public AppServicesProvider(ServiceSupplier applicationProvider, Provider primaryProvider, Provider secondaryProvider, ModuleProvider managerProvider, Provider settingsProvider, Provider extraProvider) {
        this.kind = 0;
        this.applicationProvider = applicationProvider;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.managerProvider = managerProvider;
        this.settingsProvider = settingsProvider;
        this.extraProvider = extraProvider;
    }

    /**
     * Kind 1: primaryProvider supplies the manager handed to the UnlockController constructor, and
     * applicationProvider is read through its module field, never through get().
     */
    public AppServicesProvider(ModuleProvider primaryProvider, ServiceSupplier applicationProvider, ModuleProvider secondaryProvider, Provider managerProvider, Provider settingsProvider, Provider extraProvider) {
        this.kind = 1;
        this.primaryProvider = primaryProvider;
        this.applicationProvider = applicationProvider;
        this.secondaryProvider = secondaryProvider;
        this.managerProvider = managerProvider;
        this.settingsProvider = settingsProvider;
        this.extraProvider = extraProvider;
    }

    public final ServiceSupplier applicationProvider;
    public final Provider managerProvider;
    public final Provider settingsProvider;
    public final Provider extraProvider;
    public final Provider secondaryProvider;

    @Override
    public final Object get() {
        int i = this.kind;
        ServiceSupplier applicationProvider = this.applicationProvider;
        Provider primaryProvider = this.primaryProvider;
        Provider secondaryProvider = this.secondaryProvider;
        Provider managerProvider = this.managerProvider;
        Provider settingsProvider = this.settingsProvider;
        Provider extraProvider = this.extraProvider;
        if (i == 0) {
            PermissionRequester requester = new PermissionRequester();
            requester.application = (Application) applicationProvider.get();
            requester.settingsStore = (SettingsStore) primaryProvider.get();
            requester.permissions = (PermissionChecker) secondaryProvider.get();
            requester.appManager = (SpAppManager) managerProvider.get();
            requester.dialogHelper = (AccessibilityServiceHelper) settingsProvider.get();
            requester.unlockState = (PromptFlag) extraProvider.get();
            return requester;
        } else {
            SpAppManager manager = (SpAppManager) primaryProvider.get();
            UnlockController controller = new UnlockController(manager);
            // The application is taken from the supplier's module directly, so this path makes no
            // get() call on applicationProvider.
            controller.application = applicationProvider.module.application;
            controller.appManager = (SpAppManager) secondaryProvider.get();
            controller.spcManager = (SpcManager) managerProvider.get();
            controller.settings = (SettingsPref) settingsProvider.get();
            // An extraProvider that is already a DoubleCheck is reused as is; any other is
            // null-checked and wrapped, so unlockFlow is always a DoubleCheck.
            controller.unlockFlow = extraProvider instanceof DoubleCheck
                    ? (DoubleCheck) extraProvider
                    : new DoubleCheck(Objects.requireNonNull(extraProvider));
            return controller;
        }
    }
}
