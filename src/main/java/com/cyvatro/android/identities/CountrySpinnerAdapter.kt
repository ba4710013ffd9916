/*
 * Backs a spinner over the caller's CountryWrap list, in the given order, and labels each entry
 * with its name.
 */
package com.cyvatro.android.identities

import android.content.Context
import com.cyvatro.android.dialogs.SpinnerDropDownAdapter

class CountrySpinnerAdapter(context: Context, countries: List<CountryWrap>) :
        SpinnerDropDownAdapter<CountryWrap>(context, countries) {

    override fun itemToString(item: CountryWrap): CharSequence = item.name
}
