/*
 * Stores protobuf fields of unknown type as parallel arrays of tags and values in arrival order,
 * then sizes and writes them back out in that same order. Each tag packs the field number above a
 * three-bit wire type. For example, tag 26 is field 3, wire type 2, with a ByteSequence value.
 * Groups (wire type 3) hold nested UnknownFieldSet values, which are sized and written
 * recursively. Only instances with mutable set accept addField; DEFAULT_INSTANCE is an empty,
 * immutable set. equals and hashCode look at only the first count entries, so spare array capacity
 * never matters.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownFieldSet {
  public static final UnknownFieldSet DEFAULT_INSTANCE = new UnknownFieldSet(0, new int[0], new Object[0], false);
  /**
   * -1 means not yet computed; once set, getSerializedSize returns it without recounting.
   */
  public int cachedSize;
   /**
    * Number of slots in use; tags and values can be longer than this.
    */
   public int count;
   public int[] tags;
   public Object[] values;
   public boolean mutable;

  public static UnknownFieldSet newMutableInstance() {
    // Starts empty with room for eight fields before any array copy is needed.
    return new UnknownFieldSet(0, new int[8], new Object[8], true);
  }


   public UnknownFieldSet(
      int count,
      int[] tags,
      Object[] values,
      boolean mutable
      ) {
    this.cachedSize = -1;
    this.count = count;
    this.tags = tags;
    this.values = values;
    this.mutable = mutable;
  }

  /**
   * Grows to at least 1.5 times count, at least minCapacity and at least MIN_CAPACITY. For
   * example, with count 8, arrays of length 8 and minCapacity 9, the arrays become 12 long.
   */
  public void ensureCapacity(int minCapacity) {
    if (minCapacity <= tags.length) {
      return;
    }
    int newCapacity = count + (count / 2);
    if (newCapacity < minCapacity) {
      newCapacity = minCapacity;
    }
    // Never allocate fewer than MIN_CAPACITY slots.
    if (newCapacity < MIN_CAPACITY) {
      newCapacity = MIN_CAPACITY;
    }
    tags = Arrays.copyOf(tags, newCapacity);
    values = Arrays.copyOf(values, newCapacity);
  }

  private static final int MIN_CAPACITY = 8;

  /**
   * Sums each entry's encoded size by wire type: tag plus varint for 0, start and end tags plus
   * nested size for groups, and the compute helpers for fixed and length-delimited values. An
   * unknown wire type is raised as an error and 0 is returned.
   */
  public int getSerializedSize() {
    int size = cachedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    for (int i = 0; i < count; i++) {
      int tag = tags[i];
      int fieldNumber = tag >>> 3;
      // The low three bits of a tag hold the wire type.
      switch (tag & 7) {
        case 0:
          size +=
              ProtoWriter.computeTagSize(fieldNumber);
          size +=
              ProtoWriter.computeVarint64Size((Long) values[i]);
          break;
        case 1:
          size +=
              ProtoWriter.computeFixed64Size(fieldNumber);
          break;
        case 2:
          size +=
              ProtoWriter.computeBytesSize(fieldNumber, (ByteSequence) values[i]);
          break;
        case 3:
          size +=
              ProtoWriter.computeTagSize(fieldNumber) * 2;
          size += ((UnknownFieldSet) values[i]).getSerializedSize();
          break;
        case 5:
          size +=
              ProtoWriter.computeFixed32Size(fieldNumber);
          break;
        default:
          ErrorRelay.raise(WireFormatErrors.invalidWireType());
          return 0;

      }
    }

    cachedSize = size;
    return size;
  }

  /**
   * Appends after the current entries, growing the arrays first; on an immutable set,
   * ImmutableGuard.fail is called instead.
   */
  public void addField(int tag, Object value) {
    if (mutable) {
      ensureCapacity(count + 1);
      tags[count] = tag;
      values[count] = value;
      count++;
      return;
    }
    ImmutableGuard.fail();
  }


  /**
   * Writes nothing for an empty set. A group is written as a start tag (type 3), its nested fields
   * and an end tag (type 4) with the same field number.
   */
  public void writeTo(ComponentAdapter output) {
    if (count != 0) {
      ProtoWriter writer = (ProtoWriter) output.output;
      for (int i = 0; i < count; i++) {
        int tag = tags[i];
        Object value = values[i];
        int fieldNumber = tag >>> 3;
        switch (tag & 7) {
          case 0:
            writer.writeUInt64(fieldNumber, (Long) value);
            break;
          case 1:
            writer.writeFixed64(fieldNumber, (Long) value);
            break;
          case 2:
            output.writeBytes(fieldNumber, (ByteSequence) value);
            break;
          case 3:
            writer.writeTag(fieldNumber, 3);
            ((UnknownFieldSet) value).writeTo(output);
            writer.writeTag(fieldNumber, 4);
            break;
          case 5:
            writer.writeFixed32(fieldNumber, (Integer) value);
            break;
          default:
            ErrorSink.raise(WireFormatErrors.invalidWireType());
            return;
        }
      }
    }
  }


  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof UnknownFieldSet)) {
      return false;
    }
    UnknownFieldSet other = (UnknownFieldSet) obj;
    if (count == other.count) {
      // Compare tags, then values, pairwise.
      {
        int[] tags = this.tags;
        int[] otherTags = other.tags;
        for (int i = 0; i < count; i++) {
          if (tags[i] != otherTags[i]) {
            return false;
          }
        }
      }
      {
        Object[] values = this.values;
        Object[] otherValues = other.values;
        for (int i = 0; i < count; i++) {
          if (!values[i].equals(otherValues[i])) {
            return false;
          }
        }
      }
      return true;
    } else {
      return false;
    }
  }


  @Override
  public int hashCode() {
    int hashCode = 17;
    hashCode = (31 * hashCode) + count;
    {
      int[] tags = this.tags;

      int ai0 = 17;

      for (int i = 0; i < count; i++) {
        ai0 = (31 * ai0) + tags[i];
      }
      hashCode = (31 * hashCode) + ai0;
    }
    {
      Object[] values = this.values;

      int ai0 = 17;

      for (int i = 0; i < count; i++) {
        ai0 = (31 * ai0) + values[i].hashCode();
      }
      hashCode = (31 * hashCode) + ai0;
    }
    return hashCode;
  }
}
