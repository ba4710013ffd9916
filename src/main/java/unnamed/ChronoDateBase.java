/*
 * Base for date types that answer temporal queries from fixed values. One query constant yields
 * the shared LeapYearRule, one yields DAYS, one yields a date built from toEpochDay(), four yield
 * null, and all others go to the superclass.
 */
package unnamed;

public abstract class ChronoDateBase extends TemporalBase implements TransformHook, Comparable {
    public ChronoDateBase() {
        super(0);
    }

    @Override
    public Object query(TemporalQuery temporalQuery) {
        if (temporalQuery == vx.r) {
            return LeapYearRule.INSTANCE;
        }
        if (temporalQuery == vx.s) {
            return DateUnit.DAYS;
        }
        if (temporalQuery == vx.v) {
            return Config.ofEpochDay(toEpochDay());
        }
        if (temporalQuery == vx.w || temporalQuery == vx.t || temporalQuery == vx.q || temporalQuery == vx.u) {
            return null;
        }
        return super.query(temporalQuery);
    }

    @Override
    public abstract boolean isSupported(Duration2 duration);

    public abstract long toEpochDay();

    /**
     * The int argument is ignored; both constructors pass 0 upward.
     */
    public ChronoDateBase(int i) {
        super(0);
    }
}
