/*
 * Immutable list view over a caller-supplied array in which only the first length slots count as
 * elements. getOffset is 0 and getEndOffset equals length, so the whole prefix is exposed. EMPTY
 * shares one zero-length array.
 */
package unnamed;

import java.util.Objects;

public final class ArrayBackedImmutableList extends ImmutableCollection
{
   public static final ArrayBackedImmutableList EMPTY;
   public final transient Object[] elements;
   public final transient int length;
   
   static {
      EMPTY = new ArrayBackedImmutableList(0, new Object[0]);
   }
   
   public ArrayBackedImmutableList(final int length, final Object[] elements) {
      super();
      this.elements = elements;
      this.length = length;
   }
   
   @Override
   public final int copyIntoArray(final Object[] array) {
      final Object[] elements = this.elements;
      final int length = this.length;
      System.arraycopy(elements, 0, array, 0, length);
      return length;
   }
   
   @Override
   public final int getEndOffset() {
      return this.length;
   }
   
   @Override
   public final Object[] getElements() {
      return this.elements;
   }
   
   @Override
   public final int getOffset() {
      return 0;
   }
   
   @Override
   public final Object get(final int n) {
      // Rejects any n outside 0..length-1 before reading, then fails on a null slot, so get never
      // returns null.
      IndexChecks.checkElementIndex(n, this.length);
      final Object o = this.elements[n];
      Objects.requireNonNull(o);
      return o;
   }
   
   @Override
   public final boolean isPartialView() {
      return false;
   }
   
   @Override
   public final int size() {
      return this.length;
   }
}
