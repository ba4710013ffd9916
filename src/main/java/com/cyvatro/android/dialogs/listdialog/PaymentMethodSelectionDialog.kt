/*
 * Shows a single-choice list of every SPDBPaymentMethod and reports the chosen item's key, which
 * is the enum constant name, to the caller. show builds the options through the companion and
 * looks up the item that matches the stored key so it can be preselected. It hands both to the
 * SpListDialog builder, and the selection listener passes back only the key string. fromKey turns
 * such a key back into an enum value and falls back to spdb_pmUnknown.
 */
package com.cyvatro.android.dialogs.listdialog

import android.content.Context
import com.selvalix.spdb.iface.enums.SPDBPaymentMethod
import com.cyvatro.android.R

/**
 * Dialog for selecting a payment method.
 * Uses the standardized SpListDialog component.
 */
class PaymentMethodSelectionDialog(
    private val context: Context,
    private val paymentMethodKey: String?,
    private val onPaymentMethodSelected: (String) -> Unit
) {
    fun show() {
        val paymentMethods = getPaymentMethodOptions(context)
        // A null or empty key, or one that matches no entry, leaves nothing preselected.
        val selectedPaymentMethod = findPaymentMethodInList(paymentMethods, paymentMethodKey)

        SpListDialog.builder<SpListDialogKeyValueItem>(context)
            .setTitle(context.getString(R.string.payment_method))
            .setItems(paymentMethods)
            .setStringConverter { it.name }
            .setSelectedItem(selectedPaymentMethod)
            .setOnItemSelectedListener { paymentMethod ->
                onPaymentMethodSelected(paymentMethod.key)
            }
            .build()
            .show()
    }

    fun findPaymentMethodInList(
        paymentMethodsList: List<SpListDialogKeyValueItem>,
        paymentMethodKey: String?
    ): SpListDialogKeyValueItem? {
        // Matching ignores case, so "SPDB_PMCASH" selects the spdb_pmCash item, while fromKey
        // below uses valueOf and needs the exact constant name.
        if (paymentMethodKey.isNullOrEmpty()) {
            return null
        }

        return paymentMethodsList.find {
            it.key.equals(paymentMethodKey, ignoreCase = true)
        }
    }

    companion object {
        @JvmStatic
        fun getPaymentMethodOptions(context: Context): List<SpListDialogKeyValueItem> {
            // There is one item per enum entry, in declaration order, and each key is the constant
            // name that the dialog reports back.
            return SPDBPaymentMethod.entries.map { paymentMethod ->
                object : SpListDialogKeyValueItem {
                    override fun getKey(): String = paymentMethod.name
                    // The label is resolved from the captured context on every call, and because
                    // the when has no else branch, any new SPDBPaymentMethod entry needs a branch
                    // here before this compiles.
                    override fun getName(): String =
                        when (paymentMethod) {
                            SPDBPaymentMethod.spdb_pmCash -> context.getString(R.string.cash)
                            SPDBPaymentMethod.spdb_pmCheck -> context.getString(R.string.check)
                            SPDBPaymentMethod.spdb_pmCreditCard -> context.getString(R.string.credit_card)
                            SPDBPaymentMethod.spdb_pmPayPal -> context.getString(R.string.pay_pal)
                            SPDBPaymentMethod.spdb_pmUnknown -> context.getString(R.string.unknown)
                            SPDBPaymentMethod.spdb_pmWireTransfer -> context.getString(R.string.wire_transfer)
                        }
                }
            }
        }

        /**
         * Converts payment method key string to SPDBPaymentMethod enum.
         *
         * @param paymentMethodKey The payment method key as string
         * @return SPDBPaymentMethod enum value, or SPDBPaymentMethod.spdb_pmUnknown if key is invalid
         */
        @JvmStatic
        fun fromKey(paymentMethodKey: String?): SPDBPaymentMethod {
            if (paymentMethodKey.isNullOrEmpty()) {
                return SPDBPaymentMethod.spdb_pmUnknown
            }

            // valueOf throws IllegalArgumentException for any name that is not a constant, such as
            // a lowercase or misspelled key, and that case maps to spdb_pmUnknown just as null and
            // empty keys do.
            return try {
                SPDBPaymentMethod.valueOf(paymentMethodKey)
            } catch (_: IllegalArgumentException) {
                SPDBPaymentMethod.spdb_pmUnknown
            }
        }
    }
}
