/*
 * Holds a protobuf-style message with an int32 field 1 and a nested DetailsMessage field 2, each
 * tracked by a presence bit. The parsing constructor reads tagged fields from CodedInput, keeps
 * unrecognized ones as raw bytes, and on failure attaches the partial message to the thrown
 * exception. isInitialized and getSerializedSize cache their results in the memoized fields.
 * writeTo emits only the set fields, followed by the unknown bytes.
 */
package unnamed;

import java.io.IOException;

public final class ConfigMessage2 extends MessageLiteSource {
  public static final ProtoParser PARSER = new ProtoParser(6);
  public static final ConfigMessage2 DEFAULT_INSTANCE = new ConfigMessage2();

  /**
   * -1 means not yet checked, 0 means false and 1 means true. Once set, later field changes are
   * not re-checked.
   */
  public byte memoizedIsInitialized = -1;
  /**
   * -1 until getSerializedSize computes the encoded length; after that the cached value is
   * returned.
   */
  public int memoizedSize = -1;
  public final ByteData unknownFields;
  public int value;
  public DetailsMessage details;
  /**
   * Bit 0x1 marks value as set and bit 0x2 marks details as set. Only set fields are checked,
   * sized and written.
   */
  public int presenceBits;

  static {
    // The default instance keeps presenceBits at 0, so neither field counts as set even though
    // both hold defaults.
    DEFAULT_INSTANCE.value = 0;
    DEFAULT_INSTANCE.details = DetailsMessage.DEFAULT_INSTANCE;
  }

  public ConfigMessage2() {
    unknownFields = ByteData.EMPTY;
  }

  public ConfigMessage2(ProtoBuilder builder) {
    unknownFields = builder.unknownFields;
  }

  public ConfigMessage2(CodedInput input, ExtensionLookup extensionRegistry) {
    try {
      boolean done = false;
      this.value = 0;
      this.details = DetailsMessage.DEFAULT_INSTANCE;
      ByteDataOutput unknownFieldsOutput = new ByteDataOutput();
      CodedOutput unknownFieldsCodedOutput = CodedOutput.newInstance(unknownFieldsOutput, 1);
      try {
        // Reading stops at tag 0 (end of input) or when skipField returns false. Under the
        // protobuf tag layout (field number shifted left by three, plus wire type), 8 is field 1
        // as a varint and 18 is field 2 length-delimited.
        while (!done) {
          int tag = input.readTag();
          if (tag != 0) {
            if (tag == 8) {
              presenceBits |= 0x00000001;
              this.value = input.readInt32();
              continue;
            }
            if (tag == 18) {
              DetailsMessageBuilder subBuilder;
              // A repeated field 2 is merged into the earlier details rather than replacing it.
              // The old value is copied into a builder, the new one is merged on top, and the
              // partial build is stored.
              if ((presenceBits & 0x00000002) == 0x00000002) {
                DetailsMessage current = this.details;
                subBuilder = DetailsMessageBuilder.newBuilder();
                subBuilder.mergeFrom(current);
              } else {
                subBuilder = null;
              }
              DetailsMessage parsed = this.details =
                  (DetailsMessage) input.readMessage(DetailsMessage.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(parsed);
                this.details = subBuilder.buildPartial();
              }
              presenceBits |= 0x00000002;
              continue;
            }
            // Unrecognized fields go into the unknown-field buffer, and writeTo later writes them
            // back out as raw bytes.
            if (input.skipField(tag, unknownFieldsCodedOutput)) {
              continue;
            }
          }
          done = true;
        }
      } catch (ProtoParseException e) {
        // Both failure paths carry this partially parsed message. I/O errors are rewrapped as
        // ProtoParseException with the same text.
        e.unfinishedMessage = this;
        throw e;
      } catch (IOException e) {
        ProtoParseException wrapped = new ProtoParseException(e.getMessage());
        wrapped.unfinishedMessage = this;
        throw wrapped;
      } finally {
        // unknownFields is set from the buffer even when parsing throws.
        try {
          unknownFieldsCodedOutput.flush();
        } catch (IOException ignored) {
        } finally {
          this.unknownFields = unknownFieldsOutput.toByteData();
        }
      }
    } catch (Throwable thrown) {
      // sneakyThrow lets the parse exceptions leave a constructor that declares none.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // Both fields act as required: a missing field, or details that are not initialized, caches
    // false.
    if (!((presenceBits & 0x00000001) == 0x00000001)) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!((presenceBits & 0x00000002) == 0x00000002)) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!details.isInitialized()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // For example, value 150 costs 3 bytes: one for tag 8 and two for the varint.
    if (((presenceBits & 0x00000001) == 0x00000001)) {
      size += CodedOutput
              .computeInt32Size(1, value);
    }
    if (((presenceBits & 0x00000002) == 0x00000002)) {
      size += CodedOutput
              .computeMessageSize(2, details);
    }
    // Unknown fields count toward the size because writeTo appends them raw.
    size += unknownFields.size();
    memoizedSize = size;
    return size;
  }

  @Override
  public final MessageBuilder4 newBuilderForType() {
    // Both builders start with details at its default; toBuilder then merges this message in.
    ProtoBuilder builder = new ProtoBuilder(0);
    builder.details = DetailsMessage.DEFAULT_INSTANCE;
    return builder;
  }

  @Override
  public final MessageBuilder4 toBuilder() {
    ProtoBuilder builder = new ProtoBuilder(0);
    builder.details = DetailsMessage.DEFAULT_INSTANCE;
    builder.mergeFrom(this);
    return builder;
  }

  @Override
  public final void writeTo(CodedOutput output)
          throws IOException {
    // Fills the size cache before any bytes are written.
    getSerializedSize();
    if (((presenceBits & 0x00000001) == 0x00000001)) {
      output.writeInt32(1, value);
    }
    if (((presenceBits & 0x00000002) == 0x00000002)) {
      output.writeMessage(2, details);
    }
    output.writeRaw(unknownFields);
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
