/*
 * Base holder for one filtered list of dashboard items, exposed directly and as an Rx stream, with
 * three in-place sort orders. Subclasses build a list and pass it to cache. That call only swaps
 * the reference. Observers learn of the change only when notifyDataChanges pushes a signal through
 * the relay, and the signal is then mapped to the list held at that moment.
 */
package com.cyvatro.android.securitydashboard

import com.jakewharton.rxrelay2.BehaviorRelay
import com.cyvatro.android.misc.collator as appCollator
import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem

import io.reactivex.Observable

import java.util.Collections
import java.util.Comparator

abstract class SecurityDashboardItemCache{
    private val collator = appCollator
    /**
     * Starts with Unit, so each new subscriber gets the current list at once.
     */
    private val updates = BehaviorRelay.createDefault<Unit>(Unit)
    /**
     * Holds the caller's list object itself, so the sort methods reorder that same list.
     */
    private var cache : List<SecurityDashboardItem> = ArrayList()

    init {
        clear()
    }

    val allItems: List<SecurityDashboardItem>
        get() = cache

    /**
     * hide() keeps subscribers from pushing into the relay. The map reads cache at each emission,
     * not at subscription time.
     */
    fun getAllItemsObservable(): Observable<List<SecurityDashboardItem>> {
        return updates.hide().map { cache }
    }

    fun clear() {
        cache = ArrayList()
    }

    fun cache(siSet: List<SecurityDashboardItem>) {
        cache = siSet
    }

    val size: Int
        get() = cache.size

    fun isEmpty(): Boolean {
        return cache.isEmpty()
    }

    /**
     * Must follow cache or a sort for observers to see the new state.
     */
    fun notifyDataChanges() {
        updates.accept(Unit)
    }

    private val sortByNameComparator: Comparator<SecurityDashboardItem> = object : Comparator<SecurityDashboardItem> {
        override fun compare(
            si1: SecurityDashboardItem,
            si2: SecurityDashboardItem
        ): Int {
            // Orders by account name with the collator. When the names tie, the tie is broken by
            // login name.
            var result = collator.compare(si1.account.name, si2.account.name)
            if (result == 0) {
                result = collator.compare(si1.account.name, si2.account.name)
                if (result == 0) {
                    result = collator.compare(
                        si1.accountLogin.name,
                        si2.accountLogin.name
                    )
                } else {
                    result = collator.compare(si1.accountLogin.id, si2.accountLogin.id)
                }
            }
            return result
        }
    }

    fun sortByName() {
        Collections.sort(cache, sortByNameComparator)
    }

    private val sortByPasswordComparator: Comparator<SecurityDashboardItem> = object : Comparator<SecurityDashboardItem> {
        override fun compare(
            si1: SecurityDashboardItem,
            si2: SecurityDashboardItem
        ): Int {
            var result = collator.compare(
                si1.accountLogin.password,
                si2.accountLogin.password
            )
            // Orders by password. When passwords tie and the account names also tie, login name
            // decides. Equal passwords on different accounts compare as 0.
            if (result == 0 && collator.compare(si1.account.name, si2.account.name) == 0) {
                result = collator.compare(si1.account.name, si2.account.name)
                if (result == 0) {
                    result = collator.compare(
                        si1.accountLogin.name,
                        si2.accountLogin.name
                    )
                } else {
                    result = collator.compare(si1.accountLogin.id, si2.accountLogin.id)
                }
            }
            return result
        }
    }

    fun sortByPassword() {
        Collections.sort(cache, sortByPasswordComparator)
    }


    private val sortByDetectionDateComparator: Comparator<SecurityDashboardItem> = object : Comparator<SecurityDashboardItem> {
        override fun compare(
            si1: SecurityDashboardItem,
            si2: SecurityDashboardItem
        ): Int {
            // Operands are swapped, so the newest detection date sorts first: a date of 200 comes
            // before a date of 100.
            var result = si2.detectionDate.compareTo(si1.detectionDate)
            if (result == 0 && collator.compare(si1.account.name, si2.account.name) == 0) {
                result = collator.compare(si1.account.name, si2.account.name)
                if (result == 0) {
                    result = collator.compare(
                        si1.accountLogin.name,
                        si2.accountLogin.name
                    )
                } else {
                    result = collator.compare(si1.accountLogin.id, si2.accountLogin.id)
                }
            }
            return result
        }
    }

    fun sortByDetectionDate() {
        Collections.sort(cache, sortByDetectionDateComparator)
    }

    /**
     * Login ids in the current list order, so the result reflects the last sort.
     */
    val loginIds: LongArray
        get() = cache.map { it.accountLogin.id }.toLongArray()
}
