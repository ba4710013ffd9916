/*
 * Reads and writes java.time values and Calendar as records of named long fields; the type code
 * picks which class one adapter instance handles. The names array fixes which keys are recognized
 * and the slot each value fills, so it must list fields in the order each switch case uses them. b
 * collects values by key into a long array and then builds the object. c takes values out of the
 * object in the same order and writes them as name and value pairs.
 */
package unnamed;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.MonthDay;
import java.time.Period;
import java.time.Year;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public final class DateTypeAdapter extends km4 {

    /**
     * Codes 2 to 7 are Duration, Instant, LocalDate, LocalTime, MonthDay and Period. Any other
     * code means a GregorianCalendar built from six fields.
     */
    public final int type; // 0 for Year, 1 for YearMonth, ...
    public final List names;

    public DateTypeAdapter(String[] fields, int type) {
        this.type = type;
        this.names = Arrays.asList(fields);
    }

    @Override
    public final Object b(e12 reader) throws uh2 {
        Object obj;

        if (reader.E() == 9) {
            reader.A();
            return null;
        }

        reader.c();
        List nameList = this.names;
        // Slots start at 0, so a field missing from the input reads as 0. For example, a YearMonth
        // with no month becomes YearMonth.of(year, 0), which throws DateTimeException. A repeated
        // key overwrites the earlier value, and names not in the list go to reader.K() instead of
        // being stored.
        long[] values = new long[nameList.size()];
        while (reader.E() != 4) {
            // indexOf matches the name by equals; if names held a duplicate, only its first slot
            // could ever be filled.
            int index = nameList.indexOf(reader.y());
            if (index >= 0) {
                values[index] = reader.x();
            } else {
                reader.K();
            }
        }

        reader.i();
        switch (this.type) {
            case 0:
                // Math.toIntExact throws ArithmeticException for values outside the int range
                // instead of wrapping, e.g. a year of 3000000000.
                obj = Year.of(Math.toIntExact(values[0]));
                break;
            case 1:
                obj = YearMonth.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]));
                break;
            case 2:
                // Duration and Instant keep full long seconds, and the second slot is nanoseconds,
                // which both factories normalize. For example, seconds 1 with nanos 1500000000
                // gives 2.5 seconds.
                obj = Duration.ofSeconds(values[0], values[1]);
                break;
            case 3:
                obj = Instant.ofEpochSecond(values[0], values[1]);
                break;
            case 4:
                obj = LocalDate.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]), Math.toIntExact(values[2]));
                break;
            case 5:
                obj = LocalTime.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]), Math.toIntExact(values[2]), Math.toIntExact(values[3]));
                break;
            case 6:
                obj = MonthDay.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]));
                break;
            case 7:
                obj = Period.of(Math.toIntExact(values[0]), Math.toIntExact(values[1]), Math.toIntExact(values[2]));
                break;
            default:
                // The GregorianCalendar constructor takes a zero-based month in the second slot,
                // matching the Calendar.MONTH value c writes, so January round-trips as 0.
                obj =  new GregorianCalendar(NumberConversions.toInt(values[0]), NumberConversions.toInt(values[1]), NumberConversions.toInt(values[2]), NumberConversions.toInt(values[3]), NumberConversions.toInt(values[4]), NumberConversions.toInt(values[5]));
                break;
        }
        return obj;
    }

    @Override
    public final void c(h12 writer, Object obj) throws IOException{

        // Null goes to writer.o() and nothing else is written for it.
        if (obj == null) {
            writer.o();
            return;
        }

        writer.d();
        long[] values;
        switch (this.type) {
            case 0:
                values = new long[]{((Year)obj).getValue()};
                break;
            case 1:
                YearMonth yearMonth = (YearMonth)obj;
                values = new long[]{yearMonth.getYear(), yearMonth.getMonthValue()};
                break;
            case 2:
                Duration duration = (Duration)obj;
                values = new long[]{duration.getSeconds(), duration.getNano()};
                break;
            case 3:
                Instant instant = (Instant)obj;
                values = new long[]{instant.getEpochSecond(), instant.getNano()};
                break;
            case 4:
                LocalDate localDate = (LocalDate)obj;
                values = new long[]{localDate.getYear(), localDate.getMonthValue(), localDate.getDayOfMonth()};
                break;
            case 5:
                LocalTime localTime = (LocalTime)obj;
                values = new long[]{localTime.getHour(), localTime.getMinute(), localTime.getSecond(), localTime.getNano()};
                break;
            case 6:
                MonthDay monthDay = (MonthDay)obj;
                values = new long[]{monthDay.getMonthValue(), monthDay.getDayOfMonth()};
                break;
            case 7:
                Period period = (Period)obj;
                values = new long[]{period.getYears(), period.getMonths(), period.getDays()};
                break;
            default:
                Calendar calendar = (Calendar)obj;
                // Field numbers 1, 2, 5, 11, 12 and 13 are Calendar.YEAR, MONTH, DAY_OF_MONTH,
                // HOUR_OF_DAY, MINUTE and SECOND. Milliseconds and time zone are not written, so a
                // round trip drops them.
                values = new long[]{calendar.get(1), calendar.get(2), calendar.get(5), calendar.get(11), calendar.get(12), calendar.get(13)};
                break;
        }
        // The loop runs over names, so names must not be longer than the values array for the
        // type, or values[i] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < this.names.size(); i++) {
            writer.l((String)this.names.get(i));
            writer.w(values[i]);
        }

        writer.i();
    }
}
