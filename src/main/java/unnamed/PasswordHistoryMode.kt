/*
 * Each constant binds one kind of history to its vault calls: loadEntries turns the vault's
 * enumeration into PasswordHistoryEntry objects, clear removes the whole history, and deleteEntry
 * removes one entry. loadHistory runs loadEntries inside the wait-screen operation and passes the
 * list on through an AtomicReference. PasswordHistoryTransaction calls clear or deleteEntry and
 * then reloads with loadEntries. The remaining getters choose the dialog title and the row label.
 */
package unnamed

import android.app.Activity
import com.cyvatro.android.SPDBManager
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen
import com.cyvatro.android.model.passhistory.PasswordHistoryEntry
import com.selvalix.spdb.iface.constants.RetVal
import java.util.concurrent.atomic.AtomicReference
import java.util.function.BooleanSupplier
import java.util.function.Consumer

/**
 * How each kind of password history is read from and removed from the vault. LOGIN is the history
 * of one login (keyed by the login id); GENERATOR is the generator's history (the key is unused).
 */
enum class PasswordHistoryMode {
    LOGIN {
        override fun loadEntries(manager: SPDBManager, key: Long): List<PasswordHistoryEntry> {
            val entries = ArrayList<PasswordHistoryEntry>()
            // The vault calls the callback once per stored entry; the second value it passes is
            // stored as the password and the fourth is ignored. A non-OK return throws from
            // checkRetValOk, and the entries gathered before that are lost with the local list.
            RetVal.checkRetValOk(manager.spdb.Acc_EnumerateLoginHistory(manager.dbHandle, key, { id, address, timestamp, _ ->
                val entry = PasswordHistoryEntry()
                entry.setId(id.value)
                entry.setPassword(address.value)
                entry.setCreated(timestamp.value)
                entries.add(entry)
                0
            }, null))
            return entries
        }

        override fun clear(manager: SPDBManager, key: Long) {
            RetVal.checkRetValOk(manager.spdb.Acc_DeleteLoginHistory(manager.dbHandle, key))
        }

        override fun deleteEntry(manager: SPDBManager, key: Long, entryId: Long) {
            // The vault removes a login's history only as a whole.
            throw UnsupportedOperationException("login history entries can only be cleared together")
        }

        override fun showsLoginHeader() = true
    },
    GENERATOR {
        override fun loadEntries(manager: SPDBManager, key: Long): List<PasswordHistoryEntry> {
            val entries = ArrayList<PasswordHistoryEntry>()
            // The whole generator history is enumerated. The tag becomes the entry's url, and the
            // second and sixth values are ignored.
            RetVal.checkRetValOk(manager.spdb.PwdHistory_EnumerateEntries(manager.dbHandle, { id, _, timestamp, tag, password, _ ->
                val entry = PasswordHistoryEntry()
                entry.setId(id.value)
                entry.setPassword(password.value)
                entry.setUrl(tag.value)
                entry.setCreated(timestamp.value)
                entries.add(entry)
                0
            }, null))
            return entries
        }

        override fun clear(manager: SPDBManager, key: Long) {
            RetVal.checkRetValOk(manager.spdb.PwdHistory_Clear(manager.dbHandle))
        }

        override fun deleteEntry(manager: SPDBManager, key: Long, entryId: Long) {
            // The entry is removed by entryId alone.
            RetVal.checkRetValOk(manager.spdb.PwdHistory_DeleteEntry(manager.dbHandle, entryId))
        }

        override fun showsLoginHeader() = false
    };

    abstract fun loadEntries(manager: SPDBManager, key: Long): List<PasswordHistoryEntry>

    abstract fun clear(manager: SPDBManager, key: Long)

    abstract fun deleteEntry(manager: SPDBManager, key: Long, entryId: Long)

    abstract fun showsLoginHeader(): Boolean

    /**
     * Loads the history behind the wait screen and hands it to onLoaded, unless isCurrent says the
     * caller has moved on. A failure shows the general error.
     */
    fun loadHistory(
        activity: Activity,
        spAppManager: SpAppManager,
        state: VaultOperationWithWaitScreen.State,
        isCurrent: BooleanSupplier,
        key: Long,
        onLoaded: Consumer<List<PasswordHistoryEntry>>
    ) {
        // Loading and completion are separate lambdas, so the list travels through this reference.
        // It starts empty, so a completion that runs without a finished load hands over an empty
        // list.
        val result = AtomicReference<List<PasswordHistoryEntry>>(emptyList())
        VaultOperationWithWaitScreen.run(
            activity, spAppManager, state, isCurrent, { manager -> result.set(loadEntries(manager, key)) },
            { onLoaded.accept(result.get()) }, StringResourceIds.general_error
        )
    }

    /**
     * Both modes return the same title.
     */
    fun deleteDialogTitle(): Int = StringResourceIds.password_history

    /** The label of a history row: a string that takes the entry's date and time. */
    fun adapterConfig(): Int = if (this == GENERATOR) StringResourceIds.genareted_date else StringResourceIds.password_replaced_date
}
