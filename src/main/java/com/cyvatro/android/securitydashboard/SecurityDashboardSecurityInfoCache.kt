/*
 * Holds the current list of security info items and publishes it through a BehaviorRelay seeded
 * with one Unit, so a new subscriber at once receives the list held at that moment. cache replaces
 * the list and notifies subscribers, while sort reorders it in place.
 */
package com.cyvatro.android.securitydashboard

import com.jakewharton.rxrelay2.BehaviorRelay
import com.cyvatro.android.misc.collator as appCollator
import com.cyvatro.android.securitydashboard.model.SecurityDashboardSecurityInfoItem
import io.reactivex.Observable
import java.util.ArrayList
import java.util.Collections

class SecurityDashboardSecurityInfoCache {
    private val collator = appCollator
    private var cache : List<SecurityDashboardSecurityInfoItem> = ArrayList()

    private val updates = BehaviorRelay.createDefault<Unit>(Unit)

    init {
        clear()
    }

    /**
     * Orders by info type ordinal, then by account name, then by login name, with both names
     * compared by the app collator.
     */
    private val sortComparator: Comparator<SecurityDashboardSecurityInfoItem>
            = Comparator { a : SecurityDashboardSecurityInfoItem, b : SecurityDashboardSecurityInfoItem ->

        val cmp = a.securityInfoType.ordinal.compareTo(b.securityInfoType.ordinal)
        if (cmp == 0) {
            val accComp = collator.compare(a.account.name, b.account.name)
            if (accComp == 0) collator.compare(a.login.name, b.login.name)
            else accComp
        }
        else cmp
    }

    fun clear() {
        cache = ArrayList()
    }

    fun cache(siSet: List<SecurityDashboardSecurityInfoItem>) {
        cache = siSet
        updates.accept(Unit)
    }

    fun isEmpty() = cache.isEmpty()

    fun getAllItems() : List<SecurityDashboardSecurityInfoItem> = cache

    fun getAllItemsObservable() : Observable<List<SecurityDashboardSecurityInfoItem>> {
        // Maps to whatever cache holds at emission time. cache() pushes to updates; clear() does
        // not.
        return updates.hide().map { cache }
    }

    fun sort() {
        // Sorts the very list object passed to cache, so that list must be mutable; observers are
        // not notified of the new order.
        Collections.sort(cache, sortComparator)
    }
}
