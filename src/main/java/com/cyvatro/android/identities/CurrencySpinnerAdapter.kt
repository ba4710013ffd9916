/*
 * Backs a spinner over the caller's CurrencyWrap list, in the given order, and labels each entry
 * with its name.
 */
package com.cyvatro.android.identities

import android.content.Context
import com.cyvatro.android.dialogs.SpinnerDropDownAdapter

class CurrencySpinnerAdapter(context: Context, currencies: List<CurrencyWrap>) :
        SpinnerDropDownAdapter<CurrencyWrap>(context, currencies) {

    override fun itemToString(item: CurrencyWrap): CharSequence = item.name
}
