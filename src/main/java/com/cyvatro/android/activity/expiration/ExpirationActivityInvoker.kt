/*
 * Opens BuyLicenseActivity from a nullable activity receiver; a null receiver only logs a warning
 * and starts nothing.
 */
package com.cyvatro.android.activity.expiration

import android.app.Activity
import android.content.Intent

import com.cyvatro.android.logging.SpLog

fun Activity?.startBuyLicenseActivity() {
    if (this == null) {
        SpLog.logWarning("Call startBuyLicenseActivity with null activity")
        return
    }
    this.startActivity(Intent(this, BuyLicenseActivity::class.java))
}
