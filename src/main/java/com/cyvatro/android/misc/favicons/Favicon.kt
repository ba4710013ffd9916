/*
 * Plain mutable record: bitmap decodes rawData again on every read, and isExpired compares time
 * with the device clock.
 */
package com.cyvatro.android.misc.favicons

import android.graphics.Bitmap
import com.cyvatro.android.misc.drawables.SPDrawableTools
import java.util.concurrent.TimeUnit

/**
 * One stored site icon: the page URL it belongs to, the URL the image came from, when it was
 * fetched and the image bytes. FaviconRepository keeps it as JSON and drops it once expired.
 */
class Favicon {
    var url: String? = null
    var iconUrl: String? = null
    /**
     * Milliseconds since the epoch; 0 always counts as expired.
     */
    var time: Long = 0
    /**
     * Null or empty data gives a null bitmap.
     */
    var rawData: ByteArray? = null

    /** The image decoded from rawData, or null when there is none. */
    val bitmap: Bitmap?
        get() = rawData?.takeIf { it.isNotEmpty() }?.let { SPDrawableTools.createBitmap(it) }

    /** A record older than MAX_AGE_MS (or with no time) is fetched again. */
    val isExpired: Boolean
        get() = System.currentTimeMillis() - time > MAX_AGE_MS

    /**
     * A record fetched 31 days ago is 2,678,400,000 ms old, which is past 2,592,000,000, so it is
     * expired.
     */
    companion object {
        // The callers give no period; icons change rarely, so a month.
        val MAX_AGE_MS = TimeUnit.DAYS.toMillis(30)
    }
}
