/*
 * Shows a picker of LoggingType entries keyed by their index as text, preselects the entry that
 * matches selectedLogLevelIndex and reports the chosen index back as an Int.
 */
package com.cyvatro.android.dialogs.listdialog

import android.content.Context
import com.cyvatro.android.R
import com.cyvatro.android.logging.LoggingType

class LogLevelSelectionDialog(
    private val context: Context,
    private val selectedLogLevelIndex: Int,
    private val onLogLevelSelected: (logLevelIndex: Int) -> Unit,
) {
    fun show() {
        val logLevelList = getLogLevelOptions()
        val selectedLogLevel = findLogLevelInList(logLevelList, selectedLogLevelIndex)

        SpListDialog
            .builder<SpListDialogKeyValueItem>(context)
            .setTitle(context.getString(R.string.activity_log_level))
            .setItems(logLevelList)
            .setStringConverter { it.name }
            .setSelectedItem(selectedLogLevel)
            .setOnItemSelectedListener { item: SpListDialogKeyValueItem ->
                onLogLevelSelected(item.key!!.toIntOrNull() ?: 0)
            }
            .build()
            .show()
    }

    private fun findLogLevelInList(
        logLevelList: List<SpListDialogKeyValueItem>,
        logLevelIndex: Int,
    ): SpListDialogKeyValueItem? {
        // An index that matches no entry leaves nothing preselected.
        return logLevelList.firstOrNull { it.key!!.toIntOrNull() == logLevelIndex }
    }

    companion object {
        fun getLogLevelOptions(): List<SpListDialogKeyValueItem> {
            return LoggingType.entries.map {
                object : SpListDialogKeyValueItem {
                    override fun getKey(): String =
                        it.index.toString()
                    override fun getName(): String =
                        it.getTitle()
                }
            }
        }
    }
}
