/*
 * Keeps a cached list of emergency items that the spc manager pushes through a registered
 * callback, and counts the items of type Out. initialize registers the callback that overwrites
 * emergencyItems, close unregisters it, and reinitialize runs them in that order so the old
 * registration is removed before a new one is made. An SpcException from either call is logged and
 * swallowed, which leaves the last list in place.
 */
package com.cyvatro.android

import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.spc.api.ifc.EmergencyItem
import com.cyvatro.android.spc.api.ifc.EmergencyItemType
import com.cyvatro.android.spc.api.ifc.SpcException

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EmergencyManager @Inject constructor() {
    var emergencyItems: List<EmergencyItem> = ArrayList()

    fun initialize(spAppManager: SpAppManager) {
        try {
            spAppManager.spcManager
                .registerEmergencyChangeCallback(
                    { items -> emergencyItems = items },
                    spAppManager.spdbManager
                )
        } catch (e: SpcException) {
            SpLog.logException(e)
        }
    }

    fun close(spAppManager: SpAppManager) {
        try {
            spAppManager.spcManager.unregisterEmergencyChangeCallback()
        } catch (e: SpcException) {
            SpLog.logException(e)
        }
    }

    fun reinitialize(spAppManager: SpAppManager) {
        close(spAppManager)
        initialize(spAppManager)
    }

    /**
     * Recounted from the current list on every read; for example, two Out items in a list of five
     * give 2.
     */
    val numOutEmergencies: Int
        get() = emergencyItems.count { emergencyItem -> emergencyItem.itemType == EmergencyItemType.Out }
}
