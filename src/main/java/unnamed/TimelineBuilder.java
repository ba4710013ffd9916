/*
 * Fluent builder interface in which every method returns a TimelineBuilder, so delay, start, end
 * and options calls can be chained.
 */
package unnamed;

public interface TimelineBuilder extends ef4 {
  TimelineBuilder withDelay(long timestamp, Duration2 newTimestamp);

  TimelineBuilder withStart(long newTimeline, Instant2 newValue);

  TimelineBuilder withEnd(long newTimeline, Instant2 newValue);

  TimelineBuilder withOptions(Config log);
}
