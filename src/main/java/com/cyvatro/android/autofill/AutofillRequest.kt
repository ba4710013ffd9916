/*
 * Bundles one autofill request's form type, holder, history setting and window nodes to fill.
 */
package com.cyvatro.android.autofill

import com.cyvatro.android.autofill.legacy.FormType
import com.cyvatro.android.autofill.legacy.RequestHolder
import com.cyvatro.android.autofill.otp.OtpCode
import com.cyvatro.android.autofill.windowtree.model.WindowNode

/**
 * The last two fields are mutable and default to not skipping the response and to an empty OTP
 * code list.
 */
data class AutofillRequest(
    val formType: FormType,
    val requestHolder: RequestHolder,
    val fillHistoryOn: Boolean,
    val fillValues: List<WindowNode>,
    var shouldSkipResponse: Boolean = false,
    var otpCodes: List<OtpCode> = emptyList()
)
