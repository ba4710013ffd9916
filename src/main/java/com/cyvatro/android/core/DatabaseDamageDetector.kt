/*
 * Reports whether the open database marks itself as damaged. It returns true only when the manager
 * is OPENED and GetDatabaseInfo sets the damaged flag. A closed database, or any throwable from
 * the call or its return check, gives false, so false does not prove the database is sound.
 */
package com.cyvatro.android.core

import com.selvalix.spdb.iface.constants.RetVal
import com.selvalix.spdb.iface.data.WBoolean
import com.selvalix.spdb.iface.data.WTimestamp
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.SPDBManager

object DatabaseDamageDetector {

    fun checkDatabaseIntegrity(spdbManager: SPDBManager): Boolean {
        if (spdbManager.openStatus != SPDBManager.OpenStatus.OPENED) {
            return false
        }
        return try {
            val errorCode = WTimestamp()
            val dbWasDamaged = WBoolean()
            RetVal.checkRetValOk(
                spdbManager.spdb.GetDatabaseInfo(spdbManager.dbHandle, errorCode, dbWasDamaged)
            )
            dbWasDamaged.isValue
        } catch (t: Throwable) {
            SpLog.logError("DatabaseDamageDetector: failed to read DB integrity", t)
            false
        }
    }
}
