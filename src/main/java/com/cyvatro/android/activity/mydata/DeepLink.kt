/*
 * Holds a parsed deep link: its type and an optional sticky id hash.
 */
package com.cyvatro.android.activity.mydata

data class DeepLink(
    val stickyIdHash: String?,
    val type: DeepLinkType
)
