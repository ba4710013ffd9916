/*
 * Presents a window of length elements starting at offset inside another ImmutableListBase and
 * shares its backing array. Reads shift the index by offset, and nested sublists are requested
 * from the parent with shifted bounds.
 */
package unnamed;

public final class SubListView extends ImmutableListBase {
   public final ImmutableListBase list;
   public final transient int offset;
   public final transient int length;

   public SubListView(ImmutableListBase list, int offset, int length) {
      super(1);
      this.list = list;
      this.offset = offset;
      this.length = length;
   }

   @Override
   public final int totalSize() {
      // End of the window in the backing array: parent base 2, offset 3, length 4 gives 9.
      return this.list.baseOffset() + this.offset + this.length;
   }

   @Override
   public final Object get(int index) {
      // Checked against length, so indices past the window fail even where the parent has
      // elements.
      Checks.checkElementIndex(index, this.length);
      return this.list.get(index + this.offset);
   }

   @Override
   public final int baseOffset() {
      return this.list.baseOffset() + this.offset;
   }

   @Override
   public final Object[] internalArray() {
      return this.list.internalArray();
   }

   @Override
   public final int size() {
      return this.length;
   }

   @Override
   public final ImmutableListBase subList(int fromIndex, int toIndex) {
      Checks.checkPositionIndexes(fromIndex, toIndex, this.length);
      // fromIndex 1, toIndex 3 with offset 5 asks the parent for 6 to 8.
      return this.list.subList(fromIndex + this.offset, toIndex + this.offset);
   }
}
