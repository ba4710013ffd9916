/*
 * Sharing-screen item that wraps one SharedItem; as a plain class it compares by identity.
 */
package com.cyvatro.android.model.sharing

import com.cyvatro.android.spsl.model.SharedItem

class SharingItemByItemGroup(
    val sharedItem: SharedItem
) : AnySharingScreenItem
