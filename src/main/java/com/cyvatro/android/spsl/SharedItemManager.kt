/*
 * Drives the shared-item library through SpslApi. It handles setup and teardown, synchronization
 * and accept/reject actions, and loads every shared web item into a SharedItemCache. All the list,
 * map and lookup methods read only from that cache. Their observable forms recompute from it each
 * time notifyDataChanges() fires. The flags initialized, callbackRegistered and ready record how
 * far initialize() got, so destroy() undoes only the steps that were started. The manager also
 * supplies the database handle to the library through onSpdbGetHandle().
 */
package com.cyvatro.android.spsl

import android.app.Application
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.core.exception.SpUnexpectedStateException
import com.cyvatro.android.core.preferences.SettingsPref
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.spsl.api.SpslApi
import com.cyvatro.android.spsl.api.helpers.SpslTs
import com.cyvatro.android.spsl.api.ifc.SpslException
import com.cyvatro.android.spsl.api.ifc.SpslJniApi
import com.cyvatro.android.spsl.loader.SharedItemLoader
import com.cyvatro.android.spsl.model.SharedItem
import com.cyvatro.android.spsl.model.SharedItemStatus
import com.cyvatro.android.spsl.model.SharedItemType
import com.cyvatro.android.spsl.model.SharedItemUser
import com.cyvatro.android.spsl.model.SharedWebItem
import com.selvalix.spdb.iface.data.WHandle
import java.text.Collator
import java.util.ArrayList
import java.util.Comparator
import java.util.HashSet
import java.util.TreeMap
import com.cyvatro.android.model.acc.AccountLogin
import com.cyvatro.android.model.acc.AccountWeb
import dagger.internal.Provider
import io.reactivex.Observable

class SharedItemManager(
    private val application: Application,
    private val spAppManager: Provider<*>,
    private val spItemManager: SpItemManager,
) : SpslJniApi.SpslSpdbGetHandleCallback {

    private val sharedItemCache: SharedItemCache = SharedItemCache()
    /**
     * The manager passes itself, which is the handle callback it implements, so the API can ask it
     * for the database handle.
     */
    private val spslApi: SpslApi = SpslApi(this)
    private val collator: Collator = com.cyvatro.android.misc.collator
    /**
     * Orders by name, and only when both items are web accounts breaks ties by account name and
     * then by owner. For example, two web items named "Mail" with accounts "a" and "b" put "a"
     * first. Items of other types with equal names compare as 0.
     */
    private val sortByItemsComparator: Comparator<SharedItem> = object : Comparator<SharedItem> {
        override fun compare(item1: SharedItem, item2: SharedItem): Int {
            var result = collator.compare(item1.getName(), item2.getName())
            if (result == 0 && item1.getType() == SharedItemType.WEB_ACCOUNT && item2.getType() == SharedItemType.WEB_ACCOUNT) {
                // The casts rely on every WEB_ACCOUNT item being a SharedWebItem; any other class
                // would throw ClassCastException.
                val swi1 = item1 as SharedWebItem
                val swi2 = item2 as SharedWebItem
                result = collator.compare(swi1.getAccountName(), swi2.getAccountName())
                if (result == 0) {
                    result = collator.compare(swi1.getSharedItemOwner(), swi2.getSharedItemOwner())
                }
            }
            return result
        }
    }
    /**
     * Used for pending items: name first, then owner, whatever the item type.
     */
    private val sortPendingItemsComparator = Comparator<SharedItem> { item1, item2 ->
        val compare = collator.compare(item1.getName(), item2.getName())
        if (compare == 0) collator.compare(item1.getSharedItemOwner(), item2.getSharedItemOwner()) else compare
    }
    /**
     * Orders users by email, then by their item's name, then by account name when both items are
     * web accounts.
     */
    private val sortByUserComparator = object : Comparator<SharedItemUser> {
        override fun compare(user1: SharedItemUser, user2: SharedItemUser): Int {
            val c = collator.compare(user1.getEmail(), user2.getEmail())
            if (c != 0)
                return c
            val item1 = user1.getSharedItem()
            val item2 = user2.getSharedItem()
            val n = collator.compare(item1.getName(), item2.getName())
            if (n != 0)
                return n
            val t1 = item1.getType()
            val t2 = item2.getType()
            if (t1 != SharedItemType.WEB_ACCOUNT || t2 != SharedItemType.WEB_ACCOUNT)
                // Here n is 0, so users whose items share a name but are not both web accounts
                // compare as equal.
                return n
            val wi1 = item1 as SharedWebItem
            val wi2 = item2 as SharedWebItem
            return collator.compare(wi1.getAccountName(), wi2.getAccountName())
        }
    }

    /**
     * Set before spslApi.initialize() runs, so destroy() still finalizes the library if
     * initialization throws partway.
     */
    private var initialized = false
    /**
     * Set before registration is attempted, so a failed registration still gets an unregister
     * attempt in destroy().
     */
    private var callbackRegistered = false
    /**
     * True only after both initialization steps succeed; it makes initialize() a no-op and lets
     * synchronize() run.
     */
    private var ready = false
    /**
     * Holds the last answer from checkSyncRequired(); a successful synchronize() and destroy()
     * reset it.
     */
    private var isLastSharedSyncRequired = false

    fun getSpItem(sharedItem: SharedWebItem): AccountWeb {
        // A null idAccount throws NullPointerException through !!, and a missing account throws
        // SpUnexpectedStateException.
        return spItemManager.getAccountWebById(sharedItem.getIdAccount()!!.toLong())
            ?: throw SpUnexpectedStateException("accountWeb with idAccount ${sharedItem.getIdAccount()} not exists")
    }

    fun getSpItemLogin(sharedItem: SharedWebItem): AccountLogin {
        return spItemManager.getAccountLoginById(sharedItem.getIdLogin()!!.toLong())
            ?: throw SpUnexpectedStateException("accountLogin with idLogin ${sharedItem.getIdLogin()} not exists")
    }

    /**
     * If a previous attempt left the library initialized but not ready, it is torn down before
     * retrying. On SpslException everything is rolled back through destroy() and the exception is
     * rethrown.
     */
    fun initialize() {
        if (ready) {
            return
        }

        if (initialized) {
            destroy()
        }

        initialized = true

        try {
            spslApi.initialize()

            callbackRegistered = true
            spslApi.registerUiMessageCallback(SharedUiMessagesCallbackWrapper(application))

            ready = true
        } catch (e: SpslException) {
            destroy()
            throw e
        }
    }

    fun destroy() {
        // The cache and the sync flag are reset even when nothing was initialized; observers are
        // not notified here.
        ready = false
        clear()
        isLastSharedSyncRequired = false

        if (initialized) {
            try {
                if (callbackRegistered) {
                    spslApi.unregisterUiMessageCallback()
                }
            } catch (e: SpslException) {
                // A failed unregister is only logged, so finalization still runs.
                SpLog.logException(e)
            } finally {
                callbackRegistered = false

                try {
                    // The nested finally clears initialized even if finalize throws, so a later
                    // initialize() starts fresh.
                    spslApi.spslFinalize()
                } catch (e: SpslException) {
                    SpLog.logException(e)
                } finally {
                    initialized = false
                }
            }
        }
    }

    @Throws(SpslException::class)
    fun cache() {
        SpLog.logInfo("SPSL SharedItemManager, reloadCache start")
        val startTime = System.currentTimeMillis()

        // Items that are equal by equals/hashCode collapse into one entry.
        val set = HashSet<SharedItem>()
        set.addAll(spslApi.enumerateSharedWebItem(SpslTs(null)))

        SpLog.logInfo("SPSL SharedItemManager, delta items ${set.size}")

        // One loader is shared by all items and fills in each item's details before the set is
        // cached.
        val sharedItemLoader = SharedItemLoader(spslApi)

        set.forEach {
            sharedItemLoader.loadAll(it)
        }

        // Subscribers see the new set only after notifyDataChanges().
        sharedItemCache.cache(set)

        SpLog.logInfo("SPSL SharedItemManager, reloadCache finished. It took " + (System.currentTimeMillis() - startTime) + " millis")
    }

    fun clear() {
        sharedItemCache.clear()
    }

    fun synchronize() {
        // Calling this before initialize() succeeds only logs a message.
        if (!ready) {
            SpLog.log("SPSL synchronization requires initialization")
            return
        }

        try {
            SpLog.logInfo("SPSL SharedItemManager, synchronize start")
            val startTime = System.currentTimeMillis()

            spslApi.synchronize()
            // Cleared only on success; a failed sync leaves the flag as it was.
            isLastSharedSyncRequired = false

            SpLog.logInfo("SPSL SharedItemManager, synchronize took " + (System.currentTimeMillis() - startTime) + " millis")
            // The stored timestamp is taken after the sync has completed.
            SettingsPref.getInstance().lastSyncTimestamp = System.currentTimeMillis()
        } catch (e: SpslException) {
            // No SpslException escapes. Return code 6 is dropped silently, and every other code is
            // logged.
            if (e.spslRet != 6) {
                SpLog.logException(e)
            }
        }
    }

    fun isSharedSyncRequired(): Boolean {
        // Asks the library each time and remembers the answer for isLastSharedSyncRequired().
        isLastSharedSyncRequired = spslApi.checkSyncRequired()
        return isLastSharedSyncRequired
    }

    fun isLastSharedSyncRequired(): Boolean {
        return isLastSharedSyncRequired
    }

    @Throws(SpslException::class)
    fun sharedItemAccept(sharedItem: SharedItem) {
        // The library takes an array of ids, so a single item is wrapped in a one-element array.
        spslApi.sharedItemAccept(arrayOf(sharedItem.getId()))
    }

    @Throws(SpslException::class)
    fun sharedItemReject(sharedItem: SharedItem) {
        spslApi.sharedItemReject(arrayOf(sharedItem.getId()))
    }

    fun unlockSharedUser() {
        spslApi.unlockSharedUser()
    }

    /** Drops the sharing data from the vault whose handle is given (an export or import copy). */
    @Throws(SpslException::class)
    fun removeSharedData(dbHandle: Long) {
        spslApi.removeSharedData(dbHandle)
    }

    //////////////////////////////////////////////////////////////////
    ////////////////////// SHARED ITEM CACHE /////////////////////////
    //////////////////////////////////////////////////////////////////

    fun getAllItems(): Set<SharedItem> {
        return sharedItemCache.getAllItems()
    }

    fun getAllItemsObservable(): Observable<Set<SharedItem>> {
        return sharedItemCache.getAllItemsObservable()
    }

    fun notifyDataChanges() {
        sharedItemCache.notifyDataChanges()
    }

    /**
     * Returns ACTIVE items in no set order, read from a copy of the cache.
     */
    fun getSharedItemActiveList(): ArrayList<SharedItem> {
        val sharedItems = ArrayList<SharedItem>()

        getAllItems().forEach {
            when (it.getStatus()) {
                SharedItemStatus.ACTIVE -> sharedItems.add(it)
                else -> { /* NOP */
                }
            }
        }

        return sharedItems
    }

    /**
     * Collects items whose status is PENDING, WAITING1 or WAITING2, sorted by name and then owner.
     */
    fun getSharedItemPendingList(): List<SharedItem> {
        val sharedItems = mutableListOf<SharedItem>()

        getAllItems().forEach {
            when (it.getStatus()) {
                SharedItemStatus.PENDING,
                SharedItemStatus.WAITING1,
                SharedItemStatus.WAITING2 -> sharedItems.add(it)

                else -> { /* NOP */
                }
            }
        }

        sharedItems.sortWith(sortPendingItemsComparator)
        return sharedItems
    }

    fun getSharedItemPendingListObservable(): Observable<List<SharedItem>> {
        // The emitted set is ignored and the list is rebuilt from the cache as it is at emission
        // time.
        return getAllItemsObservable().map { _: Set<SharedItem> ->
            getSharedItemPendingList()
        }
    }

    fun getSharedItemUserByItemsObservable(): Observable<List<SharedItem>> {
        // Active items only, sorted by name with the web-account tie-breakers.
        return getAllItemsObservable().map { _: Set<SharedItem> ->
            val list = ArrayList<SharedItem>()

            list.addAll(getSharedItemActiveList())

            list.sortWith(sortByItemsComparator)

            list
        }
    }

    /**
     * Matches email without regard to case, and adds one entry for each matching user of each
     * active item.
     */
    fun getSharedItemUserByUser(email: String): List<SharedItemUser> {
        val list = ArrayList<SharedItemUser>()

        getSharedItemActiveList().forEach { sharedItem ->
            sharedItem.getSharedItemUserSet().forEach {
                if (email.equals(it.getEmail(), true))
                    list.add(it)
            }
        }

        list.sortWith(sortByUserComparator)

        return list
    }

    fun getSharedItemUserByUserObservable(email: String): Observable<List<SharedItemUser>> {
        return getAllItemsObservable().map { _: Set<SharedItem> ->
            this.getSharedItemUserByUser(email)
        }
    }

    fun getSharedItemUsersMap(): Map<String, Int> {
        return groupByUser()
    }

    fun getSharedItemUsersMapObservable(): Observable<Map<String, Int>> {
        return getAllItemsObservable().map { _: Set<SharedItem> ->
            groupByUser()
        }
    }

    fun getSortByUserComparator(): Comparator<SharedItemUser> {
        return sortByUserComparator
    }

    fun getSharedWebItemByLoginId(idLogin: Long): SharedWebItem? {
        // A negative id returns null without scanning. Otherwise the first match in hash-set order
        // is returned.
        if (idLogin < 0)
            return null
        sharedItemCache.getAllItems().forEach {
            // !! throws if any SharedWebItem in the cache has a null login id.
            if (it is SharedWebItem && it.getIdLogin()!!.toLong() == idLogin)
                return it
        }
        return null
    }

    fun isSharedLogin(idLogin: Long): Boolean {
        // Unlike getSharedWebItemByLoginId, there is no check for a negative id.
        sharedItemCache.getAllItems().forEach {
            if (it is SharedWebItem && it.getIdLogin()!!.toLong() == idLogin)
                return true
        }
        return false
    }

    fun isSharedWebAccount(idAccountWeb: Long): Boolean {
        sharedItemCache.getAllItems().forEach {
            if (it is SharedWebItem && it.getIdAccount()!!.toLong() == idAccountWeb)
                return true
        }
        return false
    }

    //////////////////////////////////////////////////////////////////
    ////////////////////// HELPER FUNCTIONS //////////////////////////
    //////////////////////////////////////////////////////////////////

    private fun groupByUser(): Map<String, Int> {
        // A TreeMap keeps the emails in sorted key order.
        val map = TreeMap<String, Int>()
        getSharedItemActiveList().forEach { sharedItem ->
            sharedItem.getSharedItemUserSet().forEach {
                val key = it.getEmail().lowercase()
                val count = if (map.containsKey(key)) map[key]!! else 0
                map[key] = count + 1
            }
        }
        return map
    }

    @Throws(SpslException::class)
    override fun onSpdbGetHandle(): Long {
        // The provider is resolved on every call and cast to SpAppManager. A null manager or
        // handle becomes SpslException code 4 for the library.
        val spdbManager = (spAppManager.get() as SpAppManager).getSpdbManager()
            ?: throw SpslException(4, "spdbManager is null")
        val handle: WHandle = spdbManager.dbHandle
            ?: throw SpslException(4, "spdbManager.dbHandle is null")
        return handle.getValue()
    }


}
