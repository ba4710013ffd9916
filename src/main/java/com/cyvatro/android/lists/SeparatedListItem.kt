/*
 * A sectioned list row is either a section header title or one SPItem.
 */
package com.cyvatro.android.lists

import com.cyvatro.android.model.SPItem

sealed class SeparatedListItem {
    data class Header(val title: String) : SeparatedListItem()
    data class Item(val spItem: SPItem) : SeparatedListItem()
}
