/*
 * Pairs the package info and URL info reported for one active-app change.
 */
package com.cyvatro.android.fab

import com.cyvatro.android.autofill.apptools.PkgInfo
import com.cyvatro.android.autofill.urls.UrlInfo

data class ActiveAppChangeData(val pkgInfo: PkgInfo, val urlInfo: UrlInfo)
