/*
 * Subclass of BaseTimestamped that adds a mutable long timestamp field.
 */
package unnamed;

public final class Timestamped extends BaseTimestamped {
   public long timestamp;
}
