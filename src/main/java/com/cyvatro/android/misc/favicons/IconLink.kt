/*
 * Holds a favicon URL together with an optional size.
 */
package com.cyvatro.android.misc.favicons

internal data class IconLink(val iconUrl: String, val size: Int?)
