/*
 * Backs a spinner that lists every SPDBPaymentMethod value in enum order and shows each one
 * through a localized string resource.
 */
package com.cyvatro.android.identities

import android.content.Context
import com.selvalix.spdb.iface.enums.SPDBPaymentMethod
import com.cyvatro.android.R
import com.cyvatro.android.dialogs.SpinnerDropDownAdapter

class PaymentMethodSpinnerAdapter(context: Context) :
    SpinnerDropDownAdapter<SPDBPaymentMethod>(context, SPDBPaymentMethod.values().asList()) {

  /**
   * The branches are not in enum or alphabetical order, but the list order comes from values(),
   * not from this when. An exhaustive when means a new constant must get a label here.
   */
  override fun itemToString(payment: SPDBPaymentMethod): CharSequence =
      when (payment) {
        SPDBPaymentMethod.spdb_pmCash -> context.getString(R.string.cash)
        SPDBPaymentMethod.spdb_pmCheck -> context.getString(R.string.check)
        SPDBPaymentMethod.spdb_pmCreditCard -> context.getString(R.string.credit_card)
        SPDBPaymentMethod.spdb_pmPayPal -> context.getString(R.string.pay_pal)
        SPDBPaymentMethod.spdb_pmUnknown -> context.getString(R.string.unknown)
        SPDBPaymentMethod.spdb_pmWireTransfer -> context.getString(R.string.wire_transfer)
      }
}
