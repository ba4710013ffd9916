/*
 * Bottom sheet that lists the accounts linked to one login so the user can select them for
 * unlinking. The "login_ids" and "account_ids" arguments are long arrays, and only the first entry
 * of each is used, falling back to 0 when the array is missing or empty. registerCallback builds
 * one row per linked account id that has a login with the current id, then passes the rows to the
 * callback with isCurrent rows first. Proceeding is allowed only while the adapter has selected
 * ids.
 */
package unnamed

import android.content.Context

class LinkedAccountsFragment : BaseAccountLinkBottomSheet() {

    private val titleRes: Int = StringResourceIds.linked_accounts

    private val unlinkTitleRes: Int = StringResourceIds.unlink_from_accounts

    override fun getViewModel(): Function1<Any?, Any?> {
        val adapter = accountLinkAdapter
        // Copies the adapter's selected ids into a new set, or an empty one when there is no
        // adapter.
        val selectedItems = (adapter?.selectedIds?.toMutableSet() ?: emptySet()).toMutableSet()
        // For example, login_ids of [42, 7] gives 42, and a missing array gives 0.
        val loginId = (requireArguments().getLongArray("login_ids") ?: LongArray(0)).firstOrNull() ?: 0L
        return LinkedAccountsViewModel(selectedItems, accountsController, loginId)
    }

    override fun injectDependencies(context: Context) {
        val component = Injector.getComponent(context)

        spAppManager = component.spAppManagerProvider.get()
        spItemManager = component.spItemManagerProvider.get()
        accountsController = component.accountsControllerProvider.get()
        tabController = component.syncManagerProvider.get()
        accountSyncService = component.securityDashboardManagerProvider.get()
        vaultSession = component.iconToViewLoaderProvider.get()
        accountRepository = component.sPItemsDrawablesProvider.get()
    }

    override fun registerCallback(callback: CallbackDispatcher) {
        val result = ArrayList<AccountLinkRow>()

        val itemManager = spItemManager
        val currentLoginId = (requireArguments().getLongArray("login_ids") ?: LongArray(0)).firstOrNull() ?: 0L
        val linkedAccountIds = itemManager.getLinkedAccountIds(currentLoginId)

        linkedAccountIds.forEach { linkedId ->
            val accountId = linkedId.toLong()
            // An id is skipped when no account matches it, or when the matching account has no
            // login whose id equals the current login id.
            val account = findAccountById(accountId) ?: return@forEach
            val login = spItemManager.getAccountLogins(account).firstOrNull {
                it.id == ((requireArguments().getLongArray("login_ids") ?: LongArray(0)).firstOrNull() ?: 0L)
            }
            if (login == null) return@forEach

            val selectedAccountId = (requireArguments().getLongArray("account_ids") ?: LongArray(0)).firstOrNull() ?: 0L
            // The row whose account id equals the first "account_ids" entry is marked. With no
            // account_ids, the comparison is against 0.
            result.add(AccountLinkRow(account, login, accountId == selectedAccountId, true))
        }

        val selectedRows = result.filter { it.isCurrent }
        // isCurrent rows keep their discovery order, and the rest are ordered by SortComparator.
        val remainingRows = result.filter { !it.isCurrent }.sortedWith(SortComparator(29))

        callback.invoke(selectedRows + remainingRows)
    }

    override fun canProceed(): Boolean {
        val adapter = accountLinkAdapter
        // A null adapter counts as having nothing selected.
        return adapter != null && adapter.selectedIds.isNotEmpty()
    }

    override fun getButtonTextRes(): Int = unlinkTitleRes

    override fun getTitleRes(): Int = titleRes
}
