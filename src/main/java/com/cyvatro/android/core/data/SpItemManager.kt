package com.cyvatro.android.core.data

import android.util.Log

import com.selvalix.spdb.iface.SpdbRetValException
import com.selvalix.spdb.iface.constants.RetVal
import com.selvalix.spdb.iface.data.WPasskeyInfo
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.logging.SpLog

import java.text.Collator

import unnamed.AppAccount
import unnamed.AppGroup
import unnamed.BankAccountData
import unnamed.BankCardData
import unnamed.BehaviorState
import unnamed.Bookmark
import unnamed.BookmarkGroup
import unnamed.CollatorUtils
import unnamed.Group
import unnamed.IdentityGroup
import unnamed.Item
import unnamed.LogUtils
import unnamed.LoginItem
import unnamed.LoginLinkRules
import unnamed.MemoGroup
import unnamed.NamedValue
import unnamed.Observable2
import unnamed.ProfileData
import unnamed.RtfMemo
import unnamed.SecureEntry
import unnamed.SpdbCallback
import unnamed.SpdbManager
import unnamed.ValueProvider
import unnamed.WebGroup

open class SpItemManager {
    lateinit var appManagerProvider: ValueProvider<SpAppManager>
    private var lastCachedTimestamp: Long = 0
    internal var appAccounts: MutableSet<AppAccount> = HashSet()
    internal open var webAccounts: MutableSet<NamedValue> = HashSet()
    var logins: MutableSet<LoginItem> = HashSet()
        private set
    internal var bookmarks: MutableSet<Bookmark> = HashSet()
    internal var identities: MutableSet<ProfileData> = HashSet()
    var identityCreditCards: MutableSet<BankCardData> = HashSet()
        private set
    var identityBankAccounts: MutableSet<BankAccountData> = HashSet()
        private set
    internal var memos: MutableSet<RtfMemo> = HashSet()

    var appGroups: MutableSet<AppGroup> = HashSet()
        private set
    var webGroups: MutableSet<WebGroup> = HashSet()
        private set
    var bookmarkGroups: MutableSet<BookmarkGroup> = HashSet()
        private set
    var memoGroups: MutableSet<MemoGroup> = HashSet()
        private set

    private val updates = BehaviorState.createDefault(Unit)

    init {
        clear()
    }

    /**
     * These getters hand out the live sets. clear() replaces the sets rather than emptying them,
     * so a reference held across cache() or clear() keeps the old contents.
     */
    fun getWebAccounts(): Set<NamedValue> {
        return webAccounts
    }

    fun getAppAccounts(): Set<AppAccount> {
        return appAccounts
    }

    fun getBookmarks(): Set<Bookmark> {
        return bookmarks
    }

    fun getIdentities(): Set<ProfileData> {
        return identities
    }

    fun getMemos(): Set<RtfMemo> {
        return memos
    }

    /**
     * Collects the accounts in groupId and in all groups below it, with deeper groups first.
     * Example: group 1 holds account c and group 2, and group 2 holds a and b, giving [a, b, c].
     * This assumes parentId links form a tree, because a cycle would recurse without end.
     */
    fun getCompleteAllWebAccounts(groupId: Long): List<NamedValue> {
        val list = ArrayList<NamedValue>()
        for (next in this.webGroups) {
            if (next.parentId == groupId) {
                list.addAll(getCompleteAllWebAccounts(next.id))
            }
        }
        for (next2 in this.webAccounts) {
            if (next2.groupId == groupId) {
                list.add(next2)
            }
        }
        return list
    }

    /**
     * Same recursive walk as getCompleteAllWebAccounts, over app groups and app accounts.
     */
    fun getCompleteAllAppAccounts(groupId: Long): List<AppAccount> {
        val list = ArrayList<AppAccount>()
        for (next in this.appGroups) {
            if (next.parentId == groupId) {
                list.addAll(getCompleteAllAppAccounts(next.id))
            }
        }
        for (next2 in this.appAccounts) {
            if (next2.groupId == groupId) {
                list.add(next2)
            }
        }
        return list
    }

    /**
     * Same recursive walk as getCompleteAllWebAccounts, over bookmark groups and bookmarks.
     */
    fun getCompleteAllBookmarks(groupId: Long): List<Bookmark> {
        val list = ArrayList<Bookmark>()
        for (next in this.bookmarkGroups) {
            if (next.parentId == groupId) {
                list.addAll(getCompleteAllBookmarks(next.id))
            }
        }
        for (next2 in this.bookmarks) {
            if (next2.groupId == groupId) {
                list.add(next2)
            }
        }
        return list
    }

    /**
     * Same recursive walk as getCompleteAllWebAccounts, over memo groups and memos.
     */
    fun getCompleteAllMemos(groupId: Long): List<RtfMemo> {
        val list = ArrayList<RtfMemo>()
        for (next in this.memoGroups) {
            if (next.parentId == groupId) {
                list.addAll(getCompleteAllMemos(next.id))
            }
        }
        for (next2 in this.memos) {
            if (next2.groupId == groupId) {
                list.add(next2)
            }
        }
        return list
    }

    fun getBankAccounts(indentityID: Long): List<BankAccountData> {
        val list = ArrayList<BankAccountData>()
        for (bankData in this.identityBankAccounts) {
            if (bankData.identityId == indentityID) {
                list.add(bankData)
            }
        }
        return list
    }

    fun getCreditCards(indentityID: Long): List<BankCardData> {
        val list = ArrayList<BankCardData>()
        for (bankData in this.identityCreditCards) {
            if (bankData.identityId == indentityID) {
                list.add(bankData)
            }
        }
        return list
    }

    fun deleteIdentityBankAccount(identityBankAccount: BankAccountData) {
        for (bankData in this.identityBankAccounts) {
            if (bankData.id == identityBankAccount.id) {
                val next2: Iterator<ProfileData> = this.identities.iterator()
                while (next2.hasNext() && next2.next().id != bankData.identityId) {
                }
                // Returning right after remove keeps the for-each iterator from being advanced
                // over a set that was just modified, which would throw
                // ConcurrentModificationException. Only the first entry with a matching id is
                // removed.
                this.identityBankAccounts.remove(bankData)
                return
            }
        }
    }

    fun deleteIdentityCreditCard(identityCreditCard: BankCardData) {
        for (bankCardData in this.identityCreditCards) {
            if (bankCardData.id == identityCreditCard.id) {
                val next2: Iterator<ProfileData> = this.identities.iterator()
                while (next2.hasNext() && next2.next().id != bankCardData.identityId) {
                }
                // Returning right after remove keeps the for-each iterator from being advanced
                // over a modified set, which would throw ConcurrentModificationException.
                this.identityCreditCards.remove(bankCardData)
                return
            }
        }
    }

    /**
     * Failures are logged and give an empty list, so callers can't tell "no match" from "lookup
     * failed".
     */
    fun getWebAccountsByUrl(url: String): List<NamedValue> {
        try {
            return findSuitableWebAccounts(url)
        } catch (e: SpdbRetValException) {
            LogUtils.logMessage("getWebAccountsByUrl: ", e.message, "SpLog")
        } catch (e2: Exception) {
            SpLog.logException(e2)
        }
        return ArrayList<NamedValue>()
    }

    /**
     * Asks the database directly with the caller's mask and collects matching ids through the
     * callback. Those ids are then resolved against the cache, and ids not cached are logged and
     * dropped. The result can therefore only contain what the cache holds. Any failure, including
     * a missing manager, ends in an empty list.
     */
    fun getWebAccountsByUrl(url: String, entryTypeBitmask: Long): List<NamedValue> {
        return try {
            val spdbManager = getSpdbManager()!!
            val groupCard = ArrayList<Long>()
            // checkRetValOk turns a non-OK return code into SpdbRetValException, caught below.
            RetVal.checkRetValOk(
                    spdbManager.spdb.AccWeb_EnumerateAccountsByUrl(
                            spdbManager.dbHandle, url, entryTypeBitmask,
                            SpdbCallback(spdbManager, groupCard, 14), 0L, null
                    )
            )
            val accountCardIds: MutableList<NamedValue> = ArrayList()
            for (id in groupCard) {
                val cachedAccountCardById = getAccountWebById(id)
                if (cachedAccountCardById == null) {
                    Log.e("SpLog", "SpItemManager: matched web account " + id + " is missing from the cache")
                }
                if (cachedAccountCardById != null) {
                    accountCardIds.add(cachedAccountCardById)
                }
            }
            accountCardIds
        } catch (e: SpdbRetValException) {
            LogUtils.logMessage("getWebAccountsByUrl: ", e.message, "SpLog")
            ArrayList<NamedValue>()
        } catch (e2: Exception) {
            SpLog.logException(e2)
            ArrayList<NamedValue>()
        }
    }

    /**
     * Uses a fixed entry-type mask. Unlike getWebAccountsByUrl, nothing is caught here: a missing
     * manager throws NullPointerException and database errors propagate.
     */
    fun findSuitableWebAccounts(url: String): List<NamedValue> {
        return findSuitableWebAccounts(url, 7340032L)
    }

    /**
     * Result order follows the ids returned by discoverAccountCards. Ids missing from the cache
     * are logged and skipped.
     */
    fun findSuitableWebAccounts(url: String, entryTypeBitmask: Long): List<NamedValue> {
        val groupCard: List<Long> = getSpdbManager()!!.discoverAccountCards(entryTypeBitmask, url)
        val accountCardIds: MutableList<NamedValue> = ArrayList()
        for (id in groupCard) {
            val cachedAccountCardById = getAccountWebById(id)
            if (cachedAccountCardById == null) {
                Log.e("SpLog", "SpItemManager: matched web account " + id + " is missing from the cache")
            }
            if (cachedAccountCardById != null) {
                accountCardIds.add(cachedAccountCardById)
            }
        }
        return accountCardIds
    }

    /**
     * Same id-to-cache resolution as findSuitableWebAccounts, for app accounts. Errors are logged
     * and give an empty list.
     */
    fun getAppAccountsByUrl(url: String): List<AppAccount> {
        try {
            val groupCard: List<Long> = getSpdbManager()!!.discoverAccountCards(url)
            val accountCardIds: MutableList<AppAccount> = ArrayList()
            for (id in groupCard) {
                val cachedAccountCardById = this.getAccountAppById(id)
                if (cachedAccountCardById == null) {
                    Log.e("SpLog", "SpItemManager: matched app account " + id + " is missing from the cache")
                }
                if (cachedAccountCardById != null) {
                    accountCardIds.add(cachedAccountCardById)
                }
            }
            return accountCardIds
        } catch (e: SpdbRetValException) {
            LogUtils.logMessage("getAppAccountsByUrl: ", e.message, "SpLog")
        } catch (e2: Exception) {
            SpLog.logException(e2)
        }
        return ArrayList<AppAccount>()
    }

    /**
     * Recounts memo groups so itemCount reflects the removal.
     */
    fun deleteMemo(memo: RtfMemo) {
        remove(memo)
        updateGroupsCount(memo)
    }

    // Stores the recursive item count on every subgroup and returns the total for the given group
    private fun getGroupCountRecursively(rootGroup: Group): Int {
        // Side effect: every descendant group gets its recursive itemCount written, but rootGroup
        // itself only receives the total as the return value. Example: subgroup A holds 2 accounts
        // and subgroup B, and B holds 3 accounts, so B.itemCount = 3 and A.itemCount = 5. A group
        // type not handled here returns 0.
        var i = 0
        val id = rootGroup.id
        if (rootGroup is WebGroup) {
            for (next in this.webGroups) {
                if (next.parentId == id) {
                    next.itemCount = this.getGroupCountRecursively(next)
                    i += next.itemCount
                }
            }
            for (next in this.webAccounts) {
                if (next.groupId == id) {
                    i++
                }
            }
            return i
        } else if (rootGroup is AppGroup) {
            for (next in this.appGroups) {
                if (next.parentId == id) {
                    next.itemCount = this.getGroupCountRecursively(next)
                    i += next.itemCount
                }
            }
            for (next in this.appAccounts) {
                if (next.groupId == id) {
                    i++
                }
            }
            return i
        } else if (rootGroup is MemoGroup) {
            for (next in this.memoGroups) {
                if (next.parentId == id) {
                    next.itemCount = this.getGroupCountRecursively(next)
                    i += next.itemCount
                }
            }
            for (next in this.memos) {
                if (next.groupId == id) {
                    i++
                }
            }
            return i
        } else if (rootGroup is BookmarkGroup) {
            for (next in this.bookmarkGroups) {
                if (next.parentId == id) {
                    next.itemCount = this.getGroupCountRecursively(next)
                    i += next.itemCount
                }
            }
            for (next2 in this.bookmarks) {
                if (next2.groupId == id) {
                    i++
                }
            }
            return i
        }
        return i
    }

    /**
     * Picks the group families to recount from the item's type, and null means all four (used
     * after a full reload). Other item types, such as logins or identities, leave the list empty
     * and recount nothing. The fresh group instances act only as type tags, and counting starts at
     * the id such an instance carries. So only groups reachable from that id get itemCount
     * refreshed.
     */
    private fun updateGroupsCount(spItem: Item?) {
        SpLog.logInfo("updateGroupsCount")
        var list: MutableList<Group> = ArrayList()
        if (spItem == null) {
            list = mutableListOf<Group>(AppGroup(), WebGroup(), MemoGroup(), BookmarkGroup())
        } else if (spItem is NamedValue) {
            list = mutableListOf<Group>(WebGroup())
        } else if (spItem is AppAccount) {
            list = mutableListOf<Group>(AppGroup())
        } else if (spItem is Bookmark) {
            list = mutableListOf<Group>(BookmarkGroup())
        } else if (spItem is RtfMemo) {
            list = mutableListOf<Group>(MemoGroup())
        }
        for (spItem2 in list.toList()) {
            val groupCountRecursively = getGroupCountRecursively(spItem2)
            SpLog.logInfo("Count of $spItem2 is $groupCountRecursively")
        }
    }

    /**
     * Looks up the stored instance by id and removes that one, so the argument need not be the
     * same object as the cached entry. Item types not listed here are ignored without error.
     */
    private fun remove(spItem: Item) {
        if (spItem is LoginItem) {
            // Logins are keyed by the pair (id, accountId), because one login id can be stored
            // once per linked account. Removing by id alone would drop every link.
            removeAccountLogin(spItem.id, spItem.accountId)
        } else if (spItem is AppAccount) {
            val spItem3 = this.appAccounts.firstOrNull { it.id == spItem.id }
            if (spItem3 != null) {
                this.appAccounts.remove(spItem3)
            }
        } else if (spItem is NamedValue) {
            val spItem4 = this.webAccounts.firstOrNull { it.id == spItem.id }
            if (spItem4 != null) {
                this.webAccounts.remove(spItem4)
            }
        } else if (spItem is Bookmark) {
            val spItem5 = this.bookmarks.firstOrNull { it.id == spItem.id }
            if (spItem5 != null) {
                this.bookmarks.remove(spItem5)
            }
        } else if (spItem is RtfMemo) {
            val spItem6 = this.memos.firstOrNull { it.id == spItem.id }
            if (spItem6 != null) {
                this.memos.remove(spItem6)
            }
        } else if (spItem is ProfileData) {
            val spItem7 = this.identities.firstOrNull { it.id == spItem.id }
            if (spItem7 != null) {
                this.identities.remove(spItem7)
            }
        } else if (spItem is BankCardData) {
            val spItem8 = this.identityCreditCards.firstOrNull { it.id == spItem.id }
            if (spItem8 != null) {
                this.identityCreditCards.remove(spItem8)
            }
        } else if (spItem is BankAccountData) {
            val spItem9 = this.identityBankAccounts.firstOrNull { it.id == spItem.id }
            if (spItem9 != null) {
                this.identityBankAccounts.remove(spItem9)
            }
        } else if (spItem is AppGroup) {
            val spItem10 = this.appGroups.firstOrNull { it.id == spItem.id }
            if (spItem10 != null) {
                this.appGroups.remove(spItem10)
            }
        } else if (spItem is WebGroup) {
            val spItem11 = this.webGroups.firstOrNull { it.id == spItem.id }
            if (spItem11 != null) {
                this.webGroups.remove(spItem11)
            }
        } else if (spItem is BookmarkGroup) {
            val spItem12 = this.bookmarkGroups.firstOrNull { it.id == spItem.id }
            if (spItem12 != null) {
                this.bookmarkGroups.remove(spItem12)
            }
        } else if (spItem is MemoGroup) {
            val spItem13 = this.memoGroups.firstOrNull { it.id == spItem.id }
            if (spItem13 != null) {
                this.memoGroups.remove(spItem13)
            }
        }
    }

    /**
     * Null when the app manager has none. Using this before appManagerProvider is set throws
     * UninitializedPropertyAccessException.
     */
    private fun getSpdbManager(): SpdbManager? =
            appManagerProvider.get().spdbManager

    fun contains(item: Item): Boolean {
        return this[item] != null
    }

    /**
     * Returns the cached instance, not the argument, matched by runtime type and id. Logins are
     * never searched, so a LoginItem always yields null. The cast uses the argument's runtime
     * class, so a cached object of a different class with the same id throws ClassCastException.
     */
    operator fun <T : Item> get(item: T): T? {
        for (spItem in this.appAccounts) {
            if (item is AppAccount && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.webAccounts) {
            if (item is NamedValue && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.bookmarks) {
            if (item is Bookmark && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.identities) {
            if (item is ProfileData && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.identityBankAccounts) {
            if (item is BankAccountData && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.identityCreditCards) {
            if (item is BankCardData && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.memos) {
            if (item is RtfMemo && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.appGroups) {
            if (item is AppGroup && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.webGroups) {
            if (item is WebGroup && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.bookmarkGroups) {
            if (item is BookmarkGroup && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.memoGroups) {
            if (item is MemoGroup && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        return null
    }

    /**
     * A missing manager or any exception counts as "no passkey".
     */
    private fun hasPasskey(loginId: Long): Boolean {
        val wPasskeyInfo: WPasskeyInfo?
        try {
            wPasskeyInfo = getSpdbManager()?.let { it.spdb.Passkey_GetInfo(it.dbHandle, loginId) }
        } catch (e: Exception) {
            SpLog.logException(e)
            return false
        }
        return wPasskeyInfo != null
    }

    /**
     * Returns an empty list when the login has a passkey, is excluded by the flag check, or is not
     * linkable itself. Otherwise it returns every other linkable login that LoginLinkRules accepts
     * as a candidate.
     */
    fun enumerateLinkCandidates(login: LoginItem): List<LoginItem> {
        val hasPasskey = this.hasPasskey(login.id)
        // Either the 2 bit in flags or a password equal to this fixed marker string excludes the
        // login.
        val isProtected = (login.flags and 2L) != 0L || "{D9A79057-9254-4FB3-9F8F-F3F9356CCD07}" == login.password
        val isLinkable = LoginLinkRules.isLinkable(login)
        if (hasPasskey || isProtected || !isLinkable) {
            return emptyList()
        }
        val arrayList: MutableList<LoginItem> = ArrayList()
        // Iterates over a copy of logins. Excluding by id also drops entries of this same login
        // stored under other accounts.
        for (loginItem2 in logins.toList()) {
            if (loginItem2.id != login.id && LoginLinkRules.isLinkable(loginItem2) &&
                    LoginLinkRules.isLinkCandidate(login, loginItem2)) {
                arrayList.add(loginItem2)
            }
        }
        return arrayList
    }

    fun addAccountApp(accountApp: AppAccount) {
        this.appAccounts.add(accountApp)
        updateGroupsCount(accountApp)
    }

    fun addAccountWeb(accountWeb: NamedValue) {
        this.webAccounts.add(accountWeb)
        updateGroupsCount(accountWeb)
    }

    /**
     * Logins belong to no group, so no recount is needed.
     */
    fun addAccountLogin(accountLogin: LoginItem) {
        this.logins.add(accountLogin)
    }

    fun addBookmark(bookmark: Bookmark) {
        this.bookmarks.add(bookmark)
        updateGroupsCount(bookmark)
    }

    fun addIdentity(identity: ProfileData) {
        this.identities.add(identity)
    }

    fun addIdentityCreditCard(identityCreditCard: BankCardData) {
        this.identityCreditCards.add(identityCreditCard)
        for (profileData in this.identities) {
            if (profileData.id == identityCreditCard.identityId) {
                return
            }
        }
    }

    fun addIdentityBankAccount(identityBankAccount: BankAccountData) {
        this.identityBankAccounts.add(identityBankAccount)
        for (profileData in this.identities) {
            if (profileData.id == identityBankAccount.identityId) {
                return
            }
        }
    }

    fun addMemo(memo: RtfMemo) {
        this.memos.add(memo)
        updateGroupsCount(memo)
    }

    /**
     * Only group changes notify here. Item add, update and delete methods don't, so callers must
     * call notifyDataChanges themselves.
     */
    fun addGroup(group: Group) {
        addGroupToCache(group)
        notifyDataChanges()
    }

    /**
     * Throws IllegalStateException for any other group type, for example IdentityGroup.
     */
    private fun addGroupToCache(group: Group) {
        if (group is AppGroup) {
            this.appGroups.add(group)
        } else if (group is WebGroup) {
            this.webGroups.add(group)
        } else if (group is BookmarkGroup) {
            this.bookmarkGroups.add(group)
        } else if (group is MemoGroup) {
            this.memoGroups.add(group)
        } else {
            error("Unexpected group type")
        }
    }

    /**
     * Removes only the group entry. Its subgroups and items keep their parentId and groupId, and
     * no counts or observers are updated.
     */
    fun deleteGroup(group: Group) {
        remove(group)
    }

    // Moves the group's subgroups and items to its parent and removes the group
    fun ungroupGroup(group: Group) {
        val n = group.parentId
        if (group is AppGroup) {
            // Matches are collected first and only then reassigned, so no element is changed while
            // the set is being iterated.
            val arrayList: MutableList<AppGroup> = ArrayList<AppGroup>()
            for (next in this.appGroups) {
                if (next.parentId == group.id) {
                    arrayList.add(next)
                }
            }
            for (next2 in arrayList) {
                next2.parentId = n
            }
            val arrayList2: MutableList<AppAccount> = ArrayList<AppAccount>()
            for (next3 in this.appAccounts) {
                if (next3.groupId == group.id) {
                    arrayList2.add(next3)
                }
            }
            for (next4 in arrayList2) {
                next4.groupId = n
            }
            remove(group)
            // The new AppAccount only selects the app-group family for recounting.
            updateGroupsCount(AppAccount())
        } else if (group is WebGroup) {
            val arrayList3: MutableList<WebGroup> = ArrayList<WebGroup>()
            for (next5 in this.webGroups) {
                if (next5.parentId == group.id) {
                    arrayList3.add(next5)
                }
            }
            for (next6 in arrayList3) {
                next6.parentId = n
            }
            val arrayList4: MutableList<NamedValue> = ArrayList<NamedValue>()
            for (next7 in this.webAccounts) {
                if (next7.groupId == group.id) {
                    arrayList4.add(next7)
                }
            }
            for (next8 in arrayList4) {
                next8.groupId = n
            }
            remove(group)
            updateGroupsCount(NamedValue())
        } else if (group is BookmarkGroup) {
            val arrayList5: MutableList<BookmarkGroup> = ArrayList<BookmarkGroup>()
            for (next9 in this.bookmarkGroups) {
                if (next9.parentId == group.id) {
                    arrayList5.add(next9)
                }
            }
            for (next10 in arrayList5) {
                next10.parentId = n
            }
            val arrayList6: MutableList<Bookmark> = ArrayList<Bookmark>()
            for (next11 in this.bookmarks) {
                if (next11.groupId == group.id) {
                    arrayList6.add(next11)
                }
            }
            for (next12 in arrayList6) {
                next12.groupId = n
            }
            remove(group)
            updateGroupsCount(Bookmark())
        } else if (group is MemoGroup) {
            val arrayList7: MutableList<MemoGroup> = ArrayList<MemoGroup>()
            for (next13 in this.memoGroups) {
                if (next13.parentId == group.id) {
                    arrayList7.add(next13)
                }
            }
            for (next14 in arrayList7) {
                next14.parentId = n
            }
            val arrayList8: MutableList<RtfMemo> = ArrayList<RtfMemo>()
            for (next15 in this.memos) {
                if (next15.groupId == group.id) {
                    arrayList8.add(next15)
                }
            }
            for (next16 in arrayList8) {
                next16.groupId = n
            }
            remove(group)
            updateGroupsCount(RtfMemo())
        } else {
            error("Unexpected group type")
        }
        notifyDataChanges()
    }

    /**
     * Returns true when the cache already matches the database or was reloaded. Returns false when
     * there is no manager, the timestamp can't be read, or the handle is invalid. Any other
     * failure is logged and rethrown after the sets were cleared and partly refilled. The
     * timestamp stays 0 then, so the next call reloads.
     */
    fun cache(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        var currentTimeMillis2: Long
        val spdbManager = getSpdbManager()
        val strBuilder = StringBuilder()
        if (spdbManager == null) {
            Log.e("SpLog", "cache(): SPDBManager is null :(")
            return false
        }
        try {
            currentTimeMillis2 = spdbManager.getLastModificationUnixTimestamp(false)
        } catch (e: SpdbRetValException) {
            SpLog.logInfo("cache(): can't get lastModificationUnixTimestamp")
            return false
        } catch (e2: Exception) {
            SpLog.logException(e2)
            return false
        }
        // Database wasn't changed. We can just keep the same cache, no update needed.
        if (this.lastCachedTimestamp == currentTimeMillis2) {
            strBuilder.append("SPItems Cached total: ").append(totalItems()).append(", exec.time: ").append(System.currentTimeMillis() - currentTimeMillis)
            Log.e("SpLog", "cache(): DB not changed\n" + strBuilder.toString())
            return true
        }
        Log.e("SpLog", "cache(): Cache DB")
        // Clearing first also zeroes lastCachedTimestamp, so a load that fails midway can never be
        // mistaken for a current cache.
        clear()
        try {
            var currentTimeMillis3 = System.currentTimeMillis()
            // Groups and items are all loaded before updateGroupsCount(null) runs at the end.
            // Counting earlier would miss items that aren't loaded yet.
            val enumerateAccountsAppGroups: List<AppGroup> = spdbManager.enumerateAccountsAppGroups()
            strBuilder.append("AccountsAppGroup: ").append(enumerateAccountsAppGroups.size).append(" ")
            this.appGroups.addAll(enumerateAccountsAppGroups)
            strBuilder.append("cache exec.time: " + (System.currentTimeMillis() - currentTimeMillis3)).append("\n")
            currentTimeMillis3 = System.currentTimeMillis()
            val enumerateAccountsWebGroups: List<WebGroup> = spdbManager.enumerateAccountsWebGroups()
            strBuilder.append("AccountsWebGroup: ").append(enumerateAccountsWebGroups.size).append(" ")
            this.webGroups.addAll(enumerateAccountsWebGroups)
            strBuilder.append("cache exec.time: " + (System.currentTimeMillis() - currentTimeMillis3)).append("\n")
            currentTimeMillis3 = System.currentTimeMillis()
            val enumerateBookmarksGroups: List<BookmarkGroup> = spdbManager.enumerateBookmarksGroups()
            strBuilder.append("BookmarksGroup: ").append(enumerateBookmarksGroups.size).append(" ")
            this.bookmarkGroups.addAll(enumerateBookmarksGroups)
            strBuilder.append("cache exec.time: " + (System.currentTimeMillis() - currentTimeMillis3)).append("\n")
            currentTimeMillis3 = System.currentTimeMillis()
            val enumerateMemoGroups: List<MemoGroup> = spdbManager.enumerateMemoGroups()
            strBuilder.append("MemosGroup: ").append(enumerateMemoGroups.size).append(" ")
            this.memoGroups.addAll(enumerateMemoGroups)
            strBuilder.append("cache exec.time: " + (System.currentTimeMillis() - currentTimeMillis3)).append("\n")
            val currentTimeMillis4 = System.currentTimeMillis()
            val enumerateAccountsApp: List<AppAccount> = spdbManager.enumerateAccountsApp()
            strBuilder.append("AccountApp: ").append(enumerateAccountsApp.size).append(" ")
            this.appAccounts.addAll(enumerateAccountsApp)
            strBuilder.append("cache exec.time: " + (System.currentTimeMillis() - currentTimeMillis4)).append("\n")
            val currentTimeMillis5 = System.currentTimeMillis()
            val enumerateAccountsWeb: List<NamedValue> = spdbManager.enumerateAccountsWeb()
            strBuilder.append("AccountWeb: ").append(enumerateAccountsWeb.size).append(" ")
            this.webAccounts.addAll(enumerateAccountsWeb)
            strBuilder.append("cache exec.time: " + (System.currentTimeMillis() - currentTimeMillis5)).append("\n")
            val currentTimeMillis6 = System.currentTimeMillis()
            val enumerateBookmarks: List<Bookmark> = spdbManager.enumerateBookmarks()
            strBuilder.append("Bookmark: ").append(enumerateBookmarks.size).append(" ")
            this.bookmarks.addAll(enumerateBookmarks)
            strBuilder.append("cache exec.time: " + (System.currentTimeMillis() - currentTimeMillis6)).append("\n")
            val currentTimeMillis7 = System.currentTimeMillis()
            val enumerateMemos: List<RtfMemo> = spdbManager.enumerateMemos()
            strBuilder.append("Memo: ").append(enumerateMemos.size).append(" ")
            this.memos.addAll(enumerateMemos)
            strBuilder.append("cache exec.time: " + (System.currentTimeMillis() - currentTimeMillis7)).append("\n")
            val currentTimeMillis8 = System.currentTimeMillis()
            val enumerateAccountLogins: List<LoginItem> = spdbManager.enumerateAccountLogins(-1L)
            this.logins.addAll(enumerateAccountLogins)
            strBuilder.append("AccountLogin: ").append(this.logins.size).append(" ").append(
                    "cache exec.time: " + (System.currentTimeMillis() - currentTimeMillis8)
            ).append("\n")
            val currentTimeMillis9 = System.currentTimeMillis()
            val enumerateIdentities: List<ProfileData> = spdbManager.enumerateIdentities()
            strBuilder.append("Identity: ").append(enumerateIdentities.size).append(" ")
            this.identities.addAll(enumerateIdentities)
            strBuilder.append("cache exec.time: " + (System.currentTimeMillis() - currentTimeMillis9)).append("\n")
            val currentTimeMillis10 = System.currentTimeMillis()
            // Cards and bank accounts are fetched per identity, two database calls each, so this
            // step grows with the number of identities.
            for (profileData in this.identities) {
                val enumerateCreditCardsForIdentity: List<BankCardData> = spdbManager.enumerateCreditCardsForIdentity(profileData.id)
                enumerateCreditCardsForIdentity.size
                this.identityCreditCards.addAll(enumerateCreditCardsForIdentity)
                val enumerateBankAccountsForIdentity: List<BankAccountData> = spdbManager.enumerateBankAccountsForIdentity(profileData.id)
                enumerateBankAccountsForIdentity.size
                this.identityBankAccounts.addAll(enumerateBankAccountsForIdentity)
            }
            strBuilder.append("IdentityCreditCard: ").append(this.identityCreditCards.size).append(" ").append("IdentityBankAccount: ").append(this.identityBankAccounts.size).append(" ").append("cache exec.time: " + (System.currentTimeMillis() - currentTimeMillis10)).append("\n")
            val currentTimeMillis11 = System.currentTimeMillis()
            updateGroupsCount(null)
            strBuilder.append("Update Counts: ").append(" ").append("cache exec.time: " + (System.currentTimeMillis() - currentTimeMillis11)).append("\n")
            strBuilder.append("SPItems Cached total: ").append(
                    totalItems()
            ).append(", exec.time: ").append(System.currentTimeMillis() - currentTimeMillis)
            SpLog.logInfo(strBuilder.toString())
            // Stored only after every step succeeded, which makes the timestamp mark a complete
            // cache.
            this.lastCachedTimestamp = currentTimeMillis2
            return true
        } catch (e3: SpdbRetValException.SpdbRetValInvalidDbHandle) {
            clear()
            return false
        } catch (e4: SpdbRetValException) {
            SpLog.logException(e4)
            throw e4
        } catch (e5: Exception) {
            SpLog.logException(e5)
            throw e5
        }
    }

    /**
     * Recounts each affected family at most once, however many items moved. Items of other kinds
     * are ignored.
     */
    fun refreshGroupCountsAfterMove(items: Collection<Item>) {
        var webChanged = false
        var appChanged = false
        var bookmarkChanged = false
        var memoChanged = false

        for (spItem in items) {
            when (spItem) {
                is NamedValue, is WebGroup -> webChanged = true
                is AppAccount, is AppGroup -> appChanged = true
                is Bookmark, is BookmarkGroup -> bookmarkChanged = true
                is RtfMemo, is MemoGroup -> memoChanged = true
            }
        }
        if (webChanged) {
            updateGroupsCount(NamedValue())
        }
        if (appChanged) {
            updateGroupsCount(AppAccount())
        }
        if (bookmarkChanged) {
            updateGroupsCount(Bookmark())
        }
        if (memoChanged) {
            updateGroupsCount(RtfMemo())
        }
    }

    /**
     * Counts groups and logins too, and is used only for log output.
     */
    private fun totalItems(): Int {
        return appAccounts.size + appGroups.size + webAccounts.size + webGroups.size + logins.size + bookmarks.size + bookmarkGroups.size + identities.size + identityCreditCards.size + identityBankAccounts.size + memos.size + memoGroups.size
    }

    /**
     * Assigns new sets instead of clearing the old ones, so collections returned earlier are not
     * emptied. Resetting the timestamp to 0 makes the next cache() reload.
     */
    fun clear() {
        this.appAccounts = HashSet()
        this.appGroups = HashSet()
        this.webAccounts = HashSet()
        this.webGroups = HashSet()
        this.logins = HashSet()
        this.bookmarks = HashSet()
        this.bookmarkGroups = HashSet()
        this.identities = HashSet()
        this.identityCreditCards = HashSet()
        this.identityBankAccounts = HashSet()
        this.memos = HashSet()
        this.memoGroups = HashSet()
        this.lastCachedTimestamp = 0
    }

    fun getAccountAppById(id: Long): AppAccount? {
        return appAccounts.firstOrNull { it.id == id }
    }

    fun getAccountWebById(id: Long): NamedValue? {
        return webAccounts.firstOrNull { it.id == id }
    }

    fun getAccountLoginById(id: Long): LoginItem? {
        return logins.firstOrNull { it.id == id }
    }

    /**
     * A login is identified by the pair (accountId, id), not by id alone.
     */
    fun getAccountLogin(accountId: Long, loginId: Long): LoginItem? {
        return logins.firstOrNull { it.accountId == accountId && it.id == loginId }
    }

    /**
     * Returns duplicates, so callers can edit them without touching the cache. Sorted by username
     * through the collator, with ties broken by id so the order is stable. Example: ann/4, bob/2,
     * ann/1 gives ann/1, ann/4, bob/2.
     */
    fun getAccountLogins(account: SecureEntry): List<LoginItem> {
        val result = logins.filter { it.accountId == account.id }.map { it.duplicate() }
        return result.sortedWith(object : Comparator<LoginItem> {
            val collator: Collator = CollatorUtils.newCollator()

            override fun compare(lhs: LoginItem, rhs: LoginItem): Int {
                val value = collator.compare(lhs.username, rhs.username)
                return if (value == 0) lhs.id.compareTo(rhs.id) else value
            }
        })
    }

    /**
     * Groups, logins, cards and bank accounts are left out.
     */
    fun getAllItems(): Set<Item> {
        val toReturn = HashSet<Item>()
        toReturn.addAll(webAccounts)
        toReturn.addAll(appAccounts)
        toReturn.addAll(bookmarks)
        toReturn.addAll(identities)
        toReturn.addAll(memos)

        return toReturn
    }

    /**
     * App accounts are searched first, so if an app and a web account share an id, the app account
     * is returned. Returns null when neither matches.
     */
    fun getSpItemForAccountLogin(login: LoginItem): SecureEntry? {
        for (account in appAccounts) {
            if (account.id == login.accountId) {
                return account
            }
        }

        return getAccountWebById(login.accountId)
    }

    /**
     * A login linked to several accounts appears once per account in logins, so each entry
     * contributes one account id.
     */
    fun getLinkedAccountIds(loginId: Long): List<Long> =
            logins.filter { it.id == loginId }.map { it.accountId }.distinct()

    /**
     * Linked means the same login id is stored under more than one account.
     */
    fun isLoginLinked(loginId: Long): Boolean =
            logins.count { it.id == loginId } > 1

    /**
     * Reads both records from db and forces the login's accountId to the requested account before
     * upserting into the cache. Presence is checked by login id alone, while updateAccountLogin
     * removes by (id, accountId). Either way the login ends up stored under accountId. Database
     * errors propagate, and observers are not notified.
     */
    fun updateAccountLogin(db: SpdbManager, accountId: Long, loginId: Long): NamedValue {
        val web = db.getAccountWeb(accountId)
        val login = db.getAccountLogin(loginId).apply { this.accountId = accountId }
        if (getAccountWebById(accountId) == null) {
            addAccountWeb(web)
        } else {
            updateAccountWeb(web)
        }
        if (getAccountLoginById(loginId) == null) {
            addAccountLogin(login)
        } else {
            updateAccountLogin(login)
        }
        return web
    }

    /**
     * Replaces the entry with the same id. Group counts are not recomputed here, so a changed
     * groupId needs refreshGroupCountsAfterMove.
     */
    fun updateBookmark(bookmark: Bookmark) {
        remove(bookmark)
        bookmarks.add(bookmark)
    }

    fun updateIdentity(identity: ProfileData) {
        remove(identity)
        identities.add(identity)
    }

    fun updateIdentityCreditCard(identityCreditCard: BankCardData) {
        remove(identityCreditCard)
        identityCreditCards.add(identityCreditCard)
    }

    fun updateIdentityBankAccount(identityBankAccount: BankAccountData) {
        remove(identityBankAccount)
        identityBankAccounts.add(identityBankAccount)
    }

    fun updateMemo(memo: RtfMemo) {
        remove(memo)
        memos.add(memo)
    }

    /**
     * notify = false lets callers apply several group updates and notify once.
     */
    fun updateGroup(group: Group, notify: Boolean = true) {
        remove(group)
        addGroupToCache(group)
        if (notify) {
            notifyDataChanges()
        }
    }

    /**
     * Copies only parentId onto the cached instance and ignores the argument's other fields. An
     * uncached group is added as is, and unsupported types throw from addGroupToCache. Counts are
     * not recomputed.
     */
    fun applyMovedGroup(group: Group) {
        val foundGroup = when (group) {
            is AppGroup -> appGroups.find { it.id == group.id }
            is WebGroup -> webGroups.find { it.id == group.id }
            is BookmarkGroup -> bookmarkGroups.find { it.id == group.id }
            is MemoGroup -> memoGroups.find { it.id == group.id }
            else -> null
        }
        if (foundGroup != null) {
            foundGroup.parentId = group.parentId
        } else {
            addGroupToCache(group)
        }
    }

    /**
     * Copies only groupId onto the cached account, or adds the argument if no cached account has
     * its id. Counts are not recomputed.
     */
    fun applyMovedAccountApp(accountApp: AppAccount) {
        val found = appAccounts.find { it.id == accountApp.id }
        if (found != null) {
            found.groupId = accountApp.groupId
        } else {
            appAccounts.add(accountApp)
        }
    }

    fun applyMovedAccountWeb(accountWeb: NamedValue) {
        val found = webAccounts.find { it.id == accountWeb.id }
        if (found != null) {
            found.groupId = accountWeb.groupId
        } else {
            webAccounts.add(accountWeb)
        }
    }

    fun applyMovedBookmark(bookmark: Bookmark) {
        val found = bookmarks.find { it.id == bookmark.id }
        if (found != null) {
            found.groupId = bookmark.groupId
        } else {
            bookmarks.add(bookmark)
        }
    }

    fun applyMovedMemo(memo: RtfMemo) {
        val found = memos.find { it.id == memo.id }
        if (found != null) {
            found.groupId = memo.groupId
        } else {
            memos.add(memo)
        }
    }

    fun deleteAccountWeb(accountWeb: NamedValue) {
        remove(accountWeb)
        updateGroupsCount(accountWeb)
    }

    fun deleteIdentity(identity: ProfileData) {
        remove(identity)
    }

    fun updateAccountWeb(accountWeb: NamedValue) {
        remove(accountWeb)
        webAccounts.add(accountWeb)
    }

    /**
     * Removal matches (id, accountId), so an entry for the same login under another account is
     * kept.
     */
    fun updateAccountLogin(accountLogin: LoginItem) {
        remove(accountLogin)
        addAccountLogin(accountLogin)
    }

    fun deleteAccountLogin(accountLogin: LoginItem) {
        removeAccountLogin(accountLogin.id, accountLogin.accountId)
    }

    /**
     * Does nothing without a manager. Removing before adding replaces only this account's logins
     * and leaves links under other accounts intact.
     */
    fun reloadLoginsForAccount(accountId: Long) {
        val manager = getSpdbManager() ?: return
        logins.removeAll { it.accountId == accountId }
        logins.addAll(manager.enumerateAccountLogins(accountId))
    }

    fun updateAccountApp(accountApp: AppAccount) {
        remove(accountApp)
        appAccounts.add(accountApp)
    }

    fun deleteAccountApp(accountApp: AppAccount) {
        remove(accountApp)
        updateGroupsCount(accountApp)
    }

    private fun removeAccountLogin(loginId: Long, accountId: Long) {
        val found = logins.firstOrNull { it.id == loginId && it.accountId == accountId }
        if (found != null) {
            logins.remove(found)
        }
    }

    fun deleteBookmark(bookmark: Bookmark) {
        remove(bookmark)
        updateGroupsCount(bookmark)
    }

    /**
     * Every emission rebuilds the list from the current sets. The seeded value gives new
     * subscribers a list at once.
     */
    fun getGroupItemsObservable(group: Group): Observable2<List<Item>> =
            updates.map { _: Unit -> getGroupItems(group) }

    /**
     * Counts direct subgroups as content, so a group holding only an empty subgroup is not empty.
     */
    fun isGroupNotEmpty(group: Group) =
            getGroupItems(group).isNotEmpty()

    /**
     * IdentityGroup returns all identities, whatever its id. Types not listed throw
     * IllegalStateException.
     */
    private fun getGroupItems(group: Group): List<Item> =
            when (group) {
                is AppGroup ->
                    getItemsInAppGroup(group.id)
                is WebGroup ->
                    getItemsInWebGroup(group.id)
                is BookmarkGroup ->
                    getItemsInBookmarkGroup(group.id)
                is IdentityGroup ->
                    getIdentities().toList()
                is MemoGroup ->
                    getItemsInMemoGroup(group.id)
                else ->
                    error("Unknown group type")
            }

    /**
     * Direct children only, subgroups before accounts. Nothing below a subgroup is included.
     */
    private fun getItemsInWebGroup(groupId: Long): List<Item> {
        val list = ArrayList<Item>()
        for (webGroup in this.webGroups) {
            if (webGroup.parentId == groupId) {
                list.add(webGroup)
            }
        }
        for (account in this.webAccounts) {
            if (account.groupId == groupId) {
                list.add(account)
            }
        }
        return list
    }

    private fun getItemsInAppGroup(groupId: Long): List<Item> {
        val list = ArrayList<Item>()
        for (appGroup in this.appGroups) {
            if (appGroup.parentId == groupId) {
                list.add(appGroup)
            }
        }
        for (account in this.appAccounts) {
            if (account.groupId == groupId) {
                list.add(account)
            }
        }
        return list
    }

    private fun getItemsInMemoGroup(groupId: Long): List<Item> {
        val list = ArrayList<Item>()
        for (memoGroup in this.memoGroups) {
            if (memoGroup.parentId == groupId) {
                list.add(memoGroup)
            }
        }
        for (memo in this.memos) {
            if (memo.groupId == groupId) {
                list.add(memo)
            }
        }
        return list
    }

    private fun getItemsInBookmarkGroup(groupId: Long): List<Item> {
        val list = ArrayList<Item>()
        for (bookmarkGroup in this.bookmarkGroups) {
            if (bookmarkGroup.parentId == groupId) {
                list.add(bookmarkGroup)
            }
        }
        for (bookmark in this.bookmarks) {
            if (bookmark.groupId == groupId) {
                list.add(bookmark)
            }
        }
        return list
    }

    fun observeDataChanges(): Observable2<Unit> {
        return updates
    }

    /**
     * Observers only see changes announced here.
     */
    fun notifyDataChanges() {
        updates.accept(Unit)
    }
}
