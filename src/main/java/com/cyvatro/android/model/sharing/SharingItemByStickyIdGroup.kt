/*
 * Screen item keyed by a sticky id string; it implements ScreenItem directly, so it is not an
 * AnySharingScreenItem.
 */
package com.cyvatro.android.model.sharing

import com.cyvatro.android.misc.ScreenItem

data class SharingItemByStickyIdGroup(
    val stickyId: String
) : ScreenItem
