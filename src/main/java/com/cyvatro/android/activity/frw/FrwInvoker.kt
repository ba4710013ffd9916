/*
 * Base class for first-run navigation: it launches the first FRW screen, moves between steps and
 * hands entered emails to the connect controller. When FRW completes, it resets the task to
 * MyDataActivity. Subclasses must supply onConnected and may override showStep1 and
 * startCreateAccount, which throw NotImplementedError here. All fields are field-injected, so an
 * instance must be injected before any method runs.
 */
package com.cyvatro.android.activity.frw

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.cyvatro.android.activity.biometric.BiometricSettingsWorkflow
import com.cyvatro.android.activity.mydata.MyDataActivity
import com.cyvatro.android.activity.notifications.EnableNotificationWorkflow
import com.cyvatro.android.activity.unlock.AfterUnlockActions
import com.cyvatro.android.config.BrandConfiguration
import com.cyvatro.android.core.preferences.SettingsPref
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.spc.RefererManager

import javax.inject.Inject
import javax.inject.Provider

abstract class FrwInvoker {
    /**
     * The handler is bound to the main looper, so posted work runs on the UI thread whichever
     * thread posts it.
     */
    val handler = Handler(Looper.getMainLooper())

    @Inject lateinit var enableNotificationWorkflow: EnableNotificationWorkflow
    @Inject lateinit var afterUnlockActions: AfterUnlockActions
    @Inject lateinit var config: BrandConfiguration
    @Inject internal lateinit var settingsPref: SettingsPref
    @Inject lateinit var refererManager: RefererManager
    @Inject lateinit var biometricSettingsWorkflow: BiometricSettingsWorkflow
    @Inject lateinit var frwConnectController: Provider<FrwConnectController>
    @Inject lateinit var frwSyncController: Provider<FrwSyncController>

    abstract fun onConnected(activity: Activity, username: String, masterPassword: String)


    open fun showStep1(activity: FrwActivity_2) {
        throw NotImplementedError("showStep1 not available for ESET")
    }

    fun showStep2(activity: FrwActivity_3_1) {
        activity.startActivity(Intent(activity, FrwActivity_2::class.java))
    }

    open fun startCreateAccount(activity: FrwAbstractActivity, email: String?) {
        throw NotImplementedError("startCreateAccount not available for ESET")
    }

    fun startConnectAccount(activity: FrwAbstractActivity, email: String?) {
        // The email is stored on the controller before FrwActivity_3_1 starts; the current screen
        // is then finished so it does not stay in the back stack.
        frwConnectController.get().email = email
        activity.startActivity(Intent(activity, FrwActivity_3_1::class.java))
        activity.finish()
    }

    fun launchFrw(activity: Activity) {
        // The home call is passed as a callback to the install-source check. After that, the first
        // FRW screen, chosen by brand configuration, starts with CLEAR_TOP.
        refererManager.checkInstallSourceSync { refererManager.callHomeCallIfPackageIdExists() }
        val frwIntent = Intent(activity, config.firstFrwActivity)
        frwIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(frwIntent)
    }

    open fun onSyncCompleted(activity: Activity) {
        activity.startActivity(Intent(activity, config.afterFrwSyncActivity))
        activity.finish()
    }

    open fun onFRWCompleted(activity: FrwAbstractActivity) {
        settingsPref.setFrwWasCompleted(true)
        runApp(activity)
    }

    open fun runApp(activity: FrwAbstractActivity) {
        SpLog.log("MyDataActivity started")
        // The 1 ms delay runs the biometric check on a later main-loop turn, after runApp has
        // started MyDataActivity and finished this screen.
        handler.postDelayed({
            biometricSettingsWorkflow.checkBiometric()
        }, 1)

        activity.enterAnimation = null
        activity.exitAnimation = null
        val intentToLaunch = Intent(activity, MyDataActivity::class.java)
        // NEW_TASK with CLEAR_TASK empties the current task, so MyDataActivity becomes its root
        // and Back cannot return to any FRW screen.
        intentToLaunch.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK

        activity.startActivity(intentToLaunch)
        afterUnlockActions.runSyncStatusUpdateTimer(activity)
        activity.finish()
    }
}
