/*
 * Pairs a BWState with package info that stays private to the class.
 */
package com.cyvatro.android.autofill.apis.a11y.bw

import com.cyvatro.android.autofill.apptools.PkgInfo

data class BWResult(
    val bwState: BWState,
    private val pkgInfo: PkgInfo
)
