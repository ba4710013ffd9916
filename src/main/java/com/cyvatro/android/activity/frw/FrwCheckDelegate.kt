/*
 * Decides whether first-run setup must be shown. When the SPDB file is missing, it records FRW as
 * not completed, launches FRW and finishes the calling activity; otherwise it records FRW as
 * completed.
 */
package com.cyvatro.android.activity.frw

import android.app.Activity

import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.preferences.SettingsPref
import com.cyvatro.android.di.getAppInjector
import com.cyvatro.android.logging.SpLog

import javax.inject.Inject

class FrwCheckDelegate(activity: Activity) {
    private var pendingShowFrwAndFinish = false

    val isPendingShowFrwAndFinish: Boolean
        get() = pendingShowFrwAndFinish

    @Inject lateinit var spAppManager: SpAppManager
    @Inject lateinit var frwInvoker: FrwInvoker
    @Inject internal lateinit var settingsPref: SettingsPref

    init {
        getAppInjector(activity).inject(this)
    }

    fun checkFrw(activity: Activity) {
        // Once showFrwAndFinish has set the pending flag, a repeated check takes the else branch
        // and does not launch FRW a second time.
        if (!pendingShowFrwAndFinish && !spAppManager.spdbFileExists()) {
            settingsPref.setFrwWasCompleted(false)
            showFrwAndFinish(activity)
        } else {
            settingsPref.setFrwWasCompleted(true)
        }
    }

    fun showFrwAndFinish(activity: Activity) {
        SpLog.log("SpActivity initiated FRW - no SPDB found")
        frwInvoker.launchFrw(activity)
        activity.finish()
        pendingShowFrwAndFinish = true
    }

}
