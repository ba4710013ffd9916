/*
 * Immutable value pairing an action tag with a forced flag, compared by value.
 */
package com.cyvatro.android.misc

/**
 * JvmOverloads lets Java callers omit trailing arguments, which default to -1 and false.
 */
data class NotificationBlockersFixServiceStop @JvmOverloads constructor(val actionTag: Int = -1, val forced: Boolean = false)
