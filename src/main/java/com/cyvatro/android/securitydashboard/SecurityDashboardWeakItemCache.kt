/*
 * Filters the given dashboard items down to those that are weak and not ignored, and hands the
 * result to the inherited cache method.
 */
package com.cyvatro.android.securitydashboard

import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem

class SecurityDashboardWeakItemCache: SecurityDashboardItemCache() {
    fun cacheItems(items: List<SecurityDashboardItem>, pushToRelay: Boolean) {
        val reusedItems = ArrayList<SecurityDashboardItem>()
        for (item in items) {
            if (item.isWeak && !item.isIgnored) {
                reusedItems.add(item)
            }
        }
        cache(reusedItems)
    }
}
