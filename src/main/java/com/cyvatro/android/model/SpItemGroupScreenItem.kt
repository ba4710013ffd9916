/*
 * Wraps an SPItemsGroup as a ScreenItem and exposes it read-only through getSpItemGroup; the type
 * parameter only bounds the constructor argument.
 */
package com.cyvatro.android.model

import com.cyvatro.android.misc.ScreenItem

/**
 * SPItemsGroup screen item
 */
class SpItemGroupScreenItem<T : SPItemsGroup>(itemsGroup: T) : ScreenItem {
    private val spItemGroup: SPItemsGroup

    fun getSpItemGroup(): SPItemsGroup {
        return spItemGroup
    }

    init {
        spItemGroup = itemsGroup
    }
}
