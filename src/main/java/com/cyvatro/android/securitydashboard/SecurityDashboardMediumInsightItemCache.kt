/*
 * Replaces the cache with non-ignored items. The choice depends on enabled: when it is true, only
 * Medium severity items are kept.
 */
package com.cyvatro.android.securitydashboard

import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem
import com.cyvatro.android.spph.api.ifc.Severity

class SecurityDashboardMediumInsightItemCache : SecurityDashboardItemCache() {
    fun cacheItems(items: List<SecurityDashboardItem>, enabled: Boolean,) {
        val cache: MutableList<SecurityDashboardItem> = mutableListOf()
        // Ignored items are dropped in both modes. For example, with enabled false, a non-ignored
        // weak item of High severity is still kept.
        items.forEach { secDashItem ->
            if (!secDashItem.isIgnored)
                if(enabled) {
                    if (secDashItem.severity == Severity.Medium)
                        cache.add(secDashItem)
                }
                // When disabled, weak or reused passwords are listed instead
                else
                    if (secDashItem.isWeak || secDashItem.isReused)
                        cache.add(secDashItem)
        }
        cache(cache)
    }
}
