package unnamed;

import java.io.Serializable;

/**
 * Chronology singleton that applies the proleptic Gregorian leap-year rule.
 */
public final class LeapYearRule extends BaseChronology implements Serializable {

    /**
     * Singleton instance.
     */
    public static final LeapYearRule INSTANCE = new LeapYearRule();

    public LeapYearRule() {
        super(0);
    }

    /**
     * Serialization version.
     */
    private static final long serialVersionUID = -1440403870442975015L;

    /**
     * A year is a leap year when divisible by four, except centuries not divisible by 400.
     */
    public static boolean isLeapYear(long prolepticYear) {
        // The & 3 test equals divisibility by 4 and also holds for negative years. Example: 1900
        // is false, 2000 is true, and -4 is true.
        return ((prolepticYear & 3) == 0) && ((prolepticYear % 100) != 0 || (prolepticYear % 400) == 0);
    }

    /**
     * Resolves singleton.
     *
     * @return the singleton instance, not null
     */
    private Object readResolve() {
        return INSTANCE;
    }

}
