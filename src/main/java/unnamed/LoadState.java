/*
 * Immutable snapshot of a list of items, a loading flag and an error, with value equality and
 * hashing over all three fields. A bit mask in the constructor decides which arguments are kept
 * and whether loading is set.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LoadState<T> {
  public final List<T> items;
  public final boolean loading;
  public final Exception error;

  // Bits of mask: 1 drops the items, 2 clears loading, 4 drops the error
  public LoadState(List items, Exception error, int mask) {
    items = (mask & 1) != 0 ? null : items;
    error = (mask & 4) != 0 ? null : error;
    this.items = items;
    // Loading is true unless bit 2 is set. For example, mask 5 gives null items, a null error and
    // loading true, while mask 6 keeps only the items and sets loading false.
    this.loading = (mask & 2) == 0;
    this.error = error;
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof LoadState)) {
      return false;
    } else {
      LoadState other = (LoadState)obj;
      // Intrinsics.areEqual treats two nulls as equal, so dropped items or errors compare equal to
      // each other.
      if (Intrinsics.areEqual(items, other.items)) {
        if (this.loading != other.loading) {
          return false;
        }
        if (Intrinsics.areEqual(error, other.error)) {
            return true;
        }
        else {
          return false;
        }

      } else {
        return false;
      }
    }
  }

  public int hashCode() {
    var items = this.items;
    int errorHash = 0;
    int itemsHash;
    if (items == null) {
      itemsHash = 0;
    } else {
      itemsHash = items.hashCode();
    }

    // The items hash, with null counted as 0, is multiplied by 31 and folded with loading through
    // hashWithBoolean; the error hash is then added, which keeps the hash consistent with equals.
    int result = StringUtils3.hashWithBoolean(itemsHash * 31, 31, this.loading);
    Exception error = this.error;
    if (error != null) {
      errorHash = error.hashCode();
    }

    return result + errorHash;
  }

  public String toString() {
    List<?> items = this.items;
    boolean loading = this.loading;
    Exception error = this.error;
    // Produces, for example, State(items=[a], loading=false, error=null).
    StringBuilder builder = new StringBuilder("State(items=");
    builder.append(items);
    builder.append(", loading=");
    builder.append(loading);
    builder.append(", error=");
    builder.append(error);
    builder.append(")");
    return builder.toString();
  }
}
