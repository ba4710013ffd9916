/*
 * Static helpers for day-level date arithmetic in the default time zone and for turning dates into
 * localized dashboard texts. The arithmetic builds on getBeginningOfDay, which clears the time of
 * day, and on addDays. getLastCompromisedCheckDateText uses the day difference to pick a today,
 * yesterday or plural days-ago string. getBreachPeriodName picks a day, month or year form from a
 * breach's start date and period.
 */
package com.cyvatro.android.securitydashboard;

import android.content.Context;
import android.text.format.DateFormat;

import com.cyvatro.android.R;
import com.cyvatro.android.spph.api.ifc.BreachInfo;
import com.cyvatro.android.spph.api.ifc.BreachPeriod;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.threeten.bp.LocalDate;

public class SecurityDashboardDateHelper {
  /**
   * Any failure while formatting the plural resource falls back to the bare number, so 3 becomes
   * "3".
   */
  public static String getQuantityString(Context context, int pluralsId, int quantity) {
    try {
      return context.getResources().getQuantityString(pluralsId, quantity, new Object[] { Integer.valueOf(quantity) });
    } catch (Throwable throwable) {
    }
    return String.valueOf(quantity);
  }

  public static Date getLastHour() {
    Calendar calendar = Calendar.getInstance();
    // One hour before now.
    calendar.add(Calendar.HOUR, -1);
    return calendar.getTime();
  }

  public static Date getToday() {
    return getBeginningOfDay(new Date());
  }

  public static Date getThisWeak() {
    // Local midnight seven days before now.
    return getBeginningOfDay(addDays(new Date(), -7));
  }

  public static Date getBeginningOfDay(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // Clearing the time fields gives local midnight.
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTime();
  }

  public static Date addDays(Date date, int days) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // add rolls over months and years as needed.
    calendar.add(Calendar.DAY_OF_MONTH, days);
    return calendar.getTime();
  }

  public static int getDateDiffInDays(Date from, Date to) {
    from = getBeginningOfDay(from);
    to = getBeginningOfDay(to);
    // Both ends are truncated to midnight first, so 23:00 yesterday to 01:00 today counts as 1
    // day. A to earlier than from yields a negative count.
    return (int)((to.getTime() - from.getTime()) / 1000L / 60L / 60L / 24L);
  }

  public static String getLastCompromisedCheckDateText(Context context, Date date) {
    if (context == null)
      return ""; 
    // A zero timestamp is treated as never checked.
    if (date.getTime() == 0L)
      return context.getResources().getString(R.string.security_dashboard_last_dark_web_check_never_checked); 
    int days = getDateDiffInDays(date, new Date());
    if (days == 0)
      return context.getResources().getString(R.string.security_dashboard_last_dark_web_check_today); 
    if (days == 1)
      return context.getResources().getString(R.string.security_dashboard_last_dark_web_check_yesterday); 
    // Two or more days, and any negative difference, use the plural days-ago resource.
    return getQuantityString(context, R.plurals.day_ago_count_declined, days);
  }

  public static Date localDateToDate(LocalDate localDate) {
    Calendar calendar = Calendar.getInstance();
    // LocalDate counts months from 1 but Calendar expects them from 0. Only the date fields are
    // set, so hour, minute and second keep the current time's values.
    calendar.set(localDate.getYear(), localDate.getMonthValue() - 1, localDate.getDayOfMonth());
    return calendar.getTime();
  }

  public static String getBreachPeriodYear(Context context, Date date) {
    if (date == null)
      return ""; 
    String year = DateFormat.format("yyyy", date).toString();
    return context.getString(R.string.security_dashboard_security_information_breached_on_year, new Object[] { year });
  }

  public static String getBreachPeriodName(Context context, BreachInfo breachInfo) {
    if (breachInfo != null && breachInfo.getStartDate() != null) {
      Date date = breachInfo.getStartDate();
      BreachPeriod breachPeriod = breachInfo.getBreachPeriod();
      // Day prints the full localized date, Month continues below the switch, and every other
      // period shows only the year.
      switch (breachPeriod) {
        default:
          return context.getString(R.string.security_dashboard_security_information_breached_on_year, new Object[] { DateFormat.format("yyyy", date).toString() });
        case Day:
          return context.getString(R.string.security_dashboard_security_information_breached_in_day, new Object[] { DateFormat.getDateFormat(context).format(date) });
        case Month:
          break;
      } 
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      // MONTH is zero-based, so January gives 1 and the resource suffix "_01".
      int month = calendar.get(Calendar.MONTH) + 1;
      String year = DateFormat.format("yyyy", date).toString();
      // month-specific string resource, looked up by name
      String resourceName = String.format(Locale.ROOT, "security_dashboard_security_information_breached_in_month_%02d", new Object[] { Integer.valueOf(month) });
      return context.getString(context.getResources().getIdentifier(resourceName, "string", context.getPackageName()), new Object[] { year });
    } else {
      return "";
    } 
  }
}
