/*
 * Holds a year, month and day for one time zone, either given directly or derived from a
 * millisecond timestamp through a Calendar that is created on first use and then reused.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

    public final class DateFields {
        public TimeZone timeZone;
        public int year;
        public int month;
        public int day;
        public Calendar calendar;

        public DateFields() {
        }

        public DateFields(int year, int month, int day, TimeZone timeZone) {
            this.timeZone = timeZone;
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public DateFields(TimeZone timeZone) {
            this.timeZone = timeZone;
            this.setTimeInMillis(System.currentTimeMillis());
        }

        /**
         * Month follows Calendar numbering, so January is 0. The calendar takes timeZone only when
         * first created; a later change to that field does not reach it.
         */
        public final void setTimeInMillis(long timeInMillis) {
            if (calendar == null) {
                calendar = Calendar.getInstance(timeZone);
            }
            calendar.setTimeInMillis(timeInMillis);
            this.month = calendar.get(Calendar.MONTH);
            this.year = calendar.get(Calendar.YEAR);
            this.day = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }
