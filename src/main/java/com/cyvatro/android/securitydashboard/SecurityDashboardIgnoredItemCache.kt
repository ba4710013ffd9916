/*
 * Replaces the cache with every item marked ignored, whatever the severity or state, keeping their
 * input order.
 */
package com.cyvatro.android.securitydashboard

import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem

class SecurityDashboardIgnoredItemCache : SecurityDashboardItemCache() {
    fun cacheItems(items: List<SecurityDashboardItem>, enabled: Boolean,) {
        val cache: MutableList<SecurityDashboardItem> = mutableListOf()
        items.forEach { secDashItem ->
            if (secDashItem.isIgnored)
                cache.add(secDashItem)
        }
        cache(cache)
    }
}
