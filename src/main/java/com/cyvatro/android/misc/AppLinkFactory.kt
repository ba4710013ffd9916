/*
 * Builds several links by reading a base URL from string resources and passing it to
 * SpcManager.getURLWithParameters, with a tracking resource string or an empty one. If that call
 * throws SpcException, each getter logs the failure and returns the unmodified resource URL
 * instead. Both dependencies are field-injected, so no getter may run before injection has filled
 * them.
 */
package com.cyvatro.android.misc

import android.app.Application
import com.cyvatro.android.R
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.spc.SpcManager
import com.cyvatro.android.spc.api.ifc.SpcException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppLinkFactory @Inject constructor() {

    /**
     * Accessing either lateinit field before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var context: Application
    @Inject
    lateinit var spcManager: SpcManager

    fun getForgottenPasswordUrl(): String {
        // Keeps the raw resource value unless the call below succeeds, so the fallback and the
        // error log both use it.
        var url = context.getString(R.string.i_forgot_my_password)
        try {
            url = spcManager.getURLWithParameters(
                    url,
                    context.getString(R.string.trk_forgot_mp_button))
            SpLog.log(url)
        } catch (e: SpcException) {
            SpLog.logException(e)
            SpLog.logError("Cannot generate 4 $url")
        }
        return url
    }

    fun getEulaUrl(): String {
        var eulaUri = context.getString(R.string.eula_url)
        try {
            // If this call throws, eulaUri is never reassigned and the resource value is returned.
            eulaUri = spcManager.getURLWithParameters(
                    eulaUri,
                    context.getString(R.string.trk_eula_button))
            SpLog.log(eulaUri)
        } catch (e: SpcException) {
            SpLog.logException(e)
        }
        return eulaUri
    }

    fun getPrivacyPolicyUrl(): String {
        var privacyPolicyUri = context.getString(R.string.privacy_policy_url)
        try {
            privacyPolicyUri = spcManager.getURLWithParameters(
                    privacyPolicyUri,
                    context.getString(R.string.trk_privacy_policy_button))
            SpLog.log(privacyPolicyUri)
        } catch (e: SpcException) {
            SpLog.logException(e)
        }
        return privacyPolicyUri
    }

    fun getDwmUrl(): String {
        var url = context.getString(R.string.my_portal_dwm_faq)
        try {
            url = spcManager.getURLWithParameters(url, "")
            SpLog.log(url)
        } catch (e: SpcException) {
            SpLog.logException(e)
            SpLog.logError("Cannot generate 4 $url")
        }
        return url
    }

    fun getAutofillTutorialUrl(): String {
        var url = context.getString(R.string.autofill_tutorial_url)
        try {
            url = spcManager.getURLWithParameters(url, "")
            SpLog.log(url)
        } catch (e: SpcException) {
            SpLog.logException(e)
            SpLog.logError("Cannot generate 4 $url")
        }
        return url
    }

}
