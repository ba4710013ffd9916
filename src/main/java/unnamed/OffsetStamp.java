/*
 * Immutable value pairing a time of day with a UTC offset. Field reads, updates and ranges handle
 * OFFSET_SECONDS on the offset, send other TimeFields to the time, and hand any other field or
 * unit back to that field or unit. Updates go through withDateTimeAndOffset, which keeps this
 * instance when nothing changed. Ordering works on the instant; serialization writes a
 * SerializedForm with tag 66, and direct deserialization is refused.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.Serializable;

public final class OffsetStamp extends ParcelUtils implements TimelineBuilder, TransformHook, Comparable, Serializable {
    public static final int CONST_ZERO;
    private static final long serialVersionUID = 7264499704384272492L;
    public final TimeOfDay dateTime;
    public final UtcOffset offset;

    static {
        CONST_ZERO = 0;
        new OffsetStamp(TimeOfDay.MIN, UtcOffset.MAX);
        new OffsetStamp(TimeOfDay.MAX, UtcOffset.MIN);
    }

    public OffsetStamp(TimeOfDay dateTime, UtcOffset offset) {
        super(0);
        // A null time or offset throws, with the given name in the message.
        SourceUtils.requireNonNull(dateTime, "time");
        this.dateTime = dateTime;
        SourceUtils.requireNonNull(offset, "offset");
        this.offset = offset;
    }

    private Object readResolve() throws InvalidObjectException {
        // Rejects direct deserialization; writeReplace sends instances out as SerializedForm
        // instead.
        throw new InvalidObjectException("Deserialization via serialization delegate");
    }

    private Object writeReplace() {
        return new SerializedForm((byte) 66, this);
    }

    @Override
    public final int compareTo(Object obj) {
        OffsetStamp offsetStamp = (OffsetStamp) obj;
        // With equal offsets, local time order matches instant order.
        if (this.offset.equals(offsetStamp.offset)) {
            return this.dateTime.compareTime(offsetStamp.dateTime);
        }
        // compare the instants on a common UTC line
        int f = SourceUtils.compareLongs(this.dateTime.toNanoOfDay() - this.offset.totalSeconds * 1000000000L, offsetStamp.dateTime.toNanoOfDay() - offsetStamp.offset.totalSeconds * 1000000000L);
        // For the same instant at different offsets, local time breaks the tie, so 0 comes back
        // only when the offsets also match, which keeps compareTo in line with equals. For
        // example, 10:00+02:00 and 09:00+01:00 both give 28800 s, then 10:00 sorts after 09:00.
        if (f == 0) {
            return this.dateTime.compareTime(offsetStamp.dateTime);
        }
        return f;
    }

    @Override
    public final boolean isSupported(Duration2 duration2) {
        if (duration2 instanceof TimeField) {
            // Time-based TimeFields and OFFSET_SECONDS are supported; other TimeFields are not.
            return ((TimeField) duration2).isTimeBased() || duration2 == TimeField.OFFSET_SECONDS;
        } else {
            // A null field is unsupported; other fields decide for themselves.
            return duration2 != null && duration2.isSupportedBy(this);
        }
    }

    @Override
    public final TimelineBuilder with(long j, Duration2 duration2) {
        if (duration2 instanceof TimeField) {
            if (duration2 == TimeField.OFFSET_SECONDS) {
                TimeField offsetField = (TimeField) duration2;
                // checkValidIntValue rejects values outside the offset range before the offset is
                // built; the time stays as it is.
                return withDateTimeAndOffset(this.dateTime, UtcOffset.ofTotalSeconds(offsetField.range.checkValidIntValue(j, offsetField)));
            }
            // Other TimeFields change only the time; the offset is kept.
            return this.withDateTimeAndOffset(this.dateTime.with(j, duration2), this.offset);
        } else {
            // Fields of other kinds apply themselves to this stamp.
            return (OffsetStamp) duration2.applyTo(this, j);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof OffsetStamp) {
            OffsetStamp offsetStamp = (OffsetStamp) obj;
            // Both parts must match, so the same instant at different offsets is unequal.
            return this.dateTime.equals(offsetStamp.dateTime) && this.offset.equals(offsetStamp.offset);
        }
        return false;
    }

    @Override
    public final ValueBounds range(Duration2 duration2) {
        if (duration2 instanceof TimeField) {
            if (duration2 == TimeField.OFFSET_SECONDS) {
                // The offset range comes from the field itself, not from the time.
                return ((TimeField) duration2).range;
            }
            return this.dateTime.range(duration2);
        }
        return duration2.rangeRefinedBy(this);
    }

    @Override
    public final TimelineBuilder minus(long j, Instant2 instant2) {
        // Negating Long.MIN_VALUE overflows back to MIN_VALUE, so the step is split into
        // plus(MAX_VALUE) and then plus(1).
        if (j == Long.MIN_VALUE) {
            return plus(Long.MAX_VALUE, instant2).plus(1L, instant2);
        }
        return this.plus(-j, instant2);
    }

    @Override
    public final TimelineBuilder adjustInto(TimelineBuilder temporalAccessor) {
        TimeField nanoOfDay = TimeField.NANO_OF_DAY;
        // Sets nano-of-day first, then offset seconds, on the target.
        TimelineBuilder adjusted = temporalAccessor.with(this.dateTime.toNanoOfDay(), nanoOfDay);
        TimeField offsetSeconds = TimeField.OFFSET_SECONDS;
        return adjusted.with((long) this.offset.totalSeconds, offsetSeconds);
    }

    @Override
    public final int hashCode() {
        // Equal stamps share the time hash and the offset seconds, so equal stamps always get
        // equal hashes.
        return this.dateTime.hashCode() ^ this.offset.totalSeconds;
    }

    @Override
    public final OffsetStamp plus(long j, Instant2 instant2) {
        if (instant2 instanceof TimeStep) {
            // TimeStep units move only the time; the offset is kept.
            return withDateTimeAndOffset(this.dateTime.plus(j, instant2), this.offset);
        } else {
            return (OffsetStamp) instant2.addTo(this, j);
        }
    }

    @Override
    public final long getLong(Duration2 duration2) {
        if (duration2 instanceof TimeField) {
            if (duration2 == TimeField.OFFSET_SECONDS) {
                return (long) this.offset.totalSeconds;
            }
            return this.dateTime.getLong(duration2);
        }
        return duration2.getFrom(this);
    }

    @Override
    public final TimelineBuilder adjustWith(Config transform) {
        return (OffsetStamp) transform.adjustInto(this);
    }

    @Override
    public final Object query(TimeQuery query) {
        // Answers as a time with an offset: nanosecond precision, the offset for OFFSET and ZONE,
        // the time for LOCAL_TIME, and null for chronology, local date and zone id.
        if (query == TemporalQueries.PRECISION) {
            return TimeStep.NANOS;
        }
        if (query != TemporalQueries.OFFSET && query != TemporalQueries.ZONE) {
            if (query == TemporalQueries.LOCAL_TIME) {
                return this.dateTime;
            }
            if (query == TemporalQueries.CHRONOLOGY || query == TemporalQueries.LOCAL_DATE || query == TemporalQueries.ZONE_ID) {
                return null;
            }
            return super.query(query);
        }
        return this.offset;
    }

    public final OffsetStamp withDateTimeAndOffset(TimeOfDay dateTime, UtcOffset offset) {
        // An identical time reference plus an equal offset returns this instead of a new object.
        if (this.dateTime == dateTime && this.offset.equals(offset)) {
            return this;
        }
        return new OffsetStamp(dateTime, offset);
    }

    @Override
    public final String toString() {
        // The time text is directly followed by the offset id.
        return this.dateTime.toString() + this.offset.id;
    }
}
