/*
 * Shows a searchable currency list with the currency matching currencyKey preselected, and passes
 * the chosen item's key to onCurrencySelected. Options from Currencies are wrapped as
 * SpListDialogKeyValueItem objects so the shared list dialog can display them.
 */
package com.cyvatro.android.dialogs.listdialog

import android.content.Context
import com.cyvatro.android.R
import com.cyvatro.android.identities.Currencies

class CurrencySelectionDialog(private val context: Context,
                              private val currencyKey: String?,
                              private val onCurrencySelected: ((String?) -> Unit)) {

    fun show() {
        val currentList = getCurrencyOptions(context)
        val currentItem = findCurrencyInList(currentList, currencyKey)
        val versionConverter = SpListDialogRecyclerAdapter.StringConverter<SpListDialogKeyValueItem> { it.name }
        SpListDialog.builder<SpListDialogKeyValueItem>(context)
                .setTitle(context.getString(R.string.currency))
                .setItems(currentList)
                .setShowSearch(true)
                .setShowKeyboard(true)
                .setStringConverter(versionConverter)
                .setSelectedItem(currentItem)
                .setOnItemSelectedListener { onCurrencySelected(it.key) }
                .build()
                .show()
    }

    fun findCurrencyInList(currencyList: List<SpListDialogKeyValueItem>, currencyKey: String?): SpListDialogKeyValueItem? {
        // Same case-insensitive lookup as for countries: a null or empty key, or no match, yields
        // null.
        if (!currencyKey.isNullOrEmpty())
            return currencyList.find { it.key.equals(currencyKey, ignoreCase = true) }
        return null
    }

    companion object {

        @JvmStatic
        fun getCurrencyOptions(context: Context): List<SpListDialogKeyValueItem> {
            return Currencies.getCurrencyOptions(context).map { wrap ->
                return@map object : SpListDialogKeyValueItem {
                    // Substitutes an empty string when the source key is null, although the
                    // declared return type allows null.
                    override fun getKey(): String? =
                        wrap.key ?: ""
                    override fun getName(): String =
                        wrap.name
                }
            }
        }

        @JvmStatic
        fun getKeyOrEmpty(currencyKey: String?): String {
            // Null becomes an empty string; other keys pass through unchanged.
            return currencyKey ?: ""
        }
    }
}
