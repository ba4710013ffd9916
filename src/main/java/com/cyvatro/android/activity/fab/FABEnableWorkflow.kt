/*
 * Launches FABEnableActivity from a nullable activity and returns whether the launch was
 * attempted.
 */
package com.cyvatro.android.activity.fab

import android.app.Activity
import android.content.Intent

import com.cyvatro.android.logging.SpLog

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FABEnableWorkflow @Inject constructor( ) {

    fun start(activity: Activity?, requestCode: Int? = null): Boolean {
        if (activity == null) {
            SpLog.logWarning(this.javaClass.name + " call FABEnableActivity with null activity")
            return false
        }
        SpLog.log(this.javaClass.name + " call FABEnableActivity")
        val fabIntent = Intent(activity, FABEnableActivity::class.java)
        // With a request code, the result comes back to the caller's onActivityResult; without
        // one, the activity is started plainly and no result is delivered.
        if (requestCode != null)
            activity.startActivityForResult(fabIntent, requestCode)
        else
            activity.startActivity(fabIntent)
        return true
    }

}
