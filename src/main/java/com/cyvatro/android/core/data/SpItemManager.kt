/*
 * Keeps an in-memory cache of app and web accounts, their logins, bookmarks, identities with their
 * credit cards and bank accounts, memos, and four group trees, all loaded from the SPDBManager
 * that appManagerProvider supplies. cache() refills every set from the database unless the
 * database modification timestamp equals the one stored after the last full load; the add, update,
 * delete and applyMoved methods then keep the sets in step with single edits. Groups and items are
 * linked only by ids: an item's groupID or a group's parentGroupID names its parent, and the tree
 * walks, item counts and group listings all scan the sets for those ids. URL lookups ask the
 * database for matching ids and resolve them to the cached instances. Observers subscribe through
 * a relay that emits when notifyDataChanges is called, which the group methods do.
 */
package com.cyvatro.android.core.data

import android.util.Log

import com.jakewharton.rxrelay2.BehaviorRelay
import com.selvalix.spdb.iface.SpdbRetValException
import com.selvalix.spdb.iface.data.WPasskeyInfo
import com.cyvatro.android.SPDBManager
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.model.SPItem
import com.cyvatro.android.model.SPItemsGroup
import com.cyvatro.android.model.acc.AccountApp
import com.cyvatro.android.model.acc.AccountBase
import com.cyvatro.android.model.acc.AccountLogin
import com.cyvatro.android.model.acc.AccountWeb
import com.cyvatro.android.model.acc.AccountsAppGroup
import com.cyvatro.android.model.acc.AccountsWebGroup
import com.cyvatro.android.model.bm.Bookmark
import com.cyvatro.android.model.bm.BookmarksGroup
import com.cyvatro.android.model.id.IdentitiesGroup
import com.cyvatro.android.model.id.Identity
import com.cyvatro.android.model.id.IdentityBankAccount
import com.cyvatro.android.model.id.IdentityCreditCard
import com.cyvatro.android.model.memo.Memo
import com.cyvatro.android.model.memo.MemosGroup

import io.reactivex.Observable

import java.text.Collator

import javax.inject.Provider

import unnamed.LoginLinkRules

/**
 * Open class whose only open member is webAccounts, so a subclass can substitute that one set.
 */
open class SpItemManager {
    /**
     * Must be assigned before any database access (cache, URL lookups, passkey checks,
     * reloadLoginsForAccount); reading a lateinit property before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appManagerProvider: Provider<SpAppManager>
    /**
     * Database modification timestamp stored at the end of the last successful full load; clear()
     * resets it to 0, so the following cache() does not take the unchanged shortcut.
     */
    private var lastCachedTimestamp: Long = 0
    /**
     * clear() replaces these sets with new HashSet instances rather than emptying them, so a set
     * obtained earlier through a getter keeps its old contents after a reload.
     */
    internal var appAccounts: MutableSet<AccountApp> = HashSet()
    internal open var webAccounts: MutableSet<AccountWeb> = HashSet()
    /**
     * Entries are told apart by login id together with accountID: the same login id can be cached
     * once per linked account, which isLoginLinked and getLinkedAccountIds count.
     */
    var logins: MutableSet<AccountLogin> = HashSet()
        private set
    internal var bookmarks: MutableSet<Bookmark> = HashSet()
    internal var identities: MutableSet<Identity> = HashSet()
    /**
     * Credit cards and bank accounts point at their identity only through identityID; cache()
     * fills them identity by identity, while the add methods store them whatever identityID they
     * carry.
     */
    var identityCreditCards: MutableSet<IdentityCreditCard> = HashSet()
        private set
    var identityBankAccounts: MutableSet<IdentityBankAccount> = HashSet()
        private set
    internal var memos: MutableSet<Memo> = HashSet()

    /**
     * Each group's itemsCount is written by getGroupCountRecursively during recounts, not when the
     * groups are loaded.
     */
    var appGroups: MutableSet<AccountsAppGroup> = HashSet()
        private set
    var webGroups: MutableSet<AccountsWebGroup> = HashSet()
        private set
    var bookmarkGroups: MutableSet<BookmarksGroup> = HashSet()
        private set
    var memoGroups: MutableSet<MemosGroup> = HashSet()
        private set

    /**
     * Seeded with Unit, so every new subscriber gets one emission at once and another on each
     * notifyDataChanges call; a relay never emits an error or completion.
     */
    private val updates = BehaviorRelay.createDefault(Unit)

    init {
        clear()
    }

    /**
     * Returns the live backing set, not a copy; later adds and removes show through it until
     * clear() swaps in a new set.
     */
    fun getWebAccounts(): Set<AccountWeb> {
        return webAccounts
    }

    fun getAppAccounts(): Set<AccountApp> {
        return appAccounts
    }

    fun getBookmarks(): Set<Bookmark> {
        return bookmarks
    }

    fun getIdentities(): Set<Identity> {
        return identities
    }

    fun getMemos(): Set<Memo> {
        return memos
    }

    /**
     * Depth-first walk of the web-group tree: for each direct subgroup of groupId it first appends
     * that subgroup's whole contents, then the accounts whose groupID is groupId. Example: group 1
     * holds account A and subgroup 2, which holds account B, giving [B, A]. Groups themselves are
     * not in the result, and parent links must form a tree, since a cycle would recurse without
     * end.
     */
    fun getCompleteAllWebAccounts(groupId: Long): List<AccountWeb> {
        val list = ArrayList<AccountWeb>()
        for (next in this.webGroups) {
            if (next.parentGroupID == groupId) {
                list.addAll(getCompleteAllWebAccounts(next.id))
            }
        }
        for (next2 in this.webAccounts) {
            if (next2.groupID == groupId) {
                list.add(next2)
            }
        }
        return list
    }

    /**
     * Same depth-first collection as getCompleteAllWebAccounts, over appGroups and appAccounts.
     */
    fun getCompleteAllAppAccounts(groupId: Long): List<AccountApp> {
        val list = ArrayList<AccountApp>()
        for (next in this.appGroups) {
            if (next.parentGroupID == groupId) {
                list.addAll(getCompleteAllAppAccounts(next.id))
            }
        }
        for (next2 in this.appAccounts) {
            if (next2.groupID == groupId) {
                list.add(next2)
            }
        }
        return list
    }

    /**
     * Same depth-first collection as getCompleteAllWebAccounts, over bookmarkGroups and bookmarks.
     */
    fun getCompleteAllBookmarks(groupId: Long): List<Bookmark> {
        val list = ArrayList<Bookmark>()
        for (next in this.bookmarkGroups) {
            if (next.parentGroupID == groupId) {
                list.addAll(getCompleteAllBookmarks(next.id))
            }
        }
        for (next2 in this.bookmarks) {
            if (next2.groupID == groupId) {
                list.add(next2)
            }
        }
        return list
    }

    /**
     * Same depth-first collection as getCompleteAllWebAccounts, over memoGroups and memos.
     */
    fun getCompleteAllMemos(groupId: Long): List<Memo> {
        val list = ArrayList<Memo>()
        for (next in this.memoGroups) {
            if (next.parentGroupID == groupId) {
                list.addAll(getCompleteAllMemos(next.id))
            }
        }
        for (next2 in this.memos) {
            if (next2.groupID == groupId) {
                list.add(next2)
            }
        }
        return list
    }

    /**
     * Linear scan of every cached bank account; the list is empty when the identity has none or
     * its id is not cached.
     */
    fun getBankAccounts(indentityID: Long): List<IdentityBankAccount> {
        val list = ArrayList<IdentityBankAccount>()
        for (bankData in this.identityBankAccounts) {
            if (bankData.identityID == indentityID) {
                list.add(bankData)
            }
        }
        return list
    }

    /**
     * Same scan over the cached credit cards.
     */
    fun getCreditCards(indentityID: Long): List<IdentityCreditCard> {
        val list = ArrayList<IdentityCreditCard>()
        for (bankData in this.identityCreditCards) {
            if (bankData.identityID == indentityID) {
                list.add(bankData)
            }
        }
        return list
    }

    /**
     * Matches by id rather than by object, so another instance with the same id removes the cached
     * entry. Returning right after the removal means the set's iterator is never advanced after
     * the set was changed.
     */
    fun deleteIdentityBankAccount(identityBankAccount: IdentityBankAccount) {
        for (bankData in this.identityBankAccounts) {
            if (bankData.id == identityBankAccount.id) {
                val identityIterator: Iterator<Identity> = this.identities.iterator()
                while (identityIterator.hasNext() && identityIterator.next().id != bankData.identityID) {
                }
                this.identityBankAccounts.remove(bankData)
                return
            }
        }
    }

    /**
     * Same id match and early return as deleteIdentityBankAccount, over the credit cards.
     */
    fun deleteIdentityCreditCard(identityCreditCard: IdentityCreditCard) {
        for (bankCardData in this.identityCreditCards) {
            if (bankCardData.id == identityCreditCard.id) {
                val identityIterator: Iterator<Identity> = this.identities.iterator()
                while (identityIterator.hasNext() && identityIterator.next().id != bankCardData.identityID) {
                }
                this.identityCreditCards.remove(bankCardData)
                return
            }
        }
    }

    /**
     * Never throws: a database error is logged by its message, and anything else, including the
     * NullPointerException from a missing SPDBManager inside findSuitableWebAccounts, goes to
     * SpLog, and an empty list is returned.
     */
    fun getWebAccountsByUrl(url: String): List<AccountWeb> {
        try {
            return findSuitableWebAccounts(url)
        } catch (e: SpdbRetValException) {
            Log.e("SpLog", "getWebAccountsByUrl: " + e.message)
        } catch (e: Exception) {
            SpLog.logException(e)
        }
        return ArrayList<AccountWeb>()
    }

    /**
     * The database decides which entries match url under entryTypeBitmask; only their ids are
     * kept, and each is resolved to the cached AccountWeb, so the caller gets cached instances in
     * the database's order.
     */
    fun getWebAccountsByUrl(url: String, entryTypeBitmask: Long): List<AccountWeb> {
        return try {
            val spdbManager = getSpdbManager()!!
            val groupCard: List<Long> = spdbManager.getWebAccountsByUrl(url, entryTypeBitmask).map { it.id }
            val accountCardIds: MutableList<AccountWeb> = ArrayList()
            for (id in groupCard) {
                val cachedAccountCardById = getAccountWebById(id)
                // An id the database returns but the cache lacks is logged and dropped, so the
                // result can be shorter than the match list. Example: the database matches 4 and 9
                // while only 9 is cached, giving [account 9].
                if (cachedAccountCardById == null) {
                    Log.e("SpLog", "SpItemManager: matched web account " + id + " is missing from the cache")
                }
                if (cachedAccountCardById != null) {
                    accountCardIds.add(cachedAccountCardById)
                }
            }
            accountCardIds
        } catch (e: SpdbRetValException) {
            Log.e("SpLog", "getWebAccountsByUrl: " + e.message)
            ArrayList<AccountWeb>()
        } catch (e: Exception) {
            SpLog.logException(e)
            ArrayList<AccountWeb>()
        }
    }

    /**
     * Passes a fixed default entry-type bitmask. Unlike getWebAccountsByUrl, errors here,
     * including a null SPDBManager, reach the caller.
     */
    fun findSuitableWebAccounts(url: String): List<AccountWeb> {
        return findSuitableWebAccounts(url, 7340032L)
    }

    /**
     * Resolves database matches to cached instances the same way as getWebAccountsByUrl with a
     * bitmask, but catches nothing.
     */
    fun findSuitableWebAccounts(url: String, entryTypeBitmask: Long): List<AccountWeb> {
        val groupCard: List<Long> = getSpdbManager()!!.findSuitableWebAccounts(url, entryTypeBitmask).map { it.id }
        val accountCardIds: MutableList<AccountWeb> = ArrayList()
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
     * App-account counterpart: matches are resolved through getAccountAppById, ids missing from
     * the cache are logged and skipped, and any exception yields an empty list.
     */
    fun getAppAccountsByUrl(url: String): List<AccountApp> {
        try {
            val groupCard: List<Long> = getSpdbManager()!!.getAppAccountsByUrl(url).map { it.id }
            val accountCardIds: MutableList<AccountApp> = ArrayList()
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
            Log.e("SpLog", "getAppAccountsByUrl: " + e.message)
        } catch (e: Exception) {
            SpLog.logException(e)
        }
        return ArrayList<AccountApp>()
    }

    /**
     * Removing first makes the following recount over memoGroups leave the deleted memo out.
     */
    fun deleteMemo(memo: Memo) {
        remove(memo)
        updateGroupsCount(memo)
    }

    // Stores the recursive item count on every subgroup and returns the total for the given group
    private fun getGroupCountRecursively(rootGroup: SPItemsGroup): Int {
        // Side effect: every descendant group gets its recursive itemCount written, but rootGroup
        // itself only receives the total as the return value. Example: subgroup A holds 2 accounts
        // and subgroup B, and B holds 3 accounts, so B.itemsCount = 3 and A.itemsCount = 5. A group
        // type not handled here returns 0.
        var i = 0
        val id = rootGroup.id
        if (rootGroup is AccountsWebGroup) {
            for (next in this.webGroups) {
                if (next.parentGroupID == id) {
                    next.itemsCount = this.getGroupCountRecursively(next)
                    i += next.itemsCount
                }
            }
            for (next in this.webAccounts) {
                if (next.groupID == id) {
                    i++
                }
            }
            return i
        } else if (rootGroup is AccountsAppGroup) {
            for (next in this.appGroups) {
                if (next.parentGroupID == id) {
                    next.itemsCount = this.getGroupCountRecursively(next)
                    i += next.itemsCount
                }
            }
            for (next in this.appAccounts) {
                if (next.groupID == id) {
                    i++
                }
            }
            return i
        } else if (rootGroup is MemosGroup) {
            for (next in this.memoGroups) {
                if (next.parentGroupID == id) {
                    next.itemsCount = this.getGroupCountRecursively(next)
                    i += next.itemsCount
                }
            }
            for (next in this.memos) {
                if (next.groupID == id) {
                    i++
                }
            }
            return i
        } else if (rootGroup is BookmarksGroup) {
            for (next in this.bookmarkGroups) {
                if (next.parentGroupID == id) {
                    next.itemsCount = this.getGroupCountRecursively(next)
                    i += next.itemsCount
                }
            }
            for (next2 in this.bookmarks) {
                if (next2.groupID == id) {
                    i++
                }
            }
            return i
        }
        return i
    }

    /**
     * Recounts only the family of the given item: null recounts all four families, a web account,
     * app account, bookmark or memo picks its own family, and any other type leaves the list
     * empty, so nothing is recounted. Each root is a freshly constructed group whose default id
     * decides which groups count as top level; the total returned for that root is only logged.
     */
    private fun updateGroupsCount(spItem: SPItem?) {
        SpLog.logInfo("updateGroupsCount")
        var list: MutableList<SPItemsGroup> = ArrayList()
        if (spItem == null) {
            list = mutableListOf<SPItemsGroup>(AccountsAppGroup(), AccountsWebGroup(), MemosGroup(), BookmarksGroup())
        } else if (spItem is AccountWeb) {
            list = mutableListOf<SPItemsGroup>(AccountsWebGroup())
        } else if (spItem is AccountApp) {
            list = mutableListOf<SPItemsGroup>(AccountsAppGroup())
        } else if (spItem is Bookmark) {
            list = mutableListOf<SPItemsGroup>(BookmarksGroup())
        } else if (spItem is Memo) {
            list = mutableListOf<SPItemsGroup>(MemosGroup())
        }
        for (group in list.toList()) {
            val groupCountRecursively = getGroupCountRecursively(group)
            SpLog.logInfo("Count of $group is $groupCountRecursively")
        }
    }

    /**
     * Looks up the stored instance by id and removes that one, so the argument need not be the
     * same object as the cached entry. SPItem types not listed here are ignored without error.
     */
    private fun remove(spItem: SPItem) {
        if (spItem is AccountLogin) {
            removeAccountLogin(spItem.id, spItem.accountID)
        } else if (spItem is AccountApp) {
            val stored = this.appAccounts.firstOrNull { it.id == spItem.id }
            if (stored != null) {
                this.appAccounts.remove(stored)
            }
        } else if (spItem is AccountWeb) {
            val stored = this.webAccounts.firstOrNull { it.id == spItem.id }
            if (stored != null) {
                this.webAccounts.remove(stored)
            }
        } else if (spItem is Bookmark) {
            val stored = this.bookmarks.firstOrNull { it.id == spItem.id }
            if (stored != null) {
                this.bookmarks.remove(stored)
            }
        } else if (spItem is Memo) {
            val stored = this.memos.firstOrNull { it.id == spItem.id }
            if (stored != null) {
                this.memos.remove(stored)
            }
        } else if (spItem is Identity) {
            val stored = this.identities.firstOrNull { it.id == spItem.id }
            if (stored != null) {
                this.identities.remove(stored)
            }
        } else if (spItem is IdentityCreditCard) {
            val stored = this.identityCreditCards.firstOrNull { it.id == spItem.id }
            if (stored != null) {
                this.identityCreditCards.remove(stored)
            }
        } else if (spItem is IdentityBankAccount) {
            val stored = this.identityBankAccounts.firstOrNull { it.id == spItem.id }
            if (stored != null) {
                this.identityBankAccounts.remove(stored)
            }
        } else if (spItem is AccountsAppGroup) {
            val stored = this.appGroups.firstOrNull { it.id == spItem.id }
            if (stored != null) {
                this.appGroups.remove(stored)
            }
        } else if (spItem is AccountsWebGroup) {
            val stored = this.webGroups.firstOrNull { it.id == spItem.id }
            if (stored != null) {
                this.webGroups.remove(stored)
            }
        } else if (spItem is BookmarksGroup) {
            val stored = this.bookmarkGroups.firstOrNull { it.id == spItem.id }
            if (stored != null) {
                this.bookmarkGroups.remove(stored)
            }
        } else if (spItem is MemosGroup) {
            val stored = this.memoGroups.firstOrNull { it.id == spItem.id }
            if (stored != null) {
                this.memoGroups.remove(stored)
            }
        }
    }

    /**
     * Goes through the provider on each call, so whatever SPDBManager SpAppManager holds at that
     * moment is used. The result may be null; callers return early, log, or use !!.
     */
    private fun getSpdbManager(): SPDBManager? =
            appManagerProvider.get().spdbManager

    /**
     * Built on get, so it is false for every AccountLogin and for any item whose id is not cached
     * in its own type's set.
     */
    fun contains(item: SPItem): Boolean {
        return this[item] != null
    }

    /**
     * Returns the cached instance, not the argument, matched by runtime type and id. Logins are
     * never searched, so a AccountLogin always yields null. The cast uses the argument's runtime
     * class, so a cached object of a different class with the same id throws ClassCastException.
     */
    operator fun <T : SPItem> get(item: T): T? {
        for (spItem in this.appAccounts) {
            if (item is AccountApp && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.webAccounts) {
            if (item is AccountWeb && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.bookmarks) {
            if (item is Bookmark && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.identities) {
            if (item is Identity && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.identityBankAccounts) {
            if (item is IdentityBankAccount && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.identityCreditCards) {
            if (item is IdentityCreditCard && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.memos) {
            if (item is Memo && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.appGroups) {
            if (item is AccountsAppGroup && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.webGroups) {
            if (item is AccountsWebGroup && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.bookmarkGroups) {
            if (item is BookmarksGroup && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        for (spItem in this.memoGroups) {
            if (item is MemosGroup && item.id == spItem.id) {
                return item.javaClass.cast(spItem)
            }
        }
        return null
    }

    /**
     * False when the passkey lookup throws and also when no SPDBManager exists, because the safe
     * call then yields null; only a non-null WPasskeyInfo counts as having a passkey.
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
     * Returns no candidates when the login already has a passkey, has the flag bit with value 2
     * set, has the fixed marker string as its password, or fails LoginLinkRules.isLinkable.
     * Otherwise it returns every other cached login that is itself linkable and that
     * LoginLinkRules.isLinkCandidate accepts for this login. Entries that share the login's id are
     * skipped, so copies of the same login under other linked accounts never appear.
     */
    fun enumerateLinkCandidates(login: AccountLogin): List<AccountLogin> {
        val hasPasskey = this.hasPasskey(login.id)
        val isProtected = (login.flags and 2L) != 0L || "{D9A79057-9254-4FB3-9F8F-F3F9356CCD07}" == login.getPassword()
        val isLinkable = LoginLinkRules.isLinkable(login)
        if (hasPasskey || isProtected || !isLinkable) {
            return emptyList()
        }
        val arrayList: MutableList<AccountLogin> = ArrayList()
        for (loginItem2 in logins.toList()) {
            if (loginItem2.id != login.id && LoginLinkRules.isLinkable(loginItem2) &&
                    LoginLinkRules.isLinkCandidate(login, loginItem2)) {
                arrayList.add(loginItem2)
            }
        }
        return arrayList
    }

    /**
     * The recount after the add keeps the app family's itemsCount values current.
     */
    fun addAccountApp(accountApp: AccountApp) {
        this.appAccounts.add(accountApp)
        updateGroupsCount(accountApp)
    }

    fun addAccountWeb(accountWeb: AccountWeb) {
        this.webAccounts.add(accountWeb)
        updateGroupsCount(accountWeb)
    }

    /**
     * Logins belong to no group, so no recount follows.
     */
    fun addAccountLogin(accountLogin: AccountLogin) {
        this.logins.add(accountLogin)
    }

    fun addBookmark(bookmark: Bookmark) {
        this.bookmarks.add(bookmark)
        updateGroupsCount(bookmark)
    }

    /**
     * Identities have no group tree, so no recount follows.
     */
    fun addIdentity(identity: Identity) {
        this.identities.add(identity)
    }

    /**
     * The card is stored whether or not an identity with its identityID is cached.
     */
    fun addIdentityCreditCard(identityCreditCard: IdentityCreditCard) {
        this.identityCreditCards.add(identityCreditCard)
        for (profileData in this.identities) {
            if (profileData.id == identityCreditCard.identityID) {
                return
            }
        }
    }

    /**
     * The bank account is stored whether or not an identity with its identityID is cached.
     */
    fun addIdentityBankAccount(identityBankAccount: IdentityBankAccount) {
        this.identityBankAccounts.add(identityBankAccount)
        for (profileData in this.identities) {
            if (profileData.id == identityBankAccount.identityID) {
                return
            }
        }
    }

    fun addMemo(memo: Memo) {
        this.memos.add(memo)
        updateGroupsCount(memo)
    }

    /**
     * Only group changes notify here. SPItem add, update and delete methods don't, so callers must
     * call notifyDataChanges themselves.
     */
    fun addGroup(group: SPItemsGroup) {
        addGroupToCache(group)
        notifyDataChanges()
    }

    /**
     * Throws IllegalStateException for any other group type, for example IdentitiesGroup.
     */
    private fun addGroupToCache(group: SPItemsGroup) {
        if (group is AccountsAppGroup) {
            this.appGroups.add(group)
        } else if (group is AccountsWebGroup) {
            this.webGroups.add(group)
        } else if (group is BookmarksGroup) {
            this.bookmarkGroups.add(group)
        } else if (group is MemosGroup) {
            this.memoGroups.add(group)
        } else {
            error("Unexpected group type")
        }
    }

    /**
     * Removes only the group's own entry by id; subgroups and items pointing at it keep their
     * parent id, no recount runs and observers are not notified.
     */
    fun deleteGroup(group: SPItemsGroup) {
        remove(group)
    }

    // Moves the group's subgroups and items to its parent and removes the group
    fun ungroupGroup(group: SPItemsGroup) {
        // The removed group's parent becomes the parent of everything it held. Example: group 5
        // under group 1 holds subgroup 7 and account A; afterwards 7 has parentGroupID 1, A has
        // groupID 1, and group 5 is gone from the cache.
        val parentGroupId = group.parentGroupID
        if (group is AccountsAppGroup) {
            val subgroups: MutableList<AccountsAppGroup> = ArrayList<AccountsAppGroup>()
            for (subgroup in this.appGroups) {
                if (subgroup.parentGroupID == group.id) {
                    subgroups.add(subgroup)
                }
            }
            for (subgroup in subgroups) {
                subgroup.parentGroupID = parentGroupId
            }
            val items: MutableList<AccountApp> = ArrayList<AccountApp>()
            for (item in this.appAccounts) {
                if (item.groupID == group.id) {
                    items.add(item)
                }
            }
            for (item in items) {
                item.groupID = parentGroupId
            }
            // Removal and recount come after the reassignment, so the recount already sees the
            // children under the new parent.
            remove(group)
            // The new AccountApp only selects the app-group family for recounting.
            updateGroupsCount(AccountApp())
        } else if (group is AccountsWebGroup) {
            val subgroups: MutableList<AccountsWebGroup> = ArrayList<AccountsWebGroup>()
            for (subgroup in this.webGroups) {
                if (subgroup.parentGroupID == group.id) {
                    subgroups.add(subgroup)
                }
            }
            for (subgroup in subgroups) {
                subgroup.parentGroupID = parentGroupId
            }
            val items: MutableList<AccountWeb> = ArrayList<AccountWeb>()
            for (item in this.webAccounts) {
                if (item.groupID == group.id) {
                    items.add(item)
                }
            }
            for (item in items) {
                item.groupID = parentGroupId
            }
            remove(group)
            updateGroupsCount(AccountWeb())
        } else if (group is BookmarksGroup) {
            val subgroups: MutableList<BookmarksGroup> = ArrayList<BookmarksGroup>()
            for (subgroup in this.bookmarkGroups) {
                if (subgroup.parentGroupID == group.id) {
                    subgroups.add(subgroup)
                }
            }
            for (subgroup in subgroups) {
                subgroup.parentGroupID = parentGroupId
            }
            val items: MutableList<Bookmark> = ArrayList<Bookmark>()
            for (item in this.bookmarks) {
                if (item.groupID == group.id) {
                    items.add(item)
                }
            }
            for (item in items) {
                item.groupID = parentGroupId
            }
            remove(group)
            updateGroupsCount(Bookmark())
        } else if (group is MemosGroup) {
            val subgroups: MutableList<MemosGroup> = ArrayList<MemosGroup>()
            for (subgroup in this.memoGroups) {
                if (subgroup.parentGroupID == group.id) {
                    subgroups.add(subgroup)
                }
            }
            for (subgroup in subgroups) {
                subgroup.parentGroupID = parentGroupId
            }
            val items: MutableList<Memo> = ArrayList<Memo>()
            for (item in this.memos) {
                if (item.groupID == group.id) {
                    items.add(item)
                }
            }
            for (item in items) {
                item.groupID = parentGroupId
            }
            remove(group)
            updateGroupsCount(Memo())
        } else {
            error("Unexpected group type")
        }
        notifyDataChanges()
    }

    /**
     * Returns false without touching the cache when no SPDBManager exists or the timestamp read
     * fails, and true at once when the timestamp equals the stored one. Otherwise every set is
     * cleared and refilled from the database family by family, group counts are recomputed and the
     * new timestamp is stored. An invalid database handle clears the cache again and returns
     * false; any other error is logged and rethrown, leaving a partly filled cache with timestamp
     * 0.
     */
    fun cache(): Boolean {
        val startTime = System.currentTimeMillis()
        var dbTimestamp: Long
        val spdbManager = getSpdbManager()
        val strBuilder = StringBuilder()
        if (spdbManager == null) {
            Log.e("SpLog", "cache(): SPDBManager is null :(")
            return false
        }
        try {
            dbTimestamp = spdbManager.getLastModificationUnixTimestamp(false)
        } catch (e: SpdbRetValException) {
            SpLog.logInfo("cache(): can't get lastModificationUnixTimestamp")
            return false
        } catch (e: Exception) {
            SpLog.logException(e)
            return false
        }
        // Database wasn't changed. We can just keep the same cache, no update needed.
        if (this.lastCachedTimestamp == dbTimestamp) {
            strBuilder.append("SPItems Cached total: ").append(totalItems()).append(", exec.time: ").append(System.currentTimeMillis() - startTime)
            Log.e("SpLog", "cache(): DB not changed\n" + strBuilder.toString())
            return true
        }
        Log.e("SpLog", "cache(): Cache DB")
        // Clearing also zeroes lastCachedTimestamp, so if loading fails midway the next call
        // reloads in full rather than taking the unchanged shortcut.
        clear()
        try {
            var groupsStart = System.currentTimeMillis()
            // Groups are loaded before items, and both before updateGroupsCount(null), because the
            // counts need every group and item in place.
            val enumerateAccountsAppGroups: List<AccountsAppGroup> = spdbManager.getAppGroups()
            strBuilder.append("AccountsAppGroup: ").append(enumerateAccountsAppGroups.size).append(" ")
            this.appGroups.addAll(enumerateAccountsAppGroups)
            strBuilder.append("cache exec.time: " + (System.currentTimeMillis() - groupsStart)).append("\n")
            groupsStart = System.currentTimeMillis()
            val enumerateAccountsWebGroups: List<AccountsWebGroup> = spdbManager.getWebGroups()
            strBuilder.append("AccountsWebGroup: ").append(enumerateAccountsWebGroups.size).append(" ")
            this.webGroups.addAll(enumerateAccountsWebGroups)
            strBuilder.append("cache exec.time: " + (System.currentTimeMillis() - groupsStart)).append("\n")
            groupsStart = System.currentTimeMillis()
            val enumerateBookmarksGroups: List<BookmarksGroup> = spdbManager.getBookmarkGroups()
            strBuilder.append("BookmarksGroup: ").append(enumerateBookmarksGroups.size).append(" ")
            this.bookmarkGroups.addAll(enumerateBookmarksGroups)
            strBuilder.append("cache exec.time: " + (System.currentTimeMillis() - groupsStart)).append("\n")
            groupsStart = System.currentTimeMillis()
            val enumerateMemoGroups: List<MemosGroup> = spdbManager.getMemoGroups()
            strBuilder.append("MemosGroup: ").append(enumerateMemoGroups.size).append(" ")
            this.memoGroups.addAll(enumerateMemoGroups)
            strBuilder.append("cache exec.time: " + (System.currentTimeMillis() - groupsStart)).append("\n")
            val appAccountsStart = System.currentTimeMillis()
            val enumerateAccountsApp: List<AccountApp> = spdbManager.getAppAccounts()
            strBuilder.append("AccountApp: ").append(enumerateAccountsApp.size).append(" ")
            this.appAccounts.addAll(enumerateAccountsApp)
            strBuilder.append("cache exec.time: " + (System.currentTimeMillis() - appAccountsStart)).append("\n")
            val webAccountsStart = System.currentTimeMillis()
            val enumerateAccountsWeb: List<AccountWeb> = spdbManager.getWebAccounts()
            strBuilder.append("AccountWeb: ").append(enumerateAccountsWeb.size).append(" ")
            this.webAccounts.addAll(enumerateAccountsWeb)
            strBuilder.append("cache exec.time: " + (System.currentTimeMillis() - webAccountsStart)).append("\n")
            val bookmarksStart = System.currentTimeMillis()
            val enumerateBookmarks: List<Bookmark> = spdbManager.getBookmarks()
            strBuilder.append("Bookmark: ").append(enumerateBookmarks.size).append(" ")
            this.bookmarks.addAll(enumerateBookmarks)
            strBuilder.append("cache exec.time: " + (System.currentTimeMillis() - bookmarksStart)).append("\n")
            val memosStart = System.currentTimeMillis()
            val enumerateMemos: List<Memo> = spdbManager.getMemos()
            strBuilder.append("Memo: ").append(enumerateMemos.size).append(" ")
            this.memos.addAll(enumerateMemos)
            strBuilder.append("cache exec.time: " + (System.currentTimeMillis() - memosStart)).append("\n")
            val loginsStart = System.currentTimeMillis()
            // Logins for all accounts come from one call; the number logged is the set size after
            // adding.
            val enumerateAccountLogins: List<AccountLogin> = spdbManager.getLoginsForAccount(-1L)
            this.logins.addAll(enumerateAccountLogins)
            strBuilder.append("AccountLogin: ").append(this.logins.size).append(" ").append(
                    "cache exec.time: " + (System.currentTimeMillis() - loginsStart)
            ).append("\n")
            val identitiesStart = System.currentTimeMillis()
            val enumerateIdentities: List<Identity> = spdbManager.getIdentities()
            strBuilder.append("Identity: ").append(enumerateIdentities.size).append(" ")
            this.identities.addAll(enumerateIdentities)
            strBuilder.append("cache exec.time: " + (System.currentTimeMillis() - identitiesStart)).append("\n")
            val cardsAndBankAccountsStart = System.currentTimeMillis()
            // Cards and bank accounts are fetched per cached identity, two database calls each, so
            // they can only be loaded after the identities. Example: 3 identities make 6 calls.
            for (profileData in this.identities) {
                val enumerateCreditCardsForIdentity: List<IdentityCreditCard> = spdbManager.getCreditCards(profileData.id)
                enumerateCreditCardsForIdentity.size
                this.identityCreditCards.addAll(enumerateCreditCardsForIdentity)
                val enumerateBankAccountsForIdentity: List<IdentityBankAccount> = spdbManager.getBankAccounts(profileData.id)
                enumerateBankAccountsForIdentity.size
                this.identityBankAccounts.addAll(enumerateBankAccountsForIdentity)
            }
            strBuilder.append("IdentityCreditCard: ").append(this.identityCreditCards.size).append(" ").append("IdentityBankAccount: ").append(this.identityBankAccounts.size).append(" ").append("cache exec.time: " + (System.currentTimeMillis() - cardsAndBankAccountsStart)).append("\n")
            val countsStart = System.currentTimeMillis()
            // A null argument recounts all four group families in one pass.
            updateGroupsCount(null)
            strBuilder.append("Update Counts: ").append(" ").append("cache exec.time: " + (System.currentTimeMillis() - countsStart)).append("\n")
            strBuilder.append("SPItems Cached total: ").append(
                    totalItems()
            ).append(", exec.time: ").append(System.currentTimeMillis() - startTime)
            SpLog.logInfo(strBuilder.toString())
            // Stored only after every step has succeeded, so a later cache() seeing the same
            // database timestamp can skip the reload.
            this.lastCachedTimestamp = dbTimestamp
            return true
        } catch (e: SpdbRetValException.SpdbRetValInvalidDbHandle) {
            clear()
            return false
        } catch (e: SpdbRetValException) {
            SpLog.logException(e)
            throw e
        } catch (e: Exception) {
            SpLog.logException(e)
            throw e
        }
    }

    /**
     * Recounts each affected family at most once, however many items moved: three web accounts and
     * one memo cause two recounts. Identities, logins and other types are ignored. Pair it with
     * the applyMoved methods, which change parent ids without recounting.
     */
    fun refreshGroupCountsAfterMove(items: Collection<SPItem>) {
        var webChanged = false
        var appChanged = false
        var bookmarkChanged = false
        var memoChanged = false

        for (spItem in items) {
            when (spItem) {
                is AccountWeb, is AccountsWebGroup -> webChanged = true
                is AccountApp, is AccountsAppGroup -> appChanged = true
                is Bookmark, is BookmarksGroup -> bookmarkChanged = true
                is Memo, is MemosGroup -> memoChanged = true
            }
        }
        if (webChanged) {
            updateGroupsCount(AccountWeb())
        }
        if (appChanged) {
            updateGroupsCount(AccountApp())
        }
        if (bookmarkChanged) {
            updateGroupsCount(Bookmark())
        }
        if (memoChanged) {
            updateGroupsCount(Memo())
        }
    }

    /**
     * Sums all twelve sets, groups and logins included, for the log lines in cache().
     */
    private fun totalItems(): Int {
        return appAccounts.size + appGroups.size + webAccounts.size + webGroups.size + logins.size + bookmarks.size + bookmarkGroups.size + identities.size + identityCreditCards.size + identityBankAccounts.size + memos.size + memoGroups.size
    }

    /**
     * Assigns new empty sets instead of emptying the old ones, so sets returned earlier by the
     * getters keep their contents; resetting lastCachedTimestamp makes the next cache() reload
     * everything.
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

    /**
     * Linear search by id; null when no app account has it.
     */
    fun getAccountAppById(id: Long): AccountApp? {
        return appAccounts.firstOrNull { it.id == id }
    }

    fun getAccountWebById(id: Long): AccountWeb? {
        return webAccounts.firstOrNull { it.id == id }
    }

    /**
     * Matches on login id alone; for a login linked to several accounts, the entry returned
     * depends on set iteration order. getAccountLogin picks the entry for one account.
     */
    fun getAccountLoginById(id: Long): AccountLogin? {
        return logins.firstOrNull { it.id == id }
    }

    fun getAccountLogin(accountId: Long, loginId: Long): AccountLogin? {
        return logins.firstOrNull { it.accountID == accountId && it.id == loginId }
    }

    /**
     * Returns the results of cloneLogin rather than the cached entries, sorted by username with
     * the shared collator; equal usernames fall back to ascending id. Example: "bob" id 8, "alice"
     * id 3 and "bob" id 2 come back as alice 3, bob 2, bob 8.
     */
    fun getAccountLogins(account: AccountBase): List<AccountLogin> {
        val result = logins.filter { it.accountID == account.id }.map { it.cloneLogin() }
        return result.sortedWith(object : Comparator<AccountLogin> {
            val collator: Collator = com.cyvatro.android.misc.collator

            override fun compare(lhs: AccountLogin, rhs: AccountLogin): Int {
                val value = collator.compare(lhs.getUsername(), rhs.getUsername())
                return if (value == 0) lhs.id.compareTo(rhs.id) else value
            }
        })
    }

    /**
     * Only web and app accounts, bookmarks, identities and memos go in; groups, logins, credit
     * cards and bank accounts do not.
     */
    fun getAllItems(): Set<SPItem> {
        val toReturn = HashSet<SPItem>()
        toReturn.addAll(webAccounts)
        toReturn.addAll(appAccounts)
        toReturn.addAll(bookmarks)
        toReturn.addAll(identities)
        toReturn.addAll(memos)

        return toReturn
    }

    /**
     * App accounts are searched before web accounts, so if both held the login's accountID the app
     * account wins; null when neither does.
     */
    fun getSpItemForAccountLogin(login: AccountLogin): AccountBase? {
        for (account in appAccounts) {
            if (account.id == login.accountID) {
                return account
            }
        }

        return getAccountWebById(login.accountID)
    }

    /**
     * One account id per cached entry of the login, with repeats dropped. Example: login 4 cached
     * under accounts 10 and 12 gives both ids, in set iteration order.
     */
    fun getLinkedAccountIds(loginId: Long): List<Long> =
            logins.filter { it.id == loginId }.map { it.accountID }.distinct()

    /**
     * True only when the same login id is cached under two or more accounts.
     */
    fun isLoginLinked(loginId: Long): Boolean =
            logins.count { it.id == loginId } > 1

    /**
     * Loads the web account and the login from the given db, not from getSpdbManager, and binds
     * the login to accountId before caching. A new web account goes through addAccountWeb, which
     * recounts web groups, while an existing one is replaced without a recount. Either way the
     * cache ends with the loaded login under accountId, replacing any earlier entry for that login
     * and account.
     */
    fun updateAccountLogin(db: SPDBManager, accountId: Long, loginId: Long): AccountWeb {
        val web = db.loadWebAccount(accountId)
        val login = db.loadAccountLoginById(loginId).apply { this.accountID = accountId }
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
     * Replaces the entry with the same id. SPItemsGroup counts are not recomputed here, so a changed
     * groupId needs refreshGroupCountsAfterMove.
     */
    fun updateBookmark(bookmark: Bookmark) {
        remove(bookmark)
        bookmarks.add(bookmark)
    }

    /**
     * Replacement by id: the cached instance with this id is removed, then the argument itself is
     * stored.
     */
    fun updateIdentity(identity: Identity) {
        remove(identity)
        identities.add(identity)
    }

    fun updateIdentityCreditCard(identityCreditCard: IdentityCreditCard) {
        remove(identityCreditCard)
        identityCreditCards.add(identityCreditCard)
    }

    fun updateIdentityBankAccount(identityBankAccount: IdentityBankAccount) {
        remove(identityBankAccount)
        identityBankAccounts.add(identityBankAccount)
    }

    fun updateMemo(memo: Memo) {
        remove(memo)
        memos.add(memo)
    }

    /**
     * Notifies by default; pass false to apply several changes and notify once. For a group
     * outside the four families, remove does nothing and addGroupToCache throws.
     */
    fun updateGroup(group: SPItemsGroup, notify: Boolean = true) {
        remove(group)
        addGroupToCache(group)
        if (notify) {
            notifyDataChanges()
        }
    }

    /**
     * For a cached group only parentGroupID is copied onto the cached instance, so its other
     * fields keep their cached values; an uncached group is added whole, and group types outside
     * the four families reach addGroupToCache and throw. Counts are not refreshed here.
     */
    fun applyMovedGroup(group: SPItemsGroup) {
        val foundGroup = when (group) {
            is AccountsAppGroup -> appGroups.find { it.id == group.id }
            is AccountsWebGroup -> webGroups.find { it.id == group.id }
            is BookmarksGroup -> bookmarkGroups.find { it.id == group.id }
            is MemosGroup -> memoGroups.find { it.id == group.id }
            else -> null
        }
        if (foundGroup != null) {
            foundGroup.parentGroupID = group.parentGroupID
        } else {
            addGroupToCache(group)
        }
    }

    /**
     * Only groupID is copied onto the cached instance; an uncached account is added as given.
     * refreshGroupCountsAfterMove brings the counts up to date afterwards.
     */
    fun applyMovedAccountApp(accountApp: AccountApp) {
        val found = appAccounts.find { it.id == accountApp.id }
        if (found != null) {
            found.groupID = accountApp.groupID
        } else {
            appAccounts.add(accountApp)
        }
    }

    /**
     * Same as applyMovedAccountApp, over web accounts.
     */
    fun applyMovedAccountWeb(accountWeb: AccountWeb) {
        val found = webAccounts.find { it.id == accountWeb.id }
        if (found != null) {
            found.groupID = accountWeb.groupID
        } else {
            webAccounts.add(accountWeb)
        }
    }

    /**
     * Same as applyMovedAccountApp, over bookmarks.
     */
    fun applyMovedBookmark(bookmark: Bookmark) {
        val found = bookmarks.find { it.id == bookmark.id }
        if (found != null) {
            found.groupID = bookmark.groupID
        } else {
            bookmarks.add(bookmark)
        }
    }

    /**
     * Same as applyMovedAccountApp, over memos.
     */
    fun applyMovedMemo(memo: Memo) {
        val found = memos.find { it.id == memo.id }
        if (found != null) {
            found.groupID = memo.groupID
        } else {
            memos.add(memo)
        }
    }

    /**
     * Removing before the recount leaves the deleted account out of the web group counts.
     */
    fun deleteAccountWeb(accountWeb: AccountWeb) {
        remove(accountWeb)
        updateGroupsCount(accountWeb)
    }

    /**
     * The identity's credit cards and bank accounts stay cached.
     */
    fun deleteIdentity(identity: Identity) {
        remove(identity)
    }

    /**
     * Replacement by id; group counts are not recomputed here, so a changed groupID needs
     * refreshGroupCountsAfterMove.
     */
    fun updateAccountWeb(accountWeb: AccountWeb) {
        remove(accountWeb)
        webAccounts.add(accountWeb)
    }

    /**
     * remove sends an AccountLogin to removeAccountLogin, so only the entry with the same login id
     * and accountID is replaced; entries for other linked accounts stay.
     */
    fun updateAccountLogin(accountLogin: AccountLogin) {
        remove(accountLogin)
        addAccountLogin(accountLogin)
    }

    fun deleteAccountLogin(accountLogin: AccountLogin) {
        removeAccountLogin(accountLogin.id, accountLogin.accountID)
    }

    /**
     * Does nothing without an SPDBManager. Otherwise it drops every cached login of the account
     * and refills them from the database; entries of the same logins under other accounts are
     * kept.
     */
    fun reloadLoginsForAccount(accountId: Long) {
        val manager = getSpdbManager() ?: return
        logins.removeAll { it.accountID == accountId }
        logins.addAll(manager.getLoginsForAccount(accountId))
    }

    /**
     * Replacement by id without a recount, as in updateAccountWeb.
     */
    fun updateAccountApp(accountApp: AccountApp) {
        remove(accountApp)
        appAccounts.add(accountApp)
    }

    /**
     * Removing before the recount leaves the deleted account out of the app group counts.
     */
    fun deleteAccountApp(accountApp: AccountApp) {
        remove(accountApp)
        updateGroupsCount(accountApp)
    }

    /**
     * Both ids have to match, which lets the same login stay cached under its other accounts.
     */
    private fun removeAccountLogin(loginId: Long, accountId: Long) {
        val found = logins.firstOrNull { it.id == loginId && it.accountID == accountId }
        if (found != null) {
            logins.remove(found)
        }
    }

    /**
     * Removing before the recount leaves the deleted bookmark out of the bookmark group counts.
     */
    fun deleteBookmark(bookmark: Bookmark) {
        remove(bookmark)
        updateGroupsCount(bookmark)
    }

    /**
     * Recomputes the group's direct children on every relay emission; because the relay replays
     * its latest value, a subscriber gets the current list at once, and later edits show only
     * after notifyDataChanges.
     */
    fun getGroupItemsObservable(group: SPItemsGroup): Observable<List<SPItem>> =
            updates.map { _: Unit -> getGroupItems(group) }

    /**
     * Direct subgroups count as well as items, so a group holding only an empty subgroup is not
     * empty; group types not handled by getGroupItems throw.
     */
    fun isGroupNotEmpty(group: SPItemsGroup) =
            getGroupItems(group).isNotEmpty()

    /**
     * IdentitiesGroup returns all identities, whatever its id. Types not listed throw
     * IllegalStateException.
     */
    private fun getGroupItems(group: SPItemsGroup): List<SPItem> =
            when (group) {
                is AccountsAppGroup ->
                    getItemsInAppGroup(group.id)
                is AccountsWebGroup ->
                    getItemsInWebGroup(group.id)
                is BookmarksGroup ->
                    getItemsInBookmarkGroup(group.id)
                is IdentitiesGroup ->
                    getIdentities().toList()
                is MemosGroup ->
                    getItemsInMemoGroup(group.id)
                else ->
                    error("Unknown group type")
            }

    /**
     * Direct children only: subgroups whose parentGroupID is groupId come first, then accounts
     * whose groupID is groupId; nothing deeper is included.
     */
    private fun getItemsInWebGroup(groupId: Long): List<SPItem> {
        val list = ArrayList<SPItem>()
        for (webGroup in this.webGroups) {
            if (webGroup.parentGroupID == groupId) {
                list.add(webGroup)
            }
        }
        for (account in this.webAccounts) {
            if (account.groupID == groupId) {
                list.add(account)
            }
        }
        return list
    }

    /**
     * Same order and depth as getItemsInWebGroup, over app groups and app accounts.
     */
    private fun getItemsInAppGroup(groupId: Long): List<SPItem> {
        val list = ArrayList<SPItem>()
        for (appGroup in this.appGroups) {
            if (appGroup.parentGroupID == groupId) {
                list.add(appGroup)
            }
        }
        for (account in this.appAccounts) {
            if (account.groupID == groupId) {
                list.add(account)
            }
        }
        return list
    }

    /**
     * Same order and depth as getItemsInWebGroup, over memo groups and memos.
     */
    private fun getItemsInMemoGroup(groupId: Long): List<SPItem> {
        val list = ArrayList<SPItem>()
        for (memoGroup in this.memoGroups) {
            if (memoGroup.parentGroupID == groupId) {
                list.add(memoGroup)
            }
        }
        for (memo in this.memos) {
            if (memo.groupID == groupId) {
                list.add(memo)
            }
        }
        return list
    }

    /**
     * Same order and depth as getItemsInWebGroup, over bookmark groups and bookmarks.
     */
    private fun getItemsInBookmarkGroup(groupId: Long): List<SPItem> {
        val list = ArrayList<SPItem>()
        for (bookmarkGroup in this.bookmarkGroups) {
            if (bookmarkGroup.parentGroupID == groupId) {
                list.add(bookmarkGroup)
            }
        }
        for (bookmark in this.bookmarks) {
            if (bookmark.groupID == groupId) {
                list.add(bookmark)
            }
        }
        return list
    }

    /**
     * Hands out the relay itself as an Observable, so a subscriber receives the latest emission
     * first.
     */
    fun observeDataChanges(): Observable<Unit> {
        return updates
    }

    /**
     * Each stream from getGroupItemsObservable recomputes its list on this call.
     */
    fun notifyDataChanges() {
        updates.accept(Unit)
    }
}
