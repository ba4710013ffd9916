/*
 * Lets the user pick a UTC offset in minutes, or none, from the distinct raw offsets that TimeZone
 * knows, and returns it as a nullable Int. getTimeZoneOptions collects the offsets, and
 * getTimezoneOptions wraps each one as an item keyed by its minute count as a string, with an
 * empty key for the unknown entry. formatTimezoneOffset builds each label. show enables search,
 * preselects the matching offset and parses the chosen key back, turning the empty key into null.
 */
package com.cyvatro.android.dialogs.listdialog

import android.content.Context
import com.cyvatro.android.R
import com.cyvatro.android.CyvaTroApp
import java.util.TimeZone

/**
 * Dialog for selecting a timezone.
 * Uses the standardized SpListDialog component.
 */
class TimezoneSelectionDialog(
    private val context: Context,
    private val timezoneOffset: Int?,
    private val onTimezoneSelected: (Int?) -> Unit
) {
    fun show() {
        val timezones = getTimezoneOptions(context)
        val selectedTimezone = findTimezoneInList(timezones, timezoneOffset)

        SpListDialog.builder<SpListDialogKeyValueItem>(context)
            .setTitle(context.getString(R.string.timezone))
            .setItems(timezones)
            .setShowSearch(true)
            .setStringConverter { it.name }
            .setSelectedItem(selectedTimezone)
            .setOnItemSelectedListener { timezone ->
                onTimezoneSelected(timezone.key.ifEmpty { null }?.toIntOrNull())
            }
            .build()
            .show()
    }

    fun findTimezoneInList(
        timezones: List<SpListDialogKeyValueItem>,
        timezoneOffset: Int?
    ): SpListDialogKeyValueItem? {
        // A null offset preselects nothing, even though the first list item stands for null, and a
        // non-null offset matches only if some zone has exactly that raw offset.
        if (timezoneOffset == null) {
            return null
        }

        val timezoneOffsetString = timezoneOffset.toString()
        return timezones.find { it.key == timezoneOffsetString }
    }

    companion object {
        @JvmStatic
        fun getTimezoneOptions(context: Context): List<SpListDialogKeyValueItem> {
            return getTimeZoneOptions().map { offsetInMinutes ->
                object : SpListDialogKeyValueItem {
                    override fun getKey(): String = offsetInMinutes?.toString() ?: ""
                    override fun getName(): String = formatTimezoneOffset(context, offsetInMinutes)
                }
            }
        }

        fun formatTimezoneOffset(
            context: Context,
            offsetInMinutes: Int?
        ): String {
            if (offsetInMinutes == null) {
                return context.getString(R.string.unknown)
            }

            // Integer division truncates toward zero, so -210 gives hours -3 and minutes -210 -
            // (-180) = -30, which is made positive below and yields "UTC -3:30"; likewise 330
            // gives "UTC +5:30" and 0 gives "UTC +0:00".
            val hours = offsetInMinutes / 60
            // This equals hours % 24 with the sign kept, so 25 becomes 1 and -25 becomes -1.
            val realHours = hours - hours / 24 * 24
            var minutes = (offsetInMinutes - hours * 60).toLong()

            if (minutes < 0) {
                minutes *= -1
            }

            // The inner format builds the pattern "%02d" so minutes are zero-padded to two digits,
            // and the plus sign is added only for non-negative hours because negative ones already
            // print their own minus.
            return "UTC " + (if (realHours < 0) "" else "+") + realHours + ":" +
                String.format(String.format(CyvaTroApp.getLocale(), "%%0%dd", 2), minutes)
        }

        /**
         * rawOffset is in milliseconds and excludes daylight saving, so dividing by 1000 and then
         * 60 gives minutes; duplicates then collapse, the values are sorted ascending, and null is
         * placed first for the unknown option.
         */
        fun getTimeZoneOptions(): List<Int?> =
            listOf<Int?>(null) + TimeZone.getAvailableIDs()
                .map { (TimeZone.getTimeZone(it).rawOffset / 1000L / 60L).toInt() }
                .distinct()
                .sortedBy { it }
    }
}
