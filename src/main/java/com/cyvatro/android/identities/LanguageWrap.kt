/*
 * Pairs an optional language key with a name; equality compares both.
 */
package com.cyvatro.android.identities

data class LanguageWrap(val key: String?, val name: String)
