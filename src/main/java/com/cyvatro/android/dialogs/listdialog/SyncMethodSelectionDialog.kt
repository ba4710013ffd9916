/*
 * Lets the user choose one of three sync modes, identified by the integers 0, 1 and 2, and returns
 * the choice as an Int. The options pair localized names with those numbers, stored as string
 * keys. show preselects the option whose parsed key equals the current value and parses the chosen
 * key back on selection. getSyncMethodName uses the same list to label a stored value.
 */
package com.cyvatro.android.dialogs.listdialog

import android.content.Context
import com.cyvatro.android.R

/**
 * Dialog for selecting the type of sync to offer the user.
 * Uses the standardized SpListDialog component.
 */
class SyncMethodSelectionDialog(
    private val context: Context,
    private val selectedSyncMethod: Int,
    private val onSyncMethodSelected: (Int) -> Unit
) {
    fun show() {
        val syncMethods = getSyncMethodOptions(context)
        val selectedSyncMethod = findSyncMethodInList(syncMethods, selectedSyncMethod)

        // The chosen key is parsed back to an Int, and a key that fails to parse is reported as 1.
        SpListDialog.builder<SpListDialogKeyValueItem>(context)
            .setTitle(context.getString(R.string.sync_methods))
            .setItems(syncMethods)
            .setStringConverter { it.name }
            .setSelectedItem(selectedSyncMethod)
            .setOnItemSelectedListener { syncMethod ->
                onSyncMethodSelected(syncMethod.key.toIntOrNull() ?: 1)
            }
            .build()
            .show()
    }

    fun findSyncMethodInList(
        syncMethods: List<SpListDialogKeyValueItem>,
        selectedSyncMethod: Int
    ): SpListDialogKeyValueItem? {
        // A value outside 0 to 2 matches no key, so the dialog opens with nothing selected.
        return syncMethods.find {
            it.key.toIntOrNull() == selectedSyncMethod
        }
    }

    companion object {
        fun getSyncMethodOptions(context: Context): List<SpListDialogKeyValueItem> {
            val syncMethodNames = arrayOf(
                context.getString(R.string.no_sync),
                context.getString(R.string.cloud_sync),
                context.getString(R.string.local_sync)
            )

            // Sync method values, in the same order as the names above
            val syncMethodKeys = arrayOf(
                0,
                1,
                2
            )

            // Indices are taken from the names array, so both arrays must keep the same length and
            // order; for example, index 1 pairs cloud_sync with the key "1".
            return syncMethodNames.indices.map { index ->
                object : SpListDialogKeyValueItem {
                    override fun getKey(): String = syncMethodKeys[index].toString()
                    override fun getName(): String = syncMethodNames[index]
                }
            }
        }

        /**
         * Builds the full option list for a single lookup and returns an empty string when the
         * value has no matching option.
         */
        @JvmStatic
        fun getSyncMethodName(
            context: Context,
            selectedSyncMethod: Int
        ) = getSyncMethodOptions(context).find { it.key.toIntOrNull() == selectedSyncMethod }?.name ?: ""
    }
}
