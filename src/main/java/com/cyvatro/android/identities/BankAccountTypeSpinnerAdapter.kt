/*
 * Backs a spinner that lists every SPDBBankAccountType value in enum order and shows each one as a
 * localized string resource.
 */
package com.cyvatro.android.identities

import android.content.Context
import com.selvalix.spdb.iface.enums.SPDBBankAccountType
import com.cyvatro.android.R
import com.cyvatro.android.dialogs.SpinnerDropDownAdapter

class BankAccountTypeSpinnerAdapter(context: Context) :
    SpinnerDropDownAdapter<SPDBBankAccountType>(context, SPDBBankAccountType.values().asList()) {

  /**
   * The when is an exhaustive expression, so adding an enum constant fails to compile until it has
   * a label here. spdb_batUnknown reuses the shared unknown string.
   */
  override fun itemToString(accType: SPDBBankAccountType): CharSequence =
      when (accType) {
        SPDBBankAccountType.spdb_batChecking -> context.getString(R.string.checking)
        SPDBBankAccountType.spdb_batMoneyManager -> context.getString(R.string.money_manager)
        SPDBBankAccountType.spdb_batSavings -> context.getString(R.string.savings)
        SPDBBankAccountType.spdb_batUnknown -> context.getString(R.string.unknown)
      }
}
