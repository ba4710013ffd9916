/*
 * Abstract base whose subclasses supply a count; toString prints the runtime class's simple name.
 */
package unnamed;

public abstract class IndexedItem2 {
  public IndexedItem2() {
    super();
  }

  public abstract int count();

  @Override
  public final String toString() {
    return this.getClass().getSimpleName();
  }
}
