package com.cyvatro.android.model

import com.cyvatro.android.misc.ScreenItem

/**
 * SpItem screen item
 */
class SpItemScreenItem<T : SPItem> @JvmOverloads constructor(
    spItem: SPItem, editMode: Boolean,
    /** The login to focus when the account opens for editing; -1 for none. */
    val loginId: Long = -1L,
    /** Set while the screen is the add-login screen that autofill opened. */
    var fromAutofill: Boolean = false,
) : ScreenItem {
    /**
     * Editing mode. True when editing, false otherwise.
     */
    var editMode: Boolean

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
