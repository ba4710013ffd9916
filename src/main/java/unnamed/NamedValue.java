/*
 * Builds a display row from a log file name: the constructor cuts the prefix and suffix, parses
 * the rest with the logger name format, then formats that date and time for the device.
 */
package unnamed;

import android.text.format.DateFormat;

import com.cyvatro.android.CyvaTroApp;
import com.cyvatro.android.formats.Formats;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One log file row: value is the file name, title and subtitle its date and time as read from the
 * name ("SP_" + Formats.dateTimeLoggerNameFormat + ".txt"). A name in another form shows as the
 * title with no subtitle. Rows start unchecked.
 */
public final class NamedValue {
    public final String value;
    public final String title;
    public final String subtitle;
    public boolean checked;

    public NamedValue(String value) {
        this.value = value;
        Date date = null;
        // For "SP_X.txt" the substring from 3 to length minus 4 yields "X"; a name lacking either
        // end skips parsing.
        String stamp = value.startsWith("SP_") && value.endsWith(".txt") ? value.substring(3, value.length() - 4) : null;
        if (stamp != null) {
            try {
                date = new SimpleDateFormat(Formats.INSTANCE.getDateTimeLoggerNameFormat()).parse(stamp);
            } catch (ParseException e) {
                // An unparseable stamp falls back to showing the raw name.
                date = null;
            }
        }
        if (date == null) {
            this.title = value;
            this.subtitle = "";
        } else {
            // Android's DateFormat helpers follow the device's locale and date and time settings,
            // read through the app context.
            this.title = DateFormat.getDateFormat(CyvaTroApp.getInstance()).format(date);
            this.subtitle = DateFormat.getTimeFormat(CyvaTroApp.getInstance()).format(date);
        }
    }
}
