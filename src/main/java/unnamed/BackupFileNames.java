/*
 * Builds two shared date formatters once, when the class loads (one from the pattern MM/yyyy, one
 * from a single component with its defaults applied), and makes backup file names from the current
 * time.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BackupFileNames {

    public static final String timestampPattern = "yyyyMMdd_HHmmss";
    public static final DateFormatter monthYearFormat;
    public static final DateFormatter fullFormat;

    static {
        DateFormatter defaultFormat = DateFormatter.defaultInstance;

        DateFormatterBuilder monthYearBuilder = new DateFormatterBuilder();
        monthYearBuilder.appendPattern("MM/yyyy");
        monthYearFormat = monthYearBuilder.build();

        DateFormatterBuilder fullBuilder = new DateFormatterBuilder();
        fullBuilder.append(new DateFormatComponent(1));
        DateFormatter fullFormatter = fullBuilder.build();
        org.threeten.bp.chrono.IsoChronology calendarSystem = org.threeten.bp.chrono.IsoChronology.INSTANCE;
        fullFormat = fullFormatter.withDefaults();
    }

    /**
     * The name is SP_, then four-digit year, two-digit month and day, an underscore, 24-hour hour,
     * minute and second in the default time zone, then .txt; two calls within the same second
     * return the same name.
     */
    public static String createBackupFileName() {
        return StringUtils.concat("SP_", new SimpleDateFormat(timestampPattern)
                .format(new Date()), ".txt");
    }
}
