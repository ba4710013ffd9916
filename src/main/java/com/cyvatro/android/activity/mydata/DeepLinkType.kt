/*
 * Lists the two cases a deep-link handler can branch on.
 */
package com.cyvatro.android.activity.mydata

/** What a deep link into the vault asks for. */
enum class DeepLinkType {
    OPEN_APP,
    SHARING_INVITATION
}
