/*
 * Bundles a list of untyped nodes with a URL handler and a forced-autofill flag holder.
 */
package com.cyvatro.android.autofill.windowtree.model

import com.cyvatro.android.autofill.urls.UrlHandler
import com.cyvatro.android.autofill.windowtree.ForcedAutofillHolder

data class WindowStructure(val nodesList: List<Any>, val url: UrlHandler, val forcedAutofillHolder: ForcedAutofillHolder)
