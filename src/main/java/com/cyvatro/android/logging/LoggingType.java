/*
 * Defines three logging levels, each pairing a numeric index with a title read from string
 * resources when the enum class loads, so the app context must already exist at that point.
 */
package com.cyvatro.android.logging;

import com.cyvatro.android.R;
import com.cyvatro.android.CyvaTroApp;

public enum LoggingType {

  BASIC(0, CyvaTroApp.getAppContext().getString(R.string.activity_log_basic)),
  MEDIUM(1, CyvaTroApp.getAppContext().getString(R.string.activity_log_medium)),
  DETAILED(2, CyvaTroApp.getAppContext().getString(R.string.activity_log_detailed))
  ;

  public static final LoggingType DEFAULT = BASIC;

  public int getIndex() {
    return index;
  }

  public String getTitle() {
    return title;
  }

  LoggingType(int index, String title) {
    this.index = index;
    this.title = title;
  }

  public int index;
  public String title;

  /**
   * Scans all values for a matching index and falls back to BASIC, so an index such as 5 or -1
   * returns BASIC.
   */
  public static LoggingType getByIndex(int index) {
    LoggingType loggingType = BASIC;
    for(LoggingType loggingTypeIterator : LoggingType.values()) {
      if(loggingTypeIterator.getIndex() == index) {
        loggingType = loggingTypeIterator;
      }
    }
    return loggingType;
  }

}
