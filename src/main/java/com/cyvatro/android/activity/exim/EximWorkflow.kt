/*
 * Launches the import or export activity from the given activity and logs each attempt. A null
 * activity is logged as a warning and gives false; otherwise the activity is started and the
 * method returns true.
 */
package com.cyvatro.android.activity.exim

import android.app.Activity
import android.content.Intent
import com.cyvatro.android.logging.SpLog
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The injector provides one shared instance.
 */
@Singleton
class EximWorkflow @Inject constructor() {

    fun startImport(activity: Activity?): Boolean {
        if (activity == null) {
            SpLog.logWarning(EximWorkflow::class.java.name + " call ImportActivity with null activity")
            return false
        }
        SpLog.log(EximWorkflow::class.java.name + " call ImportActivity")
        activity.startActivity(Intent(activity, ImportActivity::class.java))
        return true
    }

    fun startExport(activity: Activity?): Boolean {
        if (activity == null) {
            SpLog.logWarning(EximWorkflow::class.java.name + " call ExportActivity with null activity")
            return false
        }
        SpLog.log(EximWorkflow::class.java.name + " call ExportActivity")
        activity.startActivity(Intent(activity, ExportActivity::class.java))
        return true
    }
}
