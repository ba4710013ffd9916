/*
 * Holds one protobuf-style message with a version, flags, a name, a conversion kind and two
 * repeated int lists, parsing it from a CodedInputStream and writing it back. The parsing
 * constructor reads tagged fields until tag 0 and records which optional fields arrived in
 * bitField0. It copies anything it does not recognize into unknownFields so writeTo can emit it
 * again byte for byte. getSerializedSize computes and caches the total byte count and the payload
 * sizes of the two packed lists, and writeTo calls it first because it uses those cached payload
 * sizes as length prefixes. The name is kept either as a String or as encoded bytes, and becomes
 * bytes on the first size or write call.
 */
package unnamed;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClassInfoProto extends MessageLiteSource {
   public static final ClassInfoProto DEFAULT_INSTANCE;
   /**
    * Presence bits: 1 version, 2 flags, 4 name, 8 kind; only fields whose bit is set are counted
    * and written, so defaults such as version 1 are left out of the output.
    */
   public int bitField0;
   public int version;
   public int flags;
   /**
    * Either a String or a ByteSequence; the size and write paths replace a String with its UTF-8
    * bytes and keep them here.
    */
   public Object name;
   public ClassIdConversion kind;
   public List descClassIds;
   public List internalClassIds;
   /**
    * Payload byte counts of the packed descClassIds and internalClassIds fields, set by
    * getSerializedSize and read by writeTo as length prefixes; -1 until first computed.
    */
   public int memoizedIdsSize;
   public int memoizedInternalIdsSize;
   public byte memoizedIsInitialized;
   /**
    * -1 means not yet computed; once set, the size is reused, so fields must not change after the
    * first size call.
    */
   public int memoizedSerializedSize;
   /**
    * Bytes of fields the parser did not recognize, including out-of-range kind values, appended
    * verbatim at the end of writeTo.
    */
   public final ByteSequence unknownFields;
   public static final ProtoParser PARSER = new ProtoParser(4);

   public ClassInfoProto() {
      this.memoizedIdsSize = -1;
      this.memoizedInternalIdsSize = -1;
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = ByteSequence.EMPTY;
   }

   /**
    * Takes only unknownFields from the builder; the other fields are not set by this constructor.
    */
   public ClassInfoProto(ClassInfoBuilder builder) {
      this.memoizedIdsSize = -1;
      this.memoizedInternalIdsSize = -1;
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = builder.unknownFields;
   }

   public ClassInfoProto(CodedInputStream input) {
      this.memoizedIdsSize = -1;
      this.memoizedInternalIdsSize = -1;
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;

      try {
         // Defaults are set before reading so absent fields keep them; tags are (field number <<
         // 3) | wire type, so 50 is field 6 with wire type 2.
         this.version = 1;
         this.flags = 0;
         this.name = "";
         this.kind = ClassIdConversion.NONE;
         this.descClassIds = Collections.EMPTY_LIST;
         this.internalClassIds = Collections.EMPTY_LIST;
         ByteOutputBuffer unknownFieldsOutput = new ByteOutputBuffer();
         CodedOutputStream unknownFieldsCoded = CodedOutputStream.newInstance(unknownFieldsOutput, 1);
         // Bits 16 and 32 mark which repeated fields were replaced by mutable lists
         int mutableBits = 0;

         try {
            boolean done = false;
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 8:
                     this.bitField0 |= 1;
                     this.version = input.readInt32();
                     break;
                  case 16:
                     this.bitField0 |= 2;
                     this.flags = input.readInt32();
                     break;
                  case 24: {
                     int rawKind = input.readInt32();
                     ClassIdConversion conversion;
                     switch (rawKind) {
                        case 0:
                           conversion = ClassIdConversion.NONE;
                           break;
                        case 1:
                           conversion = ClassIdConversion.INTERNAL_TO_CLASS_ID;
                           break;
                        case 2:
                           conversion = ClassIdConversion.DESC_TO_CLASS_ID;
                           break;
                        default:
                           conversion = null;
                     }

                     // Values other than 0, 1 and 2 are kept as raw tag and value in
                     // unknownFields, leaving kind at NONE and bit 8 clear.
                     if (conversion == null) {
                        unknownFieldsCoded.writeRawVarint32(tag);
                        unknownFieldsCoded.writeRawVarint32(rawKind);
                        break;
                     }

                     this.bitField0 |= 8;
                     this.kind = conversion;
                     break;
                  }
                  case 32:
                     // The shared empty list is swapped for a fresh ArrayList on the first
                     // element, so a repeated field that never appears keeps the immutable empty
                     // list.
                     if ((mutableBits & 16) != 16) {
                        this.descClassIds = new ArrayList();
                        mutableBits |= 16;
                     }

                     this.descClassIds.add(input.readInt32());
                     break;
                  case 34: {
                     // Packed form: a length prefix bounds the loop, so payload bytes 01 AC 02
                     // yield ids 1 and 300; popLimit restores the outer bound afterwards.
                     int limit = input.pushLimit(input.readInt32());
                     // The list is replaced only when the payload is non-empty, so a zero-length
                     // packed field leaves it empty.
                     if ((mutableBits & 16) != 16 && input.getBytesUntilLimit() > 0) {
                        this.descClassIds = new ArrayList();
                        mutableBits |= 16;
                     }

                     while (input.getBytesUntilLimit() > 0) {
                        this.descClassIds.add(input.readInt32());
                     }

                     input.popLimit(limit);
                     break;
                  }
                  case 40:
                     if ((mutableBits & 32) != 32) {
                        this.internalClassIds = new ArrayList();
                        mutableBits |= 32;
                     }

                     this.internalClassIds.add(input.readInt32());
                     break;
                  case 42: {
                     int limit = input.pushLimit(input.readInt32());
                     if ((mutableBits & 32) != 32 && input.getBytesUntilLimit() > 0) {
                        this.internalClassIds = new ArrayList();
                        mutableBits |= 32;
                     }

                     while (input.getBytesUntilLimit() > 0) {
                        this.internalClassIds.add(input.readInt32());
                     }

                     input.popLimit(limit);
                     break;
                  }
                  case 50: {
                     Piece nameBytes = input.readBytes();
                     this.bitField0 |= 4;
                     this.name = nameBytes;
                     break;
                  }
                  default:
                     // Unrecognized tags are copied into unknownFieldsCoded; a false return ends
                     // parsing.
                     if (!input.skipField(tag, unknownFieldsCoded)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            // The partly built message is attached to the exception so callers can inspect what
            // was read before the failure.
            e.unfinishedMessage = this;
            throw e;
         } catch (IOException e) {
            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
            wrapped.unfinishedMessage = this;
            throw wrapped;
         } finally {
            // Runs even on failure: lists are frozen and unknown bytes captured, so the partial
            // message attached to the exception is still consistent.
            if ((mutableBits & 16) == 16) {
               this.descClassIds = Collections.unmodifiableList(this.descClassIds);
            }

            if ((mutableBits & 32) == 32) {
               this.internalClassIds = Collections.unmodifiableList(this.internalClassIds);
            }

            try {
               // Flush pushes buffered unknown bytes into unknownFieldsOutput before it is
               // converted; a flush error is ignored.
               unknownFieldsCoded.flush();
            } catch (IOException ignored) {
            } finally {
               this.unknownFields = unknownFieldsOutput.toByteSequence();
            }
         }
      } catch (Throwable thrown) {
         // rethrow lets checked exceptions leave a constructor that declares none.
         throw rethrow(thrown);
      }
   }

   @Override
   public final boolean isInitialized() {
      // No field is required, so the check always succeeds; the byte only records that it ran.
      if (this.memoizedIsInitialized == 1) {
         return true;
      }
      this.memoizedIsInitialized = 1;
      return true;
   }

   @Override
   public final int getSerializedSize() {
      int memoized = this.memoizedSerializedSize;
      if (memoized != -1) {
         return memoized;
      } else {
         int size;
         if ((this.bitField0 & 1) == 1) {
            // Each scalar costs a one-byte tag plus its varint, so version 1 gives 2 bytes.
            size = CodedOutputStream.computeInt32Size(1, this.version) + 0;
         } else {
            size = 0;
         }

         if ((this.bitField0 & 2) == 2) {
            size += CodedOutputStream.computeInt32Size(2, this.flags);
         }

         if ((this.bitField0 & 8) == 8) {
            size += CodedOutputStream.computeEnumSize(3, this.kind.value);
         }

         int dataSize = 0;

         for (int i = 0; i < this.descClassIds.size(); ++i) {
            dataSize += CodedOutputStream.computeInt32SizeNoTag((Integer)this.descClassIds.get(i));
         }

         size += dataSize;
         // Packed lists add one tag byte (34 or 42) and a varint length; ids [1, 300] give
         // dataSize 3 and 3 + 1 + 1 = 5 bytes, while an empty list adds nothing.
         if (!this.descClassIds.isEmpty()) {
            ++size;
            size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
         }

         this.memoizedIdsSize = dataSize;
         dataSize = 0;

         for (int i = 0; i < this.internalClassIds.size(); ++i) {
            dataSize += CodedOutputStream.computeInt32SizeNoTag((Integer)this.internalClassIds.get(i));
         }

         size += dataSize;
         if (!this.internalClassIds.isEmpty()) {
            ++size;
            size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
         }

         this.memoizedInternalIdsSize = dataSize;
         if ((this.bitField0 & 4) == 4) {
            Object rawName = this.name;
            ByteSequence nameBytes;
            if (rawName instanceof String) {
               String text = (String)rawName;

               ByteSequence encoded;
               try {
                  encoded = new Piece(text.getBytes("UTF-8"));
               } catch (UnsupportedEncodingException e) {
                  DebugLog.report("UTF-8 not supported?", e);
                  return 0;
               }

               nameBytes = encoded;
               // The encoded bytes replace the String so later calls skip encoding it again.
               this.name = encoded;
            } else {
               nameBytes = (ByteSequence)rawName;
            }

            // Field 6 costs tag, varint length and the bytes: the name "abc" adds 1 + 1 + 3 = 5.
            int tagSize = CodedOutputStream.computeTagSize(6);
            int lengthSize = CodedOutputStream.computeRawVarint32Size(nameBytes.size());
            size += nameBytes.size() + lengthSize + tagSize;
         }

         size += this.unknownFields.size();
         this.memoizedSerializedSize = size;
         return size;
      }
   }

   @Override
   public final MessageBuilder4 newBuilderForType() {
      return ClassInfoBuilder.create();
   }

   @Override
   public final MessageBuilder4 toBuilder() {
      ClassInfoBuilder builder = ClassInfoBuilder.create();
      builder.mergeFrom(this);
      return builder;
   }

   @Override
   public final void writeTo(CodedOutputStream output) {
      // Called for its side effect of filling memoizedIdsSize and memoizedInternalIdsSize, which
      // the packed length prefixes below need.
      this.getSerializedSize();
      if ((this.bitField0 & 1) == 1) {
         output.writeInt32(1, this.version);
      }

      if ((this.bitField0 & 2) == 2) {
         output.writeInt32(2, this.flags);
      }

      if ((this.bitField0 & 8) == 8) {
         output.writeEnum(3, this.kind.value);
      }

      int index;
      if (this.descClassIds.size() > 0) {
         // Raw tag 34 is field 4 with wire type 2 (length-delimited), the packed form the parser
         // accepts.
         output.writeRawVarint32(34);
         output.writeRawVarint32(this.memoizedIdsSize);
      }

      for(index = 0; index < this.descClassIds.size(); ++index) {
         output.writeInt32NoTag((Integer)this.descClassIds.get(index));
      }

      if (this.internalClassIds.size() > 0) {
         output.writeRawVarint32(42);
         output.writeRawVarint32(this.memoizedInternalIdsSize);
      }

      for(index = 0; index < this.internalClassIds.size(); ++index) {
         output.writeInt32NoTag((Integer)this.internalClassIds.get(index));
      }

      if ((this.bitField0 & 4) == 4) {
         Object rawName = this.name;
         ByteSequence nameBytes;
         if (rawName instanceof String) {
            String text = (String)rawName;

            ByteSequence encoded;
            try {
               encoded = new Piece(text.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
               DebugLog.report("UTF-8 not supported?", e);
               return;
            }

            nameBytes = encoded;
            this.name = encoded;
         } else {
            nameBytes = (ByteSequence)rawName;
         }

         output.writeTag(6, 2);
         output.writeRawVarint32(nameBytes.size());
         output.writeRawBytes(nameBytes);
      }

      // Unknown bytes go last, so unrecognized input fields are emitted after the known ones
      // whatever their first position.
      output.writeRawBytes(this.unknownFields);
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Erasure makes this cast a no-op, so the throwable propagates unchanged.
      throw (T) thrown;
   }

   static {
      // bitField0 stays 0 in the default instance, so none of its known fields are written even
      // though version is 1.
      ClassInfoProto defaultInstance = new ClassInfoProto();
      DEFAULT_INSTANCE = defaultInstance;
      DEFAULT_INSTANCE.version = 1;
      DEFAULT_INSTANCE.flags = 0;
      DEFAULT_INSTANCE.name = "";
      DEFAULT_INSTANCE.kind = ClassIdConversion.NONE;
      List emptyList = Collections.EMPTY_LIST;
      DEFAULT_INSTANCE.descClassIds = emptyList;
      DEFAULT_INSTANCE.internalClassIds = emptyList;
   }
}
