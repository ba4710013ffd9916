/*
 * Packs three kinds of vault work into one class, chosen by an integer mode that each public
 * constructor fixes: 0 loads accounts with their logins for a FabManager, 1 creates or updates an
 * item group, and 2 applies a password history change. All six fields are stored untyped and cast
 * back at use, so each entry point reads them in the shape its constructor wrote. run fills the
 * Holder either with account and login pairs or with a transaction's result. execute reads the
 * fields as the group constructor lays them out and returns the reloaded group.
 */
package unnamed

import com.cyvatro.android.SPDBManager
import com.cyvatro.android.model.acc.AccountBase
import com.cyvatro.android.model.SPItemsGroup
import com.selvalix.spdb.iface.SpdbRetValException
import com.cyvatro.android.core.async.VaultOperation
import com.cyvatro.android.core.data.SpItemManager

class VaultTask : VaultOperation.Operation, VaultOperationTarget {
    /**
     * 0, 1 or 2, fixed by the chosen public constructor; run branches on it.
     */
    private val mode: Int
    private val source: Any?
    private val replaceExisting: Boolean
    private val target: Any?
    private val items: Any?
    private val callback: Any?

    constructor(
        callback: Holder<Any?>,
        source: PasswordHistoryItemField,
        replaceExisting: Boolean,
        target: PasswordHistoryMode,
        items: List<*>
    ) : this(2, source, replaceExisting, target, items, callback)

    /**
     * For groups, replaceExisting true means create a new group and false means update the
     * existing one.
     */
    constructor(replaceExisting: Boolean, source: SPDBManager, items: SPItemsGroup, target: String, callback: SpItemManager) :
            this(1, source, replaceExisting, target, items, callback)

    constructor(
        source: FabManager,
        replaceExisting: Boolean,
        target: String?,
        items: String?,
        callback: Holder<Any?>
    ) : this(0, source, replaceExisting, target, items, callback)

    /**
     * Every public constructor funnels here; the roles shift per mode, for example target is a URL
     * in mode 0, a group name in mode 1 and a PasswordHistoryMode in mode 2.
     */
    private constructor(
        mode: Int,
        source: Any?,
        replaceExisting: Boolean,
        target: Any?,
        items: Any?,
        callback: Any?
    ) {
        this.mode = mode
        this.source = source
        this.replaceExisting = replaceExisting
        this.target = target
        this.items = items
        this.callback = callback
    }

    override fun run(manager: SPDBManager) {
        when (this.mode) {
            0 -> {
                val fabManager = source as FabManager
                val url = target as String?
                val packageName = items as String?
                val result = callback as Holder<Any?>
                val itemManager = fabManager.itemManager
                // replaceExisting (a browser) with a URL selects lookup of web accounts by URL.
                // Otherwise app accounts are looked up by package name.
                val accounts: Iterable<AccountBase> = if (replaceExisting && url != null) {
                    itemManager.findSuitableWebAccounts(url)
                } else {
                    // The !! requires a package name whenever this branch runs, including a
                    // browser request whose URL is null.
                    itemManager.getAppAccountsByUrl(packageName!!)
                }
                // Each account is paired with a copied list of its logins, in the order the lookup
                // returned the accounts.
                val destination = accounts.map { entry ->
                    val itemField = fabManager.itemManager
                    val logins = itemField.getAccountLogins(entry)
                    Pair(entry, logins.toList())
                }
                result.value = destination
            }
            else -> {
                val result = callback as Holder<Any?>
                val historyField = source as PasswordHistoryItemField
                val itemField = target as PasswordHistoryMode
                val newItems = items as List<*>
                // The transaction gets the field, manager, flag, mode and items, and
                // runInTransaction's result becomes the Holder's value.
                val transaction = PasswordHistoryTransaction(historyField, manager, replaceExisting, itemField, newItems)
                val updated = manager.runInTransaction(transaction)
                result.value = updated
            }
        }
    }

    override fun execute(): Any {
        val spdbManager = source as SPDBManager
        val group = items as SPItemsGroup
        val name = target as String
        val itemManager = callback as SpItemManager
        try {
            if (replaceExisting) {
                // The id returned by createGroup is used to reload the group before the item
                // manager adds it.
                val id = spdbManager.createGroup(group)
                val fastGroup = spdbManager.loadGroup(group, id)
                itemManager.addGroup(fastGroup)
                return fastGroup
            }
            // The update path reloads by the group's own id, so the item manager receives the
            // stored state.
            spdbManager.updateGroup(group)
            val fastGroup = spdbManager.loadGroup(group, group.id)
            itemManager.updateGroup(fastGroup)
            return fastGroup
        } catch (e: SpdbRetValException) {
            // Database errors are rethrown as a TextResource carrying the group name.
            throw TextResource(name, e)
        }
    }
}
