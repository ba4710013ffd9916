/*
 * Called with the database manager, it removes one login from every selected account through the
 * vault call and checks each return code. It then refreshes that account's login list.
 */
package unnamed

import com.cyvatro.android.SPDBManager
import com.selvalix.spdb.iface.constants.RetVal

/**
 * The vault operation of LinkedAccountsFragment: unlinks the login from each selected account and
 * reloads that account's logins. Returns false when no account was selected.
 */
class LinkedAccountsViewModel(
    private val selectedIds: Set<Long>,
    private val accountsController: LoginSaver,
    private val loginId: Long
) : Function1<Any?, Any?> {

    override fun invoke(db: Any?): Any? {
        val manager = db as SPDBManager
        if (selectedIds.isEmpty()) return false
        for (accountId in selectedIds) {
            RetVal.checkRetValOk(manager.spdb.Acc_DeleteLogin(manager.dbHandle, loginId, accountId, 1L))
            // Each account is reloaded right after its own unlink, so the cached logins follow the
            // vault account by account.
            accountsController.itemManager.reloadLoginsForAccount(accountId)
        }
        return true
    }
}
