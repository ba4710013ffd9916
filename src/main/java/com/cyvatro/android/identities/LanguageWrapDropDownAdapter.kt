/*
 * Backs a drop-down over the caller's LanguageWrap list, kept in the given order, and labels each
 * entry with its name.
 */
package com.cyvatro.android.identities

import android.content.Context
import com.cyvatro.android.dialogs.SpinnerDropDownAdapter

class LanguageWrapDropDownAdapter(context: Context, languages: List<LanguageWrap>) :
        SpinnerDropDownAdapter<LanguageWrap>(context, languages) {

    override fun itemToString(item: LanguageWrap): CharSequence {
        return item.name
    }
}
