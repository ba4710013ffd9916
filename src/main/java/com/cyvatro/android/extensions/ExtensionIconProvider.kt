/*
 * Loads a base64 icon string from resources once, on first access.
 */
package com.cyvatro.android.extensions

import com.cyvatro.android.R
import com.cyvatro.android.CyvaTroApp

val extensionIconBase64: String by lazy {
    CyvaTroApp.getAppContext().getString(R.string.autofill_icon_50x50_base64)
}
