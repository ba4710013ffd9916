/*
 * Exposes a Collator for the app's current locale, built anew on each access.
 */
package com.cyvatro.android.misc

import com.cyvatro.android.CyvaTroApp
import java.text.Collator

val collator: Collator
    get() = Collator.getInstance(
        CyvaTroApp.getLocale()
    )

/**
 * Java callers see this as newCollator.
 */
@JvmName("newCollator")
fun getCollator(): Collator = collator
