/*
 * Holds shared date formatters and builds log file names stamped with the current local time.
 */
package com.cyvatro.android.formats

import java.text.SimpleDateFormat
import java.util.Date

import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

object Formats {

  val creditCardValidityDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/yyyy")
  val localDateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
  val dateTimeLoggerNameFormat: String = "yyyyMMdd_HHmmss"

  /**
   * The result has the form SP_, an 8-digit date, an underscore, a 6-digit time, then .txt. A new
   * SimpleDateFormat is created on each call because that class is not thread-safe.
   */
  fun getCurrentLoggingFileName() = "SP_" + SimpleDateFormat(dateTimeLoggerNameFormat).format(Date()) + ".txt"
}
