/*
 * Backs a spinner that lists every SPDBGender value in enum order, each shown as a localized
 * string.
 */
package com.cyvatro.android.identities

import android.content.Context
import com.selvalix.spdb.iface.enums.SPDBGender
import com.cyvatro.android.R
import com.cyvatro.android.dialogs.SpinnerDropDownAdapter

class GenderSpinnerAdapter(context: Context) :
    SpinnerDropDownAdapter<SPDBGender>(context, SPDBGender.values().asList()) {

  /**
   * The return type is inferred from the exhaustive when, so a new enum constant needs a branch
   * here before this compiles.
   */
  override fun itemToString(gender: SPDBGender) =
      when (gender) {
        SPDBGender.spdb_grFemale -> context.getString(R.string.female)
        SPDBGender.spdb_grMale -> context.getString(R.string.male)
        SPDBGender.spdb_grUnknown -> context.getString(R.string.unknown)
      }
}
