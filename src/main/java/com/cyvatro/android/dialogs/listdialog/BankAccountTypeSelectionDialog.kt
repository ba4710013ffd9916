/*
 * Lets the user pick a bank account type from every SPDBBankAccountType value, using the enum
 * constant's name as the item key and a localized string as its label. show() preselects the item
 * that matches the current key and passes the chosen key back as a string; fromKey turns such a
 * key back into the enum.
 */
package com.cyvatro.android.dialogs.listdialog

import android.content.Context
import com.selvalix.spdb.iface.enums.SPDBBankAccountType
import com.cyvatro.android.R

class BankAccountTypeSelectionDialog(
        val context: Context,
        val accountTypeKey: String?,
        val onAccountTypeSelected: (String) -> Unit
) {
    companion object {
        @JvmStatic
        fun getBankAccountTypeOptions(context: Context): List<SpListDialogKeyValueItem> {
            val list = mutableListOf<SpListDialogKeyValueItem>()
            // The items follow the enum's declaration order, one per constant.
            SPDBBankAccountType.values().forEach { type ->
                list.add(object : SpListDialogKeyValueItem {
                    override fun getKey(): String {
                        return type.name
                    }

                    override fun getName(): String {
                        // The when has no else branch, so adding an enum constant makes this fail
                        // to compile until the new constant gets a label.
                        return when (type) {
                            SPDBBankAccountType.spdb_batChecking -> context.getString(R.string.checking)
                            SPDBBankAccountType.spdb_batMoneyManager -> context.getString(R.string.money_manager)
                            SPDBBankAccountType.spdb_batSavings -> context.getString(R.string.savings)
                            SPDBBankAccountType.spdb_batUnknown -> context.getString(R.string.unknown)
                        }
                    }
                })
            }

            return list
        }

        @JvmStatic
        fun fromKey(accountTypeKey: String?): SPDBBankAccountType {
            // Null, empty and unrecognized keys all map to spdb_batUnknown, so callers always get
            // a value.
            if (accountTypeKey.isNullOrEmpty()) {
                return SPDBBankAccountType.spdb_batUnknown
            }

            try {
                // valueOf matches case-sensitively, unlike findAccountTypeInList:
                // "SPDB_BATSAVINGS" would preselect the savings item there but yield
                // spdb_batUnknown here.
                return SPDBBankAccountType.valueOf(accountTypeKey)
            } catch (exception: IllegalArgumentException) {
                return SPDBBankAccountType.spdb_batUnknown
            }
        }
    }

    fun show() {
        val accountTypeList = getBankAccountTypeOptions(context = context)
        val selectedItem = findAccountTypeInList(
                accountTypeList = accountTypeList,
                accountTypeKey = accountTypeKey
        )

        SpListDialog.builder<SpListDialogKeyValueItem>(context)
                .setTitle(context.getString(R.string.type))
                .setItems(accountTypeList)
                .setStringConverter { it.name }
                .setSelectedItem(selectedItem)
                .setOnItemSelectedListener {
                    onAccountTypeSelected(it.key)
                }
                .build()
                .show()
    }

    private fun findAccountTypeInList(
            accountTypeList: List<SpListDialogKeyValueItem>,
            accountTypeKey: String?
    ): SpListDialogKeyValueItem? {
        // A missing key means no item is preselected.
        if (accountTypeKey.isNullOrEmpty()) {
            return null
        }

        accountTypeList.forEach {
            if (it.key.equals(accountTypeKey, ignoreCase = true)) {
                return it
            }
        }

        return null
    }

}
