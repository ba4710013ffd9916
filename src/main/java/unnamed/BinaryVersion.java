/*
 * Holds a version as an int array, takes major, minor and patch from its first three slots and
 * keeps any later slots as a separate list. isAtLeast compares the three main numbers, equals and
 * hashCode use them plus the extra list, and toString prints the leading run of components that
 * comes before any -1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class BinaryVersion {

  public final int major;
  public final int minor;
  public final int patch;
  public final int[] components;
  public final List extraComponents;

  public BinaryVersion(final int... components) {
    this.components = components;
    // A slot for which getOrNull yields null becomes -1, so components {1, 9} give major 1, minor
    // 9 and patch -1.
    this.major = UnpackedTableIterator.getOrNull(components, 0) != null ? UnpackedTableIterator.getOrNull(components, 0) : -1;
    this.minor = UnpackedTableIterator.getOrNull(components, 1) != null ? UnpackedTableIterator.getOrNull(components, 1) : -1;
    this.patch = UnpackedTableIterator.getOrNull(components, 2) != null ? UnpackedTableIterator.getOrNull(components, 2) : -1;
    if (components.length > 3) {
      if (components.length > 1024) {
        // fail() always throws
        Errors.fail(SourceUtils.appendAndBuild(new StringBuilder("BinaryVersion with length more than 1024 are not supported. Provided length "),
            components.length, '.'));
        throw null;
      }
      // Only arrays longer than three reach this line; the list is built from the array with
      // bounds 3 and the array length.
      this.extraComponents = CollectionUtils.toList(new u0(new IntArraySequence(components, 0), 3, components.length));
    } else {
      this.extraComponents = gz0.a;
    }
  }

  public final boolean isAtLeast(final int major, final int minor, final int patch) {
    if (this.major > major) return true;
    if (this.major < major) return false;
    if (this.minor > minor) return true;
    if (this.minor < minor) return false;

    // Major decides first, then minor, then patch, so 1.5.0 is at least 1.4.9 because the minor
    // numbers differ and patch is never read.
    return this.patch >= patch;
  }

  @Override
  public final boolean equals(final Object o) {
    // The runtime classes must match exactly, so two different subclasses holding equal numbers
    // are not equal.
    if (o == null || !getClass().equals(o.getClass()))
      return false;

    final BinaryVersion version = (BinaryVersion)o;
    return major == version.major &&
        minor == version.minor &&
        patch == version.patch &&
        nx1.e(extraComponents, version.extraComponents);
  }

  @Override
  public final int hashCode() {
    int result = major;
    // Each step adds 31 times the running value plus the next field: with major 1 and minor 2,
    // result becomes 1 + 31 + 2 = 34.
    result += 31 * result + minor;
    result += 31 * result + patch;
    result += 31 * result + extraComponents.hashCode();
    return result;
  }

  @Override
  public final String toString() {
    final ArrayList<Integer> realComponents = new ArrayList<>();
    for (final int element : this.components) {
      // Printing stops at the first -1, so {1, 4, -1, 7} prints as 1.4, and {-1} yields unknown.
      if (element == -1) break;
      else realComponents.add(element);
    }

    if (realComponents.isEmpty()) {
      return "unknown";
    }

    return CollectionUtils.join(realComponents, ".", null, null, null, 62);
  }
}
