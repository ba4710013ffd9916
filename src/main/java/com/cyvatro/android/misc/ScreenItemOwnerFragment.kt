/*
 * Exposes a typed ScreenItem from its implementer, with T fixing the subtype.
 */
package com.cyvatro.android.misc

interface ScreenItemOwnerFragment<T : ScreenItem> {
    val screenItem: T
}
