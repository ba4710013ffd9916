/*
 * Carries one legacy fill request's inputs together: forced-fill holder, package info, nodes, URL
 * handler, response interface, finish callback, OTP codes and start time.
 */
package com.cyvatro.android.autofill.legacy

import com.cyvatro.android.autofill.apptools.PkgInfo
import com.cyvatro.android.autofill.interfaces.AutofillResponseInterface
import com.cyvatro.android.autofill.otp.OtpCode
import com.cyvatro.android.autofill.urls.UrlHandler
import com.cyvatro.android.autofill.windowtree.ForcedAutofillHolder

data class RequestHolder(
  val forcedAutofillHolder: ForcedAutofillHolder,
  val pkgInfo: PkgInfo,
  val allNodes: List<*>,
  val url: UrlHandler,
  val autofillResponseInterface: AutofillResponseInterface,
  val onRequestFinished: OnRequestFinished,
  val otpCodes: List<OtpCode>,
  val startTime: Long
)
