/*
 * Defines the main list's entries in declaration order, each pairing a string resource for its
 * label with a drawable resource for its icon.
 */
package com.cyvatro.android.lists

import com.cyvatro.android.R

enum class MainListItem(
    val nameRes: Int,
    val iconRes: Int
) {
    WebAccounts(R.string.web_accounts, R.drawable.ic_login_icon),
    AppAccounts(R.string.app_accounts, R.drawable.ic_application_icon),
    Identities(R.string.identities, R.drawable.ic_identity_icon),
    Bookmarks(R.string.bookmarks, R.drawable.ic_bookmark_icon),
    Memos(R.string.memos, R.drawable.ic_memo_icon),
    Sharing(R.string.sharing_center_title, R.drawable.ic_shared_icon),
    SecurityDashboard(R.string.security_dashboard, R.drawable.ic_security_dashboard_icon)
}
