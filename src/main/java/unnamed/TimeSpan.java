/*
 * Immutable duration held as whole seconds plus a nanosecond part. ofNanos splits a nanosecond
 * count so the nanosecond part lands in 0..999,999,999 with the seconds floored. ofSecondsNanos
 * hands back the shared ZERO for an all-zero value. Ordering and equality look at seconds, then
 * nanoseconds; toString writes PT...H...M...S text, and serialization writes a SerializedForm with
 * tag 1.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.regex.Pattern;

public final class TimeSpan implements Comparable, Serializable {
    private static final long serialVersionUID = 3078945930695997490L;
    public static final TimeSpan ZERO = new TimeSpan(0L, 0);
    public final long seconds;
    public final int nanos;

    static {
        BigInteger.valueOf(1000000000L);
        Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)D)?(T(?:([-+]?[0-9]+)H)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)(?:[.,]([0-9]{0,9}))?S)?)?", 2);
    }

    public TimeSpan(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    public static TimeSpan ofNanos(long totalNanos) {
        // Division truncates toward zero, so a negative count can leave a negative remainder.
        long seconds = totalNanos / 1000000000L;
        int nanos = (int) (totalNanos % 1000000000L);
        // Borrow one second to bring nanos into range: -1 ns gives seconds -1 and nanos
        // 999,999,999.
        if (nanos < 0) {
            nanos += 1000000000;
            seconds -= 1L;
        }
        return ofSecondsNanos(nanos, seconds);
    }

    public static TimeSpan ofSecondsNanos(int nanos, long seconds) {
        // The OR is zero only when both parts are zero.
        if ((nanos | seconds) == 0L) {
            return ZERO;
        }
        return new TimeSpan(seconds, nanos);
    }

    private Object readResolve() throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization via serialization delegate");
    }

    private Object writeReplace() {
        return new SerializedForm((byte) 1, this);
    }

    @Override
    public final int compareTo(Object obj) {
        TimeSpan timeSpan = (TimeSpan) obj;
        int value = SourceUtils.compareLongs(this.seconds, timeSpan.seconds);
        if (value != 0) {
            return value;
        }
        // When the seconds tie, the nanos decide.
        return this.nanos - timeSpan.nanos;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof TimeSpan) {
            TimeSpan timeSpan = (TimeSpan) object;
            if (this.seconds == timeSpan.seconds && this.nanos == timeSpan.nanos) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long seconds = this.seconds;
        // Folds the high and low halves of seconds into an int and adds nanos times 51.
        return this.nanos * 51 + (int) (seconds ^ seconds >>> 32);
    }

    @Override
    public final String toString() {
        // Only the shared ZERO takes this shortcut; other zero spans still print PT0S through the
        // general path.
        if (this == ZERO) {
            return "PT0S";
        }
        long seconds = this.seconds;
        // Division truncates toward zero, so for negative spans the hours, minutes and seconds all
        // carry the sign: -3725 s gives -1, -2 and -5.
        long hours = seconds / 3600L;
        int minutes = (int) (seconds % 3600L / 60L);
        int ourSecs = (int) (seconds % 60L);
        StringBuilder header = new StringBuilder(24);
        header.append("PT");
        if (hours != 0L) {
            header.append(hours);
            header.append('H');
        }
        if (minutes != 0) {
            header.append(minutes);
            header.append('M');
        }
        int nanos = this.nanos;
        // Whole hours or minutes drop the seconds part, so 3600 s prints PT1H.
        if (ourSecs == 0 && nanos == 0 && header.length() > 2) {
            return header.toString();
        }
        // For negative seconds with a fraction, the value is seconds plus nanos, so the whole part
        // is one closer to zero. For example, -3 s plus 0.25 s prints -2.75, and -1 s plus 0.5 s
        // needs an explicit -0.
        if (ourSecs < 0 && nanos > 0) {
            if (ourSecs == -1) {
                header.append("-0");
            } else {
                header.append(ourSecs + 1);
            }
        } else {
            header.append(ourSecs);
        }
        if (nanos > 0) {
            int pointPos = header.length();
            // a leading digit is written first and then overwritten by the decimal point
            if (ourSecs < 0) {
                // The negative case writes the complement fraction: 2,000,000,000 - 250,000,000
                // gives 1750000000, which reads as .75.
                header.append(2000000000 - nanos);
            } else {
                header.append(nanos + 1000000000);
            }
            // Trailing zeros are cut. For 3725 s and 500,000,000 ns, PT1H2M5 plus 1500000000
            // becomes PT1H2M515, and then the 1 turns into the point, giving PT1H2M5.5S.
            while (header.charAt(header.length() - 1) == '0') {
                header.setLength(header.length() - 1);
            }
            header.setCharAt(pointPos, '.');
        }
        return header.append('S').toString();
    }
}
