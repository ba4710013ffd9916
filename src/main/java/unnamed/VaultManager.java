/*
 * Holds the vault state tied to one Context: the SpAppManager and the item manager both come from
 * the component that AppInjector returns for that context. unlock creates a LoginSelectHelper,
 * injects it, remembers it as pendingLoad and starts the manual-selection listing. VaultQuery
 * reaches the item manager through getVaultSession while it runs inside a vault operation.
 */
package unnamed;

import android.content.Context;

import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.urls.UrlInfo;
import com.cyvatro.android.callbacks.LoginSelectHelper;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.model.acc.AccountLogin;

import kotlin.jvm.functions.Function0;

/**
 * Vault access for the FAB and the autofill unlock screen: the scope its lookups run under, the
 * login selection shown for an app, and the dialog still loading for it.
 */
public final class VaultManager {
    public final Context context;
    public SpAppManager spAppManager;
    /** Invalidated when the FAB hides, the credentials change or the selected app changes. */
    public final VaultOperation.Scope scope = new VaultOperation.Scope();
    /** The helper whose selection dialog is still open for the last lookup; dismissed when the scope goes. */
    public LoginSelectHelper pendingLoad;
    /**
     * Typed as Object; its use is not set anywhere in this class.
     */
    public Object pendingTask;
    public boolean active;
    public boolean unlockPending;

    public VaultManager(Context context) {
        this.context = context;
        // Fetched once at construction and replaceable through the public field; getVaultSession,
        // by contrast, asks its provider on every call.
        this.spAppManager = AppInjector.componentFor(context).spAppManagerProvider.get();
    }

    public SpItemManager getVaultSession() {
        return AppInjector.componentFor(context).spItemManagerProvider.get();
    }

    /**
     * Shows the logins of the vault for the app (the ones matching it first) and hands the chosen
     * account and login to the listener.
     */
    public void unlock(PkgInfo app, UrlInfo url, ActionListener listener, Function0 onShow, Function0 onDismiss, AccountLogin selected) {
        LoginSelectHelper helper = new LoginSelectHelper(context);
        // The helper is injected before any of its methods run, so its dependencies are in place
        // when the listing starts.
        AppInjector.componentFor(context).injectLoginSelectHelper(helper);
        // Each call overwrites the previous reference; this method does not dismiss the earlier
        // helper.
        pendingLoad = helper;
        // The method reference adapts the ActionListener to the callback type the helper expects;
        // onShow, onDismiss and the preselected login are passed through unchanged.
        helper.getAllValuesForManualSelect(app, url, listener::onAction, onShow, onDismiss, selected);
    }
}
