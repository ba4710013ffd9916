/*
 * Base for a date-time value whose instances are DateTimeValue objects holding a date and a time;
 * both methods cast this to that type.
 */
package unnamed;

public abstract class DateTimeBase extends TemporalBase implements TransformHook, Comparable {
   public DateTimeBase() {
      super(0);
   }

   public final long toEpochSecond(UtcOffset offset) {
      SourceUtils.requireNonNull(offset, "offset");
      DateTimeValue ldt = (DateTimeValue)this;
      // Epoch day times 86400, plus the second of day, minus the offset. For example, day 1 at
      // 01:00 with offset 3600 gives 86400 + 3600 − 3600 = 86400.
      return ldt.date.toEpochDay() * 86400L + ldt.time.toSecondOfDay() - offset.totalSeconds;
   }

   // Queries this type cannot answer (zone, zone id, offset) yield null.
   @Override
   public Object query(ValueQuery query) {
      if(query == TemporalQueries.chronology) {
         ((DateTimeValue)this).date.getClass();
         return DefaultCalendar.INSTANCE;
      }
      // Precision answers NANOS, localDate rebuilds a date from the epoch day, and localTime
      // returns the stored time.
      return query == TemporalQueries.precision?DateTimeUnit.NANOS:(query == TemporalQueries.localDate?Config.ofEpochDay(((DateTimeValue)this).date.toEpochDay()):(query == TemporalQueries.localTime?((DateTimeValue)this).time:(query != TemporalQueries.zone && query != TemporalQueries.zoneId && query != TemporalQueries.offset?super.query(query):null)));
   }

   public DateTimeBase(int i) {
      super(0);
   }
}
