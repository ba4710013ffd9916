/*
 * Resolves a relative URL against a base with java.net.URI; on any failure it logs both inputs and
 * returns the base unchanged.
 */
package com.cyvatro.android.misc.favicons

import com.cyvatro.android.logging.SpLog
import java.net.URI

internal fun resolveUrl(baseUrl: String, relativeUrl: String): String = try {
    URI(baseUrl).resolve(relativeUrl).toString()
} catch (ex: Exception) {
    SpLog.logException(Exception("ResolveURL failed: base='$baseUrl' target='$relativeUrl'", ex))
    baseUrl
}
