/*
 * Wraps one flag, false by default, marking whether autofill is forced.
 */
package com.cyvatro.android.autofill.windowtree

data class ForcedAutofillHolder(val isForced: Boolean = false)
