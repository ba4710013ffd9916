/*
 * Offers a spinner of UTC offsets in minutes. It starts with a null "unknown" entry, followed by
 * every distinct raw offset the JVM knows, sorted ascending. Each entry is shown as text such as
 * "UTC +5:30".
 */
package com.cyvatro.android.identities

import android.content.Context
import com.cyvatro.android.R
import com.cyvatro.android.CyvaTroApp
import com.cyvatro.android.dialogs.SpinnerDropDownAdapter
import java.util.TimeZone
import kotlin.math.abs

class TimeZonesSpinnerAdapter(context: Context) :
    SpinnerDropDownAdapter<Int?>(context, getTimeZoneOptions()) {

  override fun itemToString(minutes: Int?): CharSequence {
    if (minutes == null) return context.getString(R.string.unknown)

    val minutesLong = minutes.toLong()
    val hours = minutesLong / 60
    // Integer division truncates toward zero. For -330 minutes, hours = -5, this stays -5, and
    // minutesAbs = |-330 - (-300)| = 30, giving "UTC -5:30". The minus sign comes from the number
    // itself, because sign is only "+" or empty.
    val hoursAbs = hours - hours / 24 * 24 // keep within one day
    val minutesAbs = abs(minutesLong - hours * 60)

    // This builds the pattern "%02d", so 0 minutes prints as "00", as in "UTC +14:00" for 840.
    val minutesFormat = String.format(CyvaTroApp.getLocale(), "%%0%dd", 2)
    val sign = if (hoursAbs >= 0) "+" else ""

    return "UTC $sign$hoursAbs:${String.format(minutesFormat, minutesAbs)}"
  }
}

/**
 * rawOffset ignores daylight saving. Many zones share an offset, so distinct keeps one entry each
 * before the ascending sort.
 */
fun getTimeZoneOptions(): List<Int?> =
    listOf<Int?>(null) + // "Unknown"
        TimeZone.getAvailableIDs()
            .map { TimeZone.getTimeZone(it).rawOffset / 1000L / 60L } // offset in minutes
            .map { it.toInt() }
            .distinct()
            .sorted()
