/*
 * Pairs an optional currency key with a name; equality compares both.
 */
package com.cyvatro.android.identities

data class CurrencyWrap(val key: String?, val name: String)
