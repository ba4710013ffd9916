/*
 * Models the rows of the grouped security list: a section title header or one wrapped dashboard
 * item.
 */
package com.cyvatro.android.fragment.securitydashboard

import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem

sealed class SecurityDashboardGroupListItem {

    data class Header(val title: String) : SecurityDashboardGroupListItem()

    data class Item(val securityDashboardItem: SecurityDashboardItem) : SecurityDashboardGroupListItem()
}
