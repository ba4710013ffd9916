/*
 * Backs a spinner that lists every SPDBMStatus value in enum order and shows each one as a
 * localized string resource.
 */
package com.cyvatro.android.identities

import android.content.Context
import com.selvalix.spdb.iface.enums.SPDBMStatus
import com.cyvatro.android.R
import com.cyvatro.android.dialogs.SpinnerDropDownAdapter

class MaritalStatusSpinnerAdapter(context: Context) :
    SpinnerDropDownAdapter<SPDBMStatus>(context, SPDBMStatus.values().asList()) {

  /**
   * The exhaustive when forces a branch for any new status constant. spdb_msUnknown shares the
   * generic unknown string with the other adapters.
   */
  override fun itemToString(status: SPDBMStatus): CharSequence =
      when (status) {
        SPDBMStatus.spdb_msDivorced -> context.getString(R.string.divorced)
        SPDBMStatus.spdb_msMarried -> context.getString(R.string.married)
        SPDBMStatus.spdb_msSingle -> context.getString(R.string.single)
        SPDBMStatus.spdb_msWidowed -> context.getString(R.string.widowed)
        SPDBMStatus.spdb_msUnknown -> context.getString(R.string.unknown)
      }
}
