/*
 * Keeps only non-ignored items of High severity. When enabled is false the cache is replaced with
 * an empty list, and observers wait for notifyDataChanges.
 */
package com.cyvatro.android.securitydashboard

import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem
import com.cyvatro.android.spph.api.ifc.Severity

class SecurityDashboardHighInsightItemCache : SecurityDashboardItemCache() {
    fun cacheItems(items: List<SecurityDashboardItem>, enabled: Boolean,) {
        val cache: MutableList<SecurityDashboardItem> = mutableListOf()
        if(enabled) {
            items.forEach { secDashItem ->
                if (secDashItem.severity == Severity.High && !secDashItem.isIgnored)
                    cache.add(secDashItem)
            }
        }
        cache(cache)
    }
}
