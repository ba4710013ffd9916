/*
 * Shared field access, ordering and queries for a date-time with an offset and a zone. Methods
 * that read state cast this to ZonedDateTimeValue, so any other subclass gets a ClassCastException
 * there. Epoch seconds are derived from the date, the time of day and the offset.
 */
package unnamed;

public abstract class ZonedDateTimeBase extends TemporalBase implements Comparable {
    public ZonedDateTimeBase() {
        super(0);
    }

    @Override
    public int get(Duration2 field) {
        if (field instanceof ChronoField2) {
            // ordinal 28 does not fit in an int; ordinal 29 is the zone offset
            switch (((ChronoField2) field).ordinal()) {
                case 28:
                    throw new MessageException(TextUtil.concat("Field too large for an int: ", field));
                case 29:
                    return ((ZonedDateTimeValue) this).offset.totalSeconds;
                default:
                    return ((ZonedDateTimeValue) this).dateTime.get(field);
            }
        }
        return super.get(field);
    }

    @Override
    public final int compareTo(Object o) {
        // Orders by instant first, then by hour, then by the full local date-time, then by zone
        // id, and returns zero only when all four match. Equal instants in different offsets
        // therefore sort by their local values.
        ZonedDateTimeBase other = (ZonedDateTimeBase) o;
        int compareLongs = SourceUtils.compareLongs(toEpochSecond(), other.toEpochSecond());
        if (compareLongs == 0) {
            compareLongs = ((ZonedDateTimeValue) this).dateTime.time.hour - ((ZonedDateTimeValue) other).dateTime.time.hour;
            if (compareLongs == 0 && (compareLongs = ((ZonedDateTimeValue) this).dateTime.compareTo(((ZonedDateTimeValue) other).dateTime)) == 0 && (compareLongs = ((ZonedDateTimeValue) this).zone.getId().compareTo(((ZonedDateTimeValue) other).zone.getId())) == 0) {
                LeapYearRule leapYearRule = LeapYearRule.INSTANCE;
                return 0;
            }
        }
        return compareLongs;
    }

    @Override
    public Object query(TemporalQuery query) {
        // Zone-id and zone queries both return the zone; unrecognized queries go to the parent.
        if (query == TemporalQueries.ZONE_ID || query == TemporalQueries.ZONE) {
            return ((ZonedDateTimeValue) this).zone;
        }
        if (query == TemporalQueries.CHRONO) {
            return LeapYearRule.INSTANCE;
        }
        if (query == TemporalQueries.PRECISION) {
            return ChronoUnits.NANOS;
        }
        if (query == TemporalQueries.OFFSET) {
            return ((ZonedDateTimeValue) this).offset;
        }
        if (query == TemporalQueries.LOCAL_DATE) {
            return Config.ofEpochDay(((ZonedDateTimeValue) this).dateTime.date.toEpochDay());
        }
        if (query == TemporalQueries.LOCAL_TIME) {
            return ((ZonedDateTimeValue) this).dateTime.time;
        }
        return super.query(query);
    }

    /**
     * Local seconds minus the offset: epoch day 1 at 01:00 with offset +3600 gives 86400 + 3600 -
     * 3600 = 86400.
     */
    public final long toEpochSecond() {
        return (((ZonedDateTimeValue) this).dateTime.date.toEpochDay() * 86400L) + ((ZonedDateTimeValue) this).dateTime.time.toSecondOfDay() + (-((ZonedDateTimeValue) this).offset.totalSeconds);
    }

    public ZonedDateTimeBase(int unused) {
        super(0);
    }
}
