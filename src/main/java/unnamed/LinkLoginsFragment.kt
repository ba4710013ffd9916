/*
 * Supplies the login-linking variant of BaseAccountLinkBottomSheet: its texts, its dependencies,
 * the rule for proceeding, the payload built from the selection and the background task behind a
 * wait screen. The base sheet's adapter holds account and login pairs plus the selected account
 * ids. getViewModel turns that selection into logins tagged with their account and wraps them in a
 * CallbackDispatcher. registerCallback later passes such a dispatcher on as the success handler of
 * the vault operation.
 */
package unnamed

import android.content.Context
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.securitydashboard.SecurityDashboardManager
import com.cyvatro.android.sync.SyncManager
import java.util.function.BooleanSupplier

/**
 * Specific implementation for linking logins
 */
class LinkLoginsFragment : BaseAccountLinkBottomSheet() {
    override fun getTitleRes() = StringResourceIds.select_logins_to_link
    override fun getButtonTextRes() = StringResourceIds.security_dashboard_link_passwords
    override fun getDescriptionRes(): Int? = StringResourceIds.security_dashboard_link_passwords_confirmation

    /**
     * Each provider result is cast to the expected type, so a provider of another type throws
     * here.
     */
    override fun injectDependencies(context: Context) {
        val dk = AppComponents.from(context)
        spAppManager = dk.spAppManagerProvider.get() as SpAppManager
        spItemManager = dk.spItemManagerProvider.get() as SpItemManager
        accountsController = dk.accountsControllerProvider.get() as LoginSaver
        tabController = dk.syncManagerProvider.get() as SyncManager
        accountSyncService = dk.securityDashboardManagerProvider.get() as SecurityDashboardManager
        vaultSession = dk.iconToViewLoaderProvider.get()
        accountRepository = dk.sPItemsDrawablesProvider.get()
    }

    override fun getViewModel(): Function1<Any?, Any?> {
        val adapter = accountLinkAdapter
        val selectedLogins = if (adapter != null) {
            adapter.items.filter { pair ->
                adapter.selectedIds.contains(pair.account.id)
            }.map { pair ->
                val login = pair.login.cloneLogin() ?: pair.login
                // The clone is used when cloneLogin returns one; otherwise the adapter's own login
                // object is given the account id.
                login.accountID = pair.account.id
                login
            }
        } else {
            null
        }
        // Without an adapter the dispatcher gets an empty list rather than null.
        return CallbackDispatcher(16, (selectedLogins ?: emptyList()).toList(), accountsController)
    }

    override fun canProceed(): Boolean {
        // Needs at least two distinct selected ids; one selection or a missing adapter returns
        // false.
        return (accountLinkAdapter?.selectedIds?.toSet()?.size ?: 0) > 1
    }

    override fun registerCallback(
        coordinator: CallbackDispatcher
    ) {
        val activity = this.activity ?: return
        val view = this.view ?: return
        // A missing argument becomes an empty array, and copyOf keeps the task from sharing the
        // bundle's arrays.
        val loginIds = (requireArguments().getLongArray("login_ids") ?: LongArray(0)).copyOf()
        val accountIds = (requireArguments().getLongArray("account_ids") ?: LongArray(0)).copyOf()
        val result = Holder<Any?>()
        result.value = emptyList<Any>()

        VaultOperationWithWaitScreen.run(
            activity, spAppManager, VaultOperationWithWaitScreen.State(),
            // Current only while this fragment still shows the view the task started with.
            BooleanSupplier { this.view === view }, MultiTask(result, this, loginIds, accountIds, 9),
            DispatchRunnable5(13, coordinator, result), StringResourceIds.general_error
        )
    }
}
