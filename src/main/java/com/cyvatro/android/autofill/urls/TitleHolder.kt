/*
 * Pairs a package name with a title string as one immutable value.
 */
package com.cyvatro.android.autofill.urls

data class TitleHolder(
        val pkgName: String,
        val title: String
)
