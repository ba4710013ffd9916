/*
 * Offers a fixed set of auto-lock delays in minutes, each wrapped as a key/value list item whose
 * key is the minute count as a string and whose name is a localized label. show() preselects the
 * item whose key parses to the current delay and reports the parsed key back when the user picks
 * an item.
 */
package com.cyvatro.android.dialogs.listdialog

import android.content.Context
import com.cyvatro.android.R

class AutoLockDelaySelectionDialog(
        val context: Context,
        val selectedDelayMinutes: Int,
        val onDelaySelected: (Int) -> Unit
) {
    companion object {
        @JvmStatic
        fun getAutoLockDelayOptions(context: Context) = listOf(
                Pair(525600, context.getString(R.string.on_device_lock)),
                Pair(0, context.getString(R.string.lock_leaving_app)),
                Pair(1, context.getString(R.string.minute_1)),
                Pair(5, context.getString(R.string.minutes_5)),
                Pair(10, context.getString(R.string.minutes_10)),
                Pair(15, context.getString(R.string.minutes_15)),
                Pair(30, context.getString(R.string.minutes_30)),
                Pair(45, context.getString(R.string.minutes_45)),
                Pair(60, context.getString(R.string.hour_1)),
                Pair(120, context.getString(R.string.hours_2)),
                Pair(360, context.getString(R.string.hours_6)),
                Pair(720, context.getString(R.string.hours_12)),
                Pair(1440, context.getString(R.string.hours_24))
        ).map {
            // Each Pair becomes an anonymous item; the selection listener and findDelayInList turn
            // its string key back into an Int.
            object : SpListDialogKeyValueItem {
                override fun getKey(): String {
                    return it.first.toString()
                }

                override fun getName(): String {
                    return it.second
                }
            }
        }
    }

    fun show() {
        val autoLockDelayList = getAutoLockDelayOptions(context)
        val selectedDelayItem = findDelayInList(
                delayList = autoLockDelayList,
                delayMinutes = selectedDelayMinutes
        )

        SpListDialog.builder<SpListDialogKeyValueItem>(context)
                .setTitle(context.getString(R.string.auto_logoff_delay))
                .setItems(autoLockDelayList)
                .setShowSearch(true)
                .setStringConverter { it.name }
                .setSelectedItem(selectedDelayItem)
                .setOnItemSelectedListener {
                    // A key that does not parse falls back to 525600, the value of the
                    // on_device_lock option.
                    val delay = it.key.toIntOrNull() ?: 525600
                    onDelaySelected(delay)
                }
                .build()
                .show()
    }

    private fun findDelayInList(
            delayList: List<SpListDialogKeyValueItem>,
            delayMinutes: Int
    ): SpListDialogKeyValueItem? {
        for (delay in delayList) {
            // Compares parsed keys, not strings: a delay of 30 matches the item keyed "30", while
            // a value that is not among the options, such as 20, returns null and nothing is
            // preselected.
            if (delay.key.toIntOrNull() == delayMinutes) {
                return delay
            }
        }

        return null
    }
}
