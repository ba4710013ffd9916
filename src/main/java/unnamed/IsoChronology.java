/*
 * Base chronology whose instances all count as equal: equals accepts any IsoChronology, compareTo
 * always returns 0 and toString always gives "ISO". from() asks a temporal for its chronology and
 * falls back to the shared LeapYearRule instance when the query yields null.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public abstract class IsoChronology implements Comparable {
    static {
        new ConcurrentHashMap();
        new ConcurrentHashMap();
        try {
            // Probes whether Locale has getUnicodeLocaleType. Any failure is swallowed and the
            // result is not kept.
            Locale.class.getMethod("getUnicodeLocaleType", String.class);
        } catch (Throwable unused) {
        }
    }

    public IsoChronology() {
    }

    public static IsoChronology from(TemporalAccessor temporal) {
        SourceUtils.requireNonNull(temporal, "temporal");
        IsoChronology chronology = (IsoChronology) temporal.query(TemporalQueries.CHRONOLOGY);
        return chronology != null ? chronology : LeapYearRule.INSTANCE;
    }

    @Override
    public final int compareTo(Object obj) {
        ((IsoChronology) obj).getClass();
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        return object instanceof IsoChronology;
    }

    @Override
    public final int hashCode() {
        return getClass().hashCode() ^ 0x11c65;
    }

    @Override
    public final String toString() {
        return "ISO";
    }

    public IsoChronology(int i) {
    }
}
