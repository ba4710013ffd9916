/*
 * Replaces the cached list with the items that are expired and not ignored. Subscribers see the
 * change only after notifyDataChanges.
 */
package com.cyvatro.android.securitydashboard

import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem

class SecurityDashboardExpiredItemCache : SecurityDashboardItemCache() {
    fun cacheItems(items: List<SecurityDashboardItem>, enabled: Boolean) {
        val cache: MutableList<SecurityDashboardItem> = mutableListOf()
        items.forEach { secDashItem ->
            if (secDashItem.isExpired && !secDashItem.isIgnored)
                cache.add(secDashItem)
        }
        cache(cache)
    }
}
