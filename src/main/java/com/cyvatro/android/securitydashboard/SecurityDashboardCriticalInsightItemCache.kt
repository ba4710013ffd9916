/*
 * Keeps only non-ignored items of Critical severity. When enabled is false the cache is replaced
 * with an empty list. Observers are not notified until notifyDataChanges is called.
 */
package com.cyvatro.android.securitydashboard

import com.cyvatro.android.securitydashboard.model.SecurityDashboardItem
import com.cyvatro.android.spph.api.ifc.Severity

class SecurityDashboardCriticalInsightItemCache : SecurityDashboardItemCache() {
    fun cacheItems(items: List<SecurityDashboardItem>, enabled: Boolean,) {
        val cache: MutableList<SecurityDashboardItem> = mutableListOf()
        if(enabled) {
            items.forEach { secDashItem ->
                if (secDashItem.severity == Severity.Critical && !secDashItem.isIgnored)
                    cache.add(secDashItem)
            }
        }
        // The local list shadows the inherited name, so this call passes it to the base cache
        // method.
        cache(cache)
    }
}
