package com.cyvatro.android.autofill

import com.cyvatro.android.autofill.legacy.FormType
import com.cyvatro.android.autofill.legacy.RequestHolder

/**
 * The two var fields take part in equals and hashCode, so changing them changes equality.
 */
data class AutofillRequest(
    val formType: FormType,
    val requestHolder: RequestHolder,
    val fillHistoryOn: Boolean,
    val fillValues: List<FillValue>,
    var shouldSkipResponse: Boolean = false,
    var otpCodes: List<String> = emptyList()
)
