/*
 * Pairs a package name with a URL string; data-class equality compares both.
 */
package com.cyvatro.android.autofill.apis.a11y.tools.history

data class HistoryHolder(val pkgName: String, val url: String)
