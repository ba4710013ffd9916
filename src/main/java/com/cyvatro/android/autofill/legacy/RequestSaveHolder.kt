/*
 * Bundles the package info, URL handler and save-request interface of one save request, compared
 * by value.
 */
package com.cyvatro.android.autofill.legacy

import com.cyvatro.android.autofill.apptools.PkgInfo
import com.cyvatro.android.autofill.interfaces.AutofillSaveRequestInterface
import com.cyvatro.android.autofill.urls.UrlHandler

data class RequestSaveHolder(
  val pkgInfo: PkgInfo,
  val url: UrlHandler,
  val autofillSaveRequestInterface: AutofillSaveRequestInterface
)
