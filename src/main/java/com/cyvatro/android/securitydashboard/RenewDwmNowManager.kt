/*
 * Decides whether to show a password-health reminder, either at once as the renew activity or
 * later as a notification, and starts the license purchase. checkRenewDwmNow asks spcManager for
 * the reminder type and routes it. The Dialog type goes through openRenewDwmNowActivity. The
 * Notification type posts a delayed task on the main looper. The singleton keeps one flag that
 * stops a second notification being scheduled while one is pending. buyDWMLicense uses in-app
 * billing and, if the billing wrapper throws, opens a web purchase page in a browser instead.
 */
package com.cyvatro.android.securitydashboard

import android.app.Activity
import android.app.AlertDialog
import android.os.Handler
import android.os.Looper

import com.cyvatro.android.R
import com.cyvatro.android.activity.dwm.RenewDwmNowActivity
import com.cyvatro.android.activity.dwm.RenewDwmNowWorkflow
import com.cyvatro.android.apps.AndroidAppLauncher
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.license.BillingWrapperException
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.notifications.SpNotificationManager
import com.cyvatro.android.spc.api.ifc.PasswordHealthReminderType
import com.cyvatro.android.spc.api.ifc.SpcException
import com.cyvatro.android.spc.api.model.SpcProductType

import java.net.URLEncoder

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RenewDwmNowManager @Inject constructor() {

    @Inject
    lateinit var securityDashboardManager: SecurityDashboardManager

    @Inject
    lateinit var spAppManager: SpAppManager

    @Inject
    lateinit var androidAppLauncher: AndroidAppLauncher

    @Inject
    lateinit var renewDwmNowWorkflow: RenewDwmNowWorkflow

    @Inject
    lateinit var spNotificationManager: SpNotificationManager

    /**
     * True from the moment a notification task is posted until it runs. It is read and written
     * only on the calling thread and on the main looper.
     */
    private var isBuyDWMNotificationScheduled = false

    /**
     * Returns true only when the renew activity was opened. The notification route returns false
     * even though it schedules work.
     */
    fun checkRenewDwmNow(
        activity: Activity?,
        notificationDelay: Long
    ): Boolean {
        var result = false
        // A pending notification blocks new checks, so a call made during the delay window returns
        // false without querying the reminder type.
        if (isBuyDWMNotificationScheduled) {
            return false
        }
        // Any SpcException from the query is logged and reported as false, so a failed query never
        // shows a reminder.
        val reminderType = try {
            spAppManager.spcManager.passwordHealthShouldShowReminder()
        } catch (e: SpcException) {
            SpLog.logException(e)
            return false
        }
        // Stops the renew activity from opening again on top of itself.
        if (activity is RenewDwmNowActivity) {
            return false
        }
        // A null activity shows nothing, for either reminder type.
        if (activity != null && reminderType != PasswordHealthReminderType.None) {
            if (reminderType == PasswordHealthReminderType.Dialog) {
                openRenewDwmNowActivity(activity)
                result =  true
            } else if (reminderType == PasswordHealthReminderType.Notification) {
                if (spNotificationManager.isBuyDWMNotificationActive()) {
                    return false
                }
                // Set before posting so that calls arriving during the delay see it. For example,
                // with notificationDelay 5000 the notification appears after about 5 s, and checks
                // in between return false.
                isBuyDWMNotificationScheduled = true
                // The content is fetched when the task runs, not when it is posted. Marking the
                // reminder shown and clearing the flag both happen after the notification is
                // displayed.
                Handler(Looper.getMainLooper()).postDelayed({
                    val reminderContent = securityDashboardManager.passwordHealthGetReminderContent()
                    spNotificationManager.showBuyDWMNotification(
                        true,
                        reminderContent
                    )

                    securityDashboardManager.passwordHealthDidShowReminder()
                    isBuyDWMNotificationScheduled = false
                }, notificationDelay)
            }
        }
        return result
    }

    fun openRenewDwmNowActivity(
        activity: Activity
    ) {
        renewDwmNowWorkflow.openRenewDwmNowActivity(activity)
        // Recording the reminder here covers the Dialog route and direct callers alike.
        securityDashboardManager.passwordHealthDidShowReminder()
    }

    fun buyDWMLicense (
        activity: Activity,
        licenseType: SpcProductType
    ) {
        try {
            // A purchase that is still pending blocks a new billing flow, and the user gets a
            // dismiss-only dialog instead.
            if (!spAppManager.billingWrapper.checkPendingPurchases()) {
                spAppManager.billingWrapper.launchBillingFlow(activity, licenseType)
            } else {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.pending_purchase_title)
                builder.setMessage(R.string.pending_purchase)
                builder.setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                builder.create().show()
            }
        } catch (exception: BillingWrapperException) {
            // Billing unavailable: fall back to the web purchase page
            val url = activity.getString(
                R.string.buy_dwm_url,
                URLEncoder.encode(activity.getString(R.string.utm_medium))
            )
            // The URL comes from a resource template filled with the URL-encoded utm medium, and
            // spcManager then adds tracking parameters. If that step throws SpcException, the
            // error is logged and no browser opens.
            try {
                val urlWithParams = spAppManager.spcManager.getURLWithParameters(
                    url,
                    activity.getString(R.string.trk_renew_dwm_button)
                )
                SpLog.log(urlWithParams)
                androidAppLauncher.openBrowserChooser(activity, urlWithParams)
            } catch (exception: SpcException) {
                SpLog.logException(exception)
            }
        }
    }
}
