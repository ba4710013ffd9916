/*
 * Immutable holder for a single Bytes reference, set once in the constructor.
 */
package unnamed;

public final class ValueWrapper {
   public final Bytes bytes;

   public ValueWrapper(Bytes bytes) {
      this.bytes = bytes;
   }
}
