package com.cyvatro.android.identities

// Values which will be excluded from list of selectable values in identity fields....

val EXCLUDED_COUNTRIES = listOf<String>()

/**
 * These codes must match CURRENCIES_MAP keys exactly, case included; empty offers all.
 */
val EXCLUDED_CURRENCIES = listOf<String>()
