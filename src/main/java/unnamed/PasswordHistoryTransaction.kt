/*
 * Runs the removal through PasswordHistoryMode, keyed by item.historyKey, then reloads with
 * loadEntries so the caller gets the list as it is now stored.
 */
package unnamed

import com.cyvatro.android.SPDBManager
import com.cyvatro.android.model.SPItem
import com.cyvatro.android.model.passhistory.PasswordHistoryEntry
import java.util.function.Supplier

/**
 * Removes history entries inside one vault transaction and returns the history as it stands
 * afterwards. With clearAll the whole history of the item goes; otherwise only the given entries.
 */
class PasswordHistoryTransaction(
    private val item: PasswordHistoryItemField,
    private val manager: SPDBManager,
    private val clearAll: Boolean,
    private val mode: PasswordHistoryMode,
    private val entries: List<*>
) : Supplier<List<PasswordHistoryEntry>> {

    override fun get(): List<PasswordHistoryEntry> {
        if (clearAll) {
            mode.clear(manager, item.historyKey)
        } else {
            for (entry in entries) {
                // Each element must be an SPItem or the cast throws. In LOGIN mode the first
                // element makes deleteEntry throw, so only an empty list gets through to the
                // reload.
                mode.deleteEntry(manager, item.historyKey, (entry as SPItem).id)
            }
        }
        return mode.loadEntries(manager, item.historyKey)
    }
}
