/*
 * Keeps the compromised, non-ignored items. When enabled is false the stored list becomes empty,
 * replacing the previous contents.
 */
package com.cyvatro.android.securitydashboard

import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem

class SecurityDashboardDarkWebItemCache : SecurityDashboardItemCache() {
    fun cacheItems(items: List<SecurityDashboardItem>, enabled: Boolean,) {
        val cache: MutableList<SecurityDashboardItem> = mutableListOf()
        if(enabled) {
            items.forEach { secDashItem ->
                if (secDashItem.isCompromised && !secDashItem.isIgnored)
                    cache.add(secDashItem)
            }
        }
        cache(cache)
    }
}
