/*
 * Shows a list dialog of marital statuses and passes the chosen status's key to the callback.
 * getMaritalStatusOptions builds one option for each SPDBMStatus value, with the enum name as the
 * key and a localized label as the name. The current key is matched case-insensitively to
 * preselect a row. fromKey turns a stored key back into the enum and falls back to the unknown
 * status.
 */
package com.cyvatro.android.dialogs.listdialog

import android.content.Context
import com.selvalix.spdb.iface.enums.SPDBMStatus
import com.cyvatro.android.R
import com.cyvatro.android.dialogs.listdialog.SpListDialogRecyclerAdapter.StringConverter

class MaritalStatusSelectionDialog(private val context: Context,
                                   private val maritalStatusKey: String?,
                                   private val onMaritalStatusSelected: (String) -> Unit) {

    fun show() {
        val maritalStatusOptions = getMaritalStatusOptions(context)
        val selectedMaritalStatus = findMaritalStatusInList(maritalStatusOptions, maritalStatusKey)
        val converter = StringConverter<SpListDialogKeyValueItem> { it.name }
        SpListDialog.builder<SpListDialogKeyValueItem>(context)
                .setTitle(context.getString(R.string.marital_status))
                .setItems(maritalStatusOptions)
                .setStringConverter(converter)
                .setSelectedItem(selectedMaritalStatus)
                .setOnItemSelectedListener { onMaritalStatusSelected(it.key) }
                .build()
                .show()
    }

    fun findMaritalStatusInList(maritalStatusList: List<SpListDialogKeyValueItem>, maritalStatusKey: String?): SpListDialogKeyValueItem? {
        var selectedMaritalStatus: SpListDialogKeyValueItem? = null
        // A null or empty key leaves no row preselected. Matching ignores case, so
        // "SPDB_MSMARRIED" selects the married option.
        if (!maritalStatusKey.isNullOrEmpty()) {
            selectedMaritalStatus = maritalStatusList.find { maritalStatus -> maritalStatus.key.equals(maritalStatusKey, true) }
        }

        return selectedMaritalStatus
    }

    companion object {
        @JvmStatic
        fun getMaritalStatusOptions(context: Context) = SPDBMStatus.values().map { status ->
            object : SpListDialogKeyValueItem {
                override fun getKey() = status.name
                // This when has no else branch, so adding a value to SPDBMStatus will not compile
                // until a label branch is added for it. The label is read from resources each time
                // getName is called.
                override fun getName(): String = when (status) {
                    SPDBMStatus.spdb_msMarried -> context.getString(R.string.married)
                    SPDBMStatus.spdb_msDivorced -> context.getString(R.string.divorced)
                    SPDBMStatus.spdb_msWidowed -> context.getString(R.string.widowed)
                    SPDBMStatus.spdb_msSingle -> context.getString(R.string.single)
                    SPDBMStatus.spdb_msUnknown -> context.getString(R.string.unknown)
                }
            }
        }

        @JvmStatic
        fun fromKey(maritalStatusKey: String?) : SPDBMStatus {
            // valueOf is case-sensitive, unlike findMaritalStatusInList, so "spdb_msmarried"
            // throws and maps to the unknown status. A null or empty key also returns unknown.
            if (!maritalStatusKey.isNullOrEmpty()) {
                return try {
                    SPDBMStatus.valueOf(maritalStatusKey)
                } catch (e: IllegalArgumentException) {
                    SPDBMStatus.spdb_msUnknown
                }
            } else return SPDBMStatus.spdb_msUnknown
        }
    }

}
