package com.cyvatro.android.model

import com.cyvatro.android.misc.ScreenItem

/**
 * SpItem screen item
 */
class SpItemScreenItem<T : SPItem>(spItem: SPItem, editMode: Boolean) : ScreenItem {
    /**
     * Editing mode. True when editing, false otherwise.
     */
    val editMode: Boolean

    /**
     * Item to edit
     */
    var spItem: SPItem

    /**
     * Read from the current spItem on every access, following any reassignment.
     */
    val isNew: Boolean
        get() = spItem.isNew

    init {
        this.spItem = spItem
        this.editMode = editMode
    }
}
