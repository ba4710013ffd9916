/*
 * Shows a gender picker built from every SPDBGender entry and reports the chosen entry's enum name
 * as a string key. getGenderOptions pairs each enum name with a localized label, and show()
 * preselects the option whose key matches genderKey. fromKey turns such a key back into an
 * SPDBGender.
 */
package com.cyvatro.android.dialogs.listdialog

import android.content.Context
import com.selvalix.spdb.iface.enums.SPDBGender
import com.cyvatro.android.R

class GenderSelectionDialog(
    private val context: Context,
    private val genderKey: String?,
    private val onGenderSelected: (genderKey: String) -> Unit,
) {
    fun show() {
        val genderList = getGenderOptions(context)
        val selectedGender = findGenderInList(genderList, genderKey)

        SpListDialog
            .builder<SpListDialogKeyValueItem>(context)
            .setTitle(context.getString(R.string.gender))
            .setItems(genderList)
            .setStringConverter { it.name }
            .setSelectedItem(selectedGender)
            .setOnItemSelectedListener { item: SpListDialogKeyValueItem ->
                onGenderSelected(item.key!!)
            }
            .build()
            .show()
    }

    private fun findGenderInList(
        genderList: List<SpListDialogKeyValueItem>,
        genderKey: String?,
    ): SpListDialogKeyValueItem? {
        // A null or empty key leaves nothing preselected; otherwise the match ignores case.
        return if (!genderKey.isNullOrEmpty()) {
            genderList.firstOrNull { it.key.equals(genderKey, ignoreCase = true) }
        } else {
            null
        }
    }

    companion object {
        @JvmStatic
        fun getGenderOptions(context: Context): List<SpListDialogKeyValueItem> {
            return SPDBGender.entries.map {
                object : SpListDialogKeyValueItem {
                    override fun getKey(): String =
                        it.name
                    override fun getName(): String =
                        when (it) {
                            SPDBGender.spdb_grFemale -> context.getString(R.string.female)
                            SPDBGender.spdb_grMale -> context.getString(R.string.male)
                            SPDBGender.spdb_grUnknown -> context.getString(R.string.unknown)
                        }
                }
            }
        }

        @JvmStatic
        fun fromKey(genderKey: String?): SPDBGender {
            // Null or empty keys, and names that valueOf rejects, all fall back to spdb_grUnknown.
            // valueOf is case-sensitive, unlike findGenderInList, so "spdb_grmale" would be
            // preselected in the list but map to spdb_grUnknown here.
            if (genderKey.isNullOrEmpty()) {
                return SPDBGender.spdb_grUnknown
            }

            try {
                return SPDBGender.valueOf(genderKey)
            } catch (noSuchGender: IllegalArgumentException) {
                return SPDBGender.spdb_grUnknown
            }
        }
    }
}
