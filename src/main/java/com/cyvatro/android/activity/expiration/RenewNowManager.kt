/*
 * Starts a license purchase through the in-app billing wrapper. When no prices are available or
 * billing fails, it opens a tracked buy page in a browser chooser instead. buyLicense picks the
 * path, and openBuyUrlInBrowser builds the URL and also serves as the fallback.
 */
package com.cyvatro.android.activity.expiration

import android.app.Activity
import android.app.AlertDialog

import com.cyvatro.android.R
import com.cyvatro.android.apps.AndroidAppLauncher
import com.cyvatro.android.apps.AndroidAppUtils
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.license.BillingWrapperException
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.spc.api.ifc.SpcException
import com.cyvatro.android.spc.api.model.SpcProductType

import java.net.URLEncoder

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RenewNowManager @Inject constructor(){

    @Inject lateinit var spAppManager: SpAppManager
    @Inject lateinit var androidAppLauncher: AndroidAppLauncher
    @Inject lateinit var androidAppUtils: AndroidAppUtils

    fun buyLicense(activity: Activity, licenseType: SpcProductType, hasPrices: Boolean) {
        try {
            if (hasPrices) {
                // A pending purchase blocks a new billing flow; the user only sees a dismissible
                // notice, and no purchase starts.
                if (spAppManager.getBillingWrapper().checkPendingPurchases()) {
                    val alertDialogBuilder = AlertDialog.Builder(activity).apply {
                        setTitle(R.string.pending_purchase_title)
                        setMessage(R.string.pending_purchase)
                        setPositiveButton(R.string.ok) { dialog, which -> dialog.dismiss() }
                    }
                    alertDialogBuilder.create().show()
                } else {
                    spAppManager.getBillingWrapper().launchBillingFlow(activity, licenseType)
                }
            } else {
                openBuyUrlInBrowser(activity)
            }
        } catch (e: BillingWrapperException) {
            // A BillingWrapperException from either the pending check or launchBillingFlow falls
            // back to the browser page, so the user still has a way to buy.
            SpLog.logException(e)
            openBuyUrlInBrowser(activity)
        }
    }



    fun openBuyUrlInBrowser(activity: Activity) {
        // The buy_url resource is formatted with the URL-encoded utm_medium string as its
        // argument.
        val url = activity.getString(
            R.string.buy_url,
            URLEncoder.encode(activity.getString(R.string.utm_medium))
        )

        try {
            val urlWithParameters: String? =
                spAppManager.spcManager.getURLWithParameters(url, activity.getString(R.string.trk_buy_now_button))
            SpLog.log(urlWithParameters)
            // When the result is null, or when an SpcException is caught below, no browser opens
            // and the failure is only logged.
            if (urlWithParameters != null) {
                androidAppLauncher.openBrowserChooser(activity, urlWithParameters)
            }
        } catch (e: SpcException) {
            SpLog.logException(e)
        }
    }
}
