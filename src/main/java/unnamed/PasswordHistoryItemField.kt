/*
 * Carries what a password history screen needs: the login's identity and display strings, which
 * history to show, and an optional list loaded earlier together with the lock generation it
 * belongs to.
 */
package unnamed

import com.cyvatro.android.misc.ScreenItem
import com.cyvatro.android.model.passhistory.PasswordHistoryEntry

/**
 * The item a password history screen is opened for. historyKey is the login id whose history is
 * shown (-1 for an unsaved login). A history list already loaded by the caller can be handed over
 * in cachedHistory, tagged with the lock generation it was loaded under. It is the screen item
 * MyDataActivity shows the history screen for; the cached list is not kept when the screen stack
 * is saved.
 */
class PasswordHistoryItemField(
    @JvmField val accountId: Long,
    @JvmField val historyKey: Long,
    @JvmField val isWebAccount: Boolean,
    @JvmField val accountName: String,
    @JvmField val url: String,
    @JvmField val loginName: String
) : ScreenItem {
    @JvmField
    var historyType: PasswordHistoryType = PasswordHistoryType.LOGIN

    @JvmField
    @Transient
    var cachedHistory: List<PasswordHistoryEntry>? = null

    /**
     * This field is not transient, unlike cachedHistory, so a restored item can carry a generation
     * with no list; it starts at -1.
     */
    @JvmField
    var cachedLockGeneration: Long = -1L
}
