/*
 * Schema for DelegateHolder2 messages that looks only at their unknown-field sets. Size, hash and
 * equality come from those sets, and merging one object into another is handed to FieldMerger.
 * sizeOf caches its total in the set's sizeCache, where -1 marks a size not yet computed. release,
 * mergeFrom, writeTo and isInitialized each end by throwing ClassCastException, after any
 * preparatory step they take.
 */
package unnamed;

public final class MessageSchema2 implements SchemaSpec {
  public final ObjectPool2 defaultInstance;
  public final MessageLite2 message;

  @Override
  public final void release(Object obj) {
    defaultInstance.getClass();
    UnknownFieldSet2 unknownFieldSet2 = ((DelegateHolder2) obj).unknownFields;
    // Marks the unknown-field set immutable before the throw, so that change stays even though the
    // call fails.
    if (unknownFieldSet2.mutable) {
      unknownFieldSet2.mutable = false;
    }
    ViewModelKey viewModelKey = KeyHolder.KEY;
    obj.getClass();
    throw new ClassCastException();
  }

  @Override
  public final void mergeFrom(Object obj, byte[] bArr, int i, int i2, ParseContext parseContext) {
    DelegateHolder2 delegateHolder2 = (DelegateHolder2) obj;
    UnknownFieldSet2 unknownFieldSet2 = delegateHolder2.unknownFields;
    UnknownFieldSet2 unknownFieldSet22 = UnknownFieldSet2.DEFAULT_INSTANCE;
    // The shared DEFAULT_INSTANCE is detected by identity and replaced with a fresh set for this
    // object, so later writes do not land in the shared instance.
    if (unknownFieldSet2 == unknownFieldSet22) {
      delegateHolder2.unknownFields = UnknownFieldSet2.create();
    }
    obj.getClass();
    throw new ClassCastException();
  }

  @Override
  public final void writeTo(Object obj, SearchBarTransitionAdapter searchBarTransitionAdapter) {
    obj.getClass();
    throw new ClassCastException();
  }

  @Override
  public final int sizeOf(MessageLite2 message) {
    DelegateHolder2 delegateHolder2 = (DelegateHolder2) message;
    UnknownFieldSet2 unknownFieldSet2 = delegateHolder2.unknownFields;
    int i = unknownFieldSet2.sizeCache;
    // -1 means no cached size. Any other value, 0 included, is returned without recounting, so the
    // cache has to be reset to -1 whenever the set changes.
    if (i != -1) {
      return i;
    }
    int i2 = 0;
    int i3 = 0;
    while (true) {
      int i4 = unknownFieldSet2.count;
      if (i2 >= i4) {
        // The total is cached only after every entry is counted, and an empty set caches and
        // returns 0.
        unknownFieldSet2.sizeCache = i3;
        return i3;
      }
      int i5 = unknownFieldSet2.tags[i2];
      // Shifting off the low three bits of the stored tag gives the number; for example, tag 82
      // gives 10.
      int i6 = i5 >>> 3;
      ByteChunk byteString = (ByteChunk) unknownFieldSet2.values[i2];
      int sizeOfTag = OutputWriter.sizeOfTag(8);
      int sizeOfTag2 = OutputWriter.sizeOfTag(16) + OutputWriter.sizeOfTag(i6);
      int sizeOfTag3 = OutputWriter.sizeOfTag(24);
      int size = byteString.size();
      // Each entry adds twice the size of 8, the sizes of 16 and of the shifted number, and
      // StringUtils3.computeSize over the value length and the size of 24.
      i3 +=
          StringUtils3.computeSize(size, size, sizeOfTag3)
              + (sizeOfTag + sizeOfTag + sizeOfTag2);
      i2++;
    }
  }

  @Override
  public final boolean isInitialized(Object obj) {
    obj.getClass();
    throw new ClassCastException();
  }

  @Override
  public final void mergeInto(Object obj, Object obj2) {
    FieldMerger.merge(obj, obj2);
  }

  @Override
  public final DelegateHolder2 newInstance() {
    MessageLite2 messageLite2 = this.message;
    if (!(messageLite2 instanceof DelegateHolder2)) {
      MessageBuilder mb =
          (MessageBuilder) ((DelegateHolder2) messageLite2).dynamicMethod(5);
      if (!mb.message.isInitialized()) {
        return mb.message;
      }
      DelegateHolder2 buildPartial = mb.message;
      buildPartial.getClass();
      Schemas.INSTANCE.schemaFor(buildPartial.getClass()).release(buildPartial);
      buildPartial.markImmutable();
      return mb.message;
    }
    // A message that is already a DelegateHolder2 is answered with its own copy().
    return ((DelegateHolder2) messageLite2).copy();
  }

  @Override
  public final int hashOf(DelegateHolder2 delegateHolder2) {
    // Hash and equality both use only the unknown-field set, so they agree whenever that set's
    // equals and hashCode agree.
    return delegateHolder2.unknownFields.hashCode();
  }

  @Override
  public final boolean equalsOf(DelegateHolder2 delegateHolder2, DelegateHolder2 delegateHolder22) {
    UnknownFieldSet2 unknownFieldSet2 = delegateHolder2.unknownFields;
    UnknownFieldSet2 unknownFieldSet22 = delegateHolder22.unknownFields;
    if (!unknownFieldSet2.equals(unknownFieldSet22)) {
      return false;
    }
    return true;
  }

  public MessageSchema2(ObjectPool2 op, MessageLite2 message) {
    ViewModelKey viewModelKey = KeyHolder.KEY;
    this.defaultInstance = op;
    this.message = message;
  }
}
