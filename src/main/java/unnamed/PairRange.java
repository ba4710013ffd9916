/*
 * Immutable pair of RangePoint values with value equality on both points; EMPTY uses one point
 * built from three -1 arguments for both ends.
 */
package unnamed;

import java.util.Objects;

/**
 * pair of points
 *
 */
public final class PairRange {
  public static final PairRange EMPTY;

  static {
    RangePoint none = new RangePoint(-1, -1, -1);
    EMPTY = new PairRange(none, none);
  }

  public final RangePoint first;
  public final RangePoint second;

  public PairRange(RangePoint fst, RangePoint last) {
    this.first = fst;
    this.second = last;
  }

  @Override
  public final boolean equals(final Object obj) {
    if (this == obj) return true;
    // Compares exact classes, so an object of any other type is never equal.
    if (obj == null || PairRange.class != obj.getClass()) return false;
    final PairRange that = (PairRange) obj;
    return this.first.equals(that.first) && this.second.equals(that.second);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(this.first, this.second);
  }

  @Override
  public final String toString() {
    // Output is the first point's string, a hyphen, then the second point's string.
    return this.first + "-" + this.second;
  }
}
