/*
 * Holds the latest set of shared items in memory and lets observers re-read it. cache() only swaps
 * the set. Subscribers see a change only after notifyDataChanges(), and each new subscriber gets
 * one emission at once from the relay's default value.
 */
package com.cyvatro.android.spsl

import com.cyvatro.android.spsl.model.SharedItem
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

class SharedItemCache {

    private var sharedItemSet: Set<SharedItem> = HashSet()
    private val updates = BehaviorRelay.createDefault(Unit)

    init {
        clear()
    }

    fun cache(siSet: Set<SharedItem>) {
        sharedItemSet = siSet
    }

    fun clear() {
        sharedItemSet = HashSet()
    }

    fun getAllItems(): Set<SharedItem> {
        // Returns a copy, so callers cannot change the held set.
        return HashSet(sharedItemSet)
    }

    // Emits the current item set each time notifyDataChanges() is called
    fun getAllItemsObservable(): Observable<Set<SharedItem>> {
        return updates.hide().map { _: Unit -> sharedItemSet }
    }

    fun notifyDataChanges() {
        updates.accept(Unit)
    }
}
