/*
 * Indices are checked against length and then shifted by offset before being handed to the parent.
 * The parent's backing array is shared, with the array bounds moved by offset.
 */
package unnamed;

/**
 * View of a range of another list.
 */
public final class SubListView2 extends ArrayBackedList {
  public final ArrayBackedList original;
  public final transient int offset;
  public final transient int length;

  public SubListView2(ArrayBackedList parent, int offset, int length) {
    this.original = parent;
    this.offset = offset;
    this.length = length;
  }

  @Override
  public boolean isPartialView() {
    return true;
  }

  @Override
  public ArrayBackedList subList(int fromIndex, int toIndex) {
    IndexChecks.checkPositionIndexes(fromIndex, toIndex, length);
    // Builds the nested range on the parent, not on this view. For example, with offset 3,
    // subList(1, 4) becomes original.subList(4, 7).
    return original.subList(fromIndex + offset, toIndex + offset);
  }

  @Override
  public Object get(int index) {
    IndexChecks.checkElementIndex(index, length);
    return original.get(index + offset);
  }

  @Override
  public int size() {
    return length;
  }

  @Override
  public Object[] backingArray() {
    return original.backingArray();
  }

  @Override
  public int arrayStart() {
    return original.arrayStart() + offset;
  }

  @Override
  public int arrayEnd() {
    // End is exclusive. For example, a parent starting at 2 with offset 3 and length 5 gives 10,
    // which equals arrayStart() + length.
    return original.arrayStart() + offset + length;
  }
}
