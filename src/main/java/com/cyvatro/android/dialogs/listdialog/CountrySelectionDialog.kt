/*
 * Shows a searchable country list with the country matching countryKey preselected, and hands the
 * chosen item's key to onCountrySelected. The options come from Countries.
 */
package com.cyvatro.android.dialogs.listdialog

import android.content.Context
import com.cyvatro.android.R
import com.cyvatro.android.identities.Countries

class CountrySelectionDialog(private val context: Context, private val countryKey: String?, private val onCountrySelected: ((String) -> Unit)) {

    fun show() {
        val currentList = getCountryOptions(context)
        val currentItem = findCountryInList(currentList, countryKey)
        val versionConverter = SpListDialogRecyclerAdapter.StringConverter<SpListDialogKeyValueItem> { it.name }
        SpListDialog.builder<SpListDialogKeyValueItem>(context)
                .setTitle(context.getString(R.string.country))
                .setItems(currentList)
                .setShowSearch(true)
                .setShowKeyboard(true)
                .setStringConverter(versionConverter)
                .setSelectedItem(currentItem)
                .setOnItemSelectedListener { onCountrySelected(it.key!!) }.build().show()
    }

    fun findCountryInList(countryList: List<SpListDialogKeyValueItem>, countryKey: String?): SpListDialogKeyValueItem? {
        // A null or empty key preselects nothing; otherwise matching ignores case, so "de" finds
        // an item keyed "DE", and no match also gives null.
        if (!countryKey.isNullOrEmpty()) {
            val found = countryList.find {
                it.key.equals(countryKey, ignoreCase = true)
            }
            return found
        }
        return null
    }

    companion object {
        @JvmStatic
        fun getCountryOptions(context: Context): List<SpListDialogKeyValueItem> {
            return Countries.getCountriesOptions(context)
        }

        @JvmStatic
        fun getKeyOrEmpty(countryKey: String?): String {
            // Null becomes an empty string; any other key is returned unchanged.
            return countryKey ?: ""
        }
    }
}
