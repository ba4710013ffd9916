package com.cyvatro.android.identities

/**
 * A country option: the two-letter key of Countries' map (null for "unknown") and the localized label.
 */
data class CountryWrap(val key: String?, val name: String)
