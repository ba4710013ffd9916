package com.cyvatro.android.activity.exim

import com.cyvatro.android.spexim.api.ifc.EximItemPreview

/**
 * Read-only snapshot for [EximItemDetailsBottomSheetFragment].
 */
sealed class EximItemDetailsContext {

    /** Single login under account — show merged account + login sections. */
    data class MergedSingleLoginAccount(
        val accountPreview: EximItemPreview,
        val loginPreview: EximItemPreview,
        val accountName: String,
        val urlDisplay: String,
        val username: String,
    ) : EximItemDetailsContext()

    /** Stand-alone login — same merged shape. */
    data class StandaloneLogin(
        val accountPreview: EximItemPreview,
        val accountName: String,
        val urlDisplay: String,
        val loginPreview: EximItemPreview,
        val username: String,
    ) : EximItemDetailsContext()

    /** Two or more logins under one account. */
    data class MultiLoginAccount(
        val accountPreview: EximItemPreview,
        val accountName: String,
        val urlDisplay: String,
    ) : EximItemDetailsContext()
}
