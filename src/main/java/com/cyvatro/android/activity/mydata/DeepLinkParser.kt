/*
 * Turns a VIEW intent's data URI into a DeepLink, or returns null when the intent or URI matches
 * no known link.
 */
package com.cyvatro.android.activity.mydata

import android.content.Intent
import android.net.Uri

import javax.inject.Inject

class DeepLinkParser @Inject constructor() {

    fun parseDeepLink(intent: Intent): DeepLink? {
        val action: String? = intent.action
        val dataString = intent.dataString
        // Any action other than VIEW, or a missing data string, returns null before any parsing.
        if (Intent.ACTION_VIEW != action || dataString == null) {
            return null
        }
        val uri = Uri.parse(dataString)
        return when {
            uri == null -> null
            // The invitation matches whether it appears as the path or as the host, and a missing
            // stickyId parameter leaves the hash null.
            uri.encodedPath == "/sharing-invitation" || uri.host == "sharing-invitation" -> {
                val queryParameter = uri.getQueryParameter("stickyId")
                DeepLink(queryParameter, DeepLinkType.SHARING_INVITATION)
            }
            // Only the bare cyvatro scheme, with no host and an empty or root path, opens
            // the app.
            uri.scheme == "cyvatro" && (uri.host.isNullOrEmpty() && (uri.encodedPath.isNullOrEmpty() || uri.encodedPath == "/")) ->
                DeepLink(null, DeepLinkType.OPEN_APP)
            else -> null
        }
    }

}
