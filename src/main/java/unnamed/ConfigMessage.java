/*
 * Holds one protocol-buffer message made of int32 fields, nested messages and repeated lists, and
 * reads or writes it in the wire format. The stream constructor loops over tags and sets a bit in
 * bitField0 for each singular field it sees. It collects repeated values into lists that are made
 * unmodifiable once reading ends or fails. isInitialized, getSerializedSize and writeTo walk the
 * same fields in field-number order. writeTo relies on getSerializedSize having just stored the
 * packed byte count in uPackedSize, and both results are memoized in fields that start at -1.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConfigMessage extends AbstractMessage
{
   public static final ProtoParser PARSER = new ProtoParser(15);
   /**
    * Built with the no-argument constructor and then initFields, so every list is an empty list
    * and every nested message is its type's default rather than null.
    */
   public static final ConfigMessage DEFAULT_INSTANCE;
   /**
    * Presence bits for singular fields: 0x1 sortOrder, 0x2 version, 0x4 startIndex, 0x8 footer,
    * 0x10 pageSize, 0x20 header, 0x40 offset, 0x80 options, 0x100 config; repeated fields are
    * judged by list size instead.
    */
   public int bitField0;
   public int version;
   public int startIndex;
   public TypeIndex footer;
   public List groups;
   public TypeIndex header;
   public int pageSize;
   public int offset;
   public int sortOrder;
   public List subItems;
   public List packedCodes;
   /**
    * Byte length of the packed packedCodes payload. getSerializedSize stores it and writeTo reads
    * it as the length prefix; it stays -1 until the size is first computed.
    */
   public int uPackedSize = -1;
   public List rules;
   public Options options;
   public List packedIds;
   public ListMessage config;
   public List entries;
   public final ByteSequence unknownFields;
   /**
    * Cache for isInitialized: -1 not yet checked, 0 known incomplete, 1 known complete.
    */
   public byte memoizedIsInitialized;
   /**
    * Cache for getSerializedSize; -1 means not yet computed.
    */
   public int memoizedSize;
   
   static {
      DEFAULT_INSTANCE = new ConfigMessage();
      ConfigMessage.DEFAULT_INSTANCE.initFields();
   }
   
   public ConfigMessage() {
      super();
      this.memoizedIsInitialized = -1;
      this.memoizedSize = -1;
      this.unknownFields = ByteSequence.EMPTY;
   }
   
   /**
    * Keeps the builder's unknown bytes so writeTo appends them unchanged; both caches start unset.
    */
   public ConfigMessage(final MessageBuilder2 messageBuilder2) {
      super(messageBuilder2);
      this.memoizedIsInitialized = -1;
      this.memoizedSize = -1;
      this.unknownFields = messageBuilder2.unknownFields;
   }
   
   /**
    * Reads fields until a zero tag or the unknown-field handler stops the loop. Defaults come
    * first from initFields, so a field absent from the input keeps its default, and a repeated
    * field seen again is appended or merged.
    */
   public ConfigMessage(final CodedInputStream input, final KeyedRegistry registry) {
      super();
      this.memoizedIsInitialized = -1;
      this.memoizedSize = -1;
      try {
         this.initFields();
         // Unrecognized fields are re-encoded into this buffer, which becomes unknownFields at the
         // end, so they survive a later writeTo.
         final ByteOutputBuffer output = new ByteOutputBuffer();
         final CodedOutputStream instance = CodedOutputStream.newInstance(output, 1);
         boolean done = false;
         // Local bits for lists already replaced by a fresh ArrayList: 0x20 groups, 0x400 rules,
         // 0x100 subItems, 0x200 packedCodes, 0x1000 packedIds, 0x4000 entries. The shared empty
         // list from initFields is never added to.
         int mutableBits = 0;
         while (!done) {
            try {
               try {
                  // the reader methods declare no checked exceptions
                  if (false) {
                     throw (InvalidProtocolBufferException)null;
                  }
                  // A tag is the field number shifted left three bits plus the wire type. For
                  // example, 26 = 3 << 3 | 2 is a length-delimited field 3, and 8 = 1 << 3 | 0 is
                  // a varint field 1.
                  final int tag = input.readTag();
                  switch (tag) {
                     // A zero tag ends the loop normally; no field has number 0.
                     case 0: {
                        done = true;
                        continue;
                     }
                     // Scalar fields set their presence bit and store the value, e.g. tag 8 sets
                     // 0x2 and stores version. A repeated scalar tag overwrites the earlier value.
                     case 8: {
                        this.bitField0 |= 0x2;
                        this.version = input.readInt32();
                        continue;
                     }
                     case 16: {
                        this.bitField0 |= 0x4;
                        this.startIndex = input.readInt32();
                        continue;
                     }
                     // If footer was already present, the new occurrence is merged onto the
                     // earlier one through a builder rather than replacing it. header, options and
                     // config follow the same pattern.
                     case 26: {
                        TypeIndexBuilder footerBuilder = null;
                        if ((this.bitField0 & 0x8) == 0x8) {
                           footerBuilder = TypeIndex.newBuilder(this.footer);
                        }
                        this.footer = (TypeIndex)input.readMessage(TypeIndex.PARSER, registry);
                        if (footerBuilder != null) {
                           footerBuilder.mergeFrom(this.footer);
                           this.footer = footerBuilder.build();
                        }
                        this.bitField0 |= 0x8;
                        continue;
                     }
                     // The first element swaps the shared empty list for a new ArrayList and
                     // records that in mutableBits; later elements reuse that list.
                     case 34: {
                        if ((mutableBits & 0x20) != 0x20) {
                           this.groups = new ArrayList<TypeParameterProto>();
                           mutableBits |= 0x20;
                        }
                        this.groups.add(input.readMessage(TypeParameterProto.PARSER, registry));
                        continue;
                     }
                     case 42: {
                        TypeIndexBuilder headerBuilder = null;
                        if ((this.bitField0 & 0x20) == 0x20) {
                           headerBuilder = TypeIndex.newBuilder(this.header);
                        }
                        this.header = (TypeIndex)input.readMessage(TypeIndex.PARSER, registry);
                        if (headerBuilder != null) {
                           headerBuilder.mergeFrom(this.header);
                           this.header = headerBuilder.build();
                        }
                        this.bitField0 |= 0x20;
                        continue;
                     }
                     case 50: {
                        if ((mutableBits & 0x400) != 0x400) {
                           this.rules = new ArrayList<Rule>();
                           mutableBits |= 0x400;
                        }
                        this.rules.add(input.readMessage(Rule.PARSER, registry));
                        continue;
                     }
                     case 56: {
                        this.bitField0 |= 0x10;
                        this.pageSize = input.readInt32();
                        continue;
                     }
                     case 64: {
                        this.bitField0 |= 0x40;
                        this.offset = input.readInt32();
                        continue;
                     }
                     case 72: {
                        this.bitField0 |= 0x1;
                        this.sortOrder = input.readInt32();
                        continue;
                     }
                     case 82: {
                        if ((mutableBits & 0x100) != 0x100) {
                           this.subItems = new ArrayList<TypeIndex>();
                           mutableBits |= 0x100;
                        }
                        this.subItems.add(input.readMessage(TypeIndex.PARSER, registry));
                        continue;
                     }
                     // Field 11 arrives either as separate varints (tag 88) or as one packed block
                     // (tag 90), and both forms append to packedCodes. Field 31 is handled the
                     // same way with tags 248 and 250.
                     case 88: {
                        if ((mutableBits & 0x200) != 0x200) {
                           this.packedCodes = new ArrayList<Integer>();
                           mutableBits |= 0x200;
                        }
                        this.packedCodes.add(Integer.valueOf(input.readInt32()));
                        continue;
                     }
                     case 90: {
                        // The length prefix becomes a temporary limit so the loop reads exactly
                        // the block's bytes; popLimit restores the outer limit afterwards.
                        final int pushLimit = input.pushLimit(input.readInt32());
                        // An empty block creates no list, leaving packedCodes as it was.
                        if ((mutableBits & 0x200) != 0x200 && input.bytesUntilLimit() > 0) {
                           this.packedCodes = new ArrayList<Integer>();
                           mutableBits |= 0x200;
                        }
                        while (input.bytesUntilLimit() > 0) {
                           this.packedCodes.add(Integer.valueOf(input.readInt32()));
                        }
                        input.popLimit(pushLimit);
                        continue;
                     }
                     // Tag 242 = 30 << 3 | 2, a length-delimited field 30, merged with any earlier
                     // options the same way as footer.
                     case 242: {
                        OptionsBuilder optionsBuilder = null;
                        if ((this.bitField0 & 0x80) == 0x80) {
                           optionsBuilder = Options.newBuilder(this.options);
                        }
                        this.options = (Options)input.readMessage(Options.PARSER, registry);
                        if (optionsBuilder != null) {
                           optionsBuilder.mergeFrom(this.options);
                           this.options = optionsBuilder.build();
                        }
                        this.bitField0 |= 0x80;
                        continue;
                     }
                     case 248: {
                        if ((mutableBits & 0x1000) != 0x1000) {
                           this.packedIds = new ArrayList<Integer>();
                           mutableBits |= 0x1000;
                        }
                        this.packedIds.add(Integer.valueOf(input.readInt32()));
                        continue;
                     }
                     case 250: {
                        final int pushLimit2 = input.pushLimit(input.readInt32());
                        if ((mutableBits & 0x1000) != 0x1000 && input.bytesUntilLimit() > 0) {
                           this.packedIds = new ArrayList<Integer>();
                           mutableBits |= 0x1000;
                        }
                        while (input.bytesUntilLimit() > 0) {
                           this.packedIds.add(Integer.valueOf(input.readInt32()));
                        }
                        input.popLimit(pushLimit2);
                        continue;
                     }
                     // A previous config is copied into a fresh builder whose items start empty,
                     // then the newly read value is merged on top.
                     case 258: {
                        ListMessageBuilder configBuilder;
                        if ((this.bitField0 & 0x100) == 0x100) {
                           configBuilder = new ListMessageBuilder(0);
                           configBuilder.items = Collections.emptyList();
                           configBuilder.mergeFrom(this.config);
                        }
                        else {
                           configBuilder = null;
                        }
                        this.config = (ListMessage)input.readMessage(ListMessage.PARSER, registry);
                        if (configBuilder != null) {
                           configBuilder.mergeFrom(this.config);
                           this.config = configBuilder.build();
                        }
                        this.bitField0 |= 0x100;
                        continue;
                     }
                     case 266: {
                        if ((mutableBits & 0x4000) != 0x4000) {
                           this.entries = new ArrayList<EntryMessage>();
                           mutableBits |= 0x4000;
                        }
                        this.entries.add(input.readMessage(EntryMessage.PARSER, registry));
                        continue;
                     }
                     // Unrecognized tags go to the unknown-field buffer; a false return from the
                     // handler stops parsing as if the input had ended.
                     default: {
                        if (!this.parseUnknownField(input, instance, registry, tag)) {
                           done = true;
                        }
                        continue;
                     }
                  }
               }
               catch (InvalidProtocolBufferException ex) {
                  ex.unfinishedMessage = this;
                  throw ex;
               }
               catch (IOException ex2) {
                  final InvalidProtocolBufferException ex3 = new InvalidProtocolBufferException(ex2.getMessage());
                  ex3.unfinishedMessage = this;
                  throw ex3;
               }
            }
            catch (Throwable t) {
               if ((mutableBits & 0x20) == 0x20) {
                  this.groups = Collections.unmodifiableList(this.groups);
               }
               if ((mutableBits & 0x400) == 0x400) {
                  this.rules = Collections.unmodifiableList(this.rules);
               }
               if ((mutableBits & 0x100) == 0x100) {
                  this.subItems = Collections.unmodifiableList(this.subItems);
               }
               if ((mutableBits & 0x200) == 0x200) {
                  this.packedCodes = Collections.unmodifiableList(this.packedCodes);
               }
               if ((mutableBits & 0x1000) == 0x1000) {
                  this.packedIds = Collections.unmodifiableList(this.packedIds);
               }
               if ((mutableBits & 0x4000) == 0x4000) {
                  this.entries = Collections.unmodifiableList(this.entries);
               }
               try {
                  if (false) {
                     throw (IOException)null;
                  }
                  instance.flush();
               }
               catch (IOException ex4) {}
               finally {
                  this.unknownFields = output.toByteSequence();
               }
               this.finishParsing();
               throw t;
            }
         }
         // On a normal end, lists built during parsing become unmodifiable; lists never touched
         // remain the shared empty list.
         if ((mutableBits & 0x20) == 0x20) {
            this.groups = Collections.unmodifiableList(this.groups);
         }
         if ((mutableBits & 0x400) == 0x400) {
            this.rules = Collections.unmodifiableList(this.rules);
         }
         if ((mutableBits & 0x100) == 0x100) {
            this.subItems = Collections.unmodifiableList(this.subItems);
         }
         if ((mutableBits & 0x200) == 0x200) {
            this.packedCodes = Collections.unmodifiableList(this.packedCodes);
         }
         if ((mutableBits & 0x1000) == 0x1000) {
            this.packedIds = Collections.unmodifiableList(this.packedIds);
         }
         if ((mutableBits & 0x4000) == 0x4000) {
            this.entries = Collections.unmodifiableList(this.entries);
         }
         // Flushing moves buffered unknown-field bytes into output before they are captured; a
         // flush failure is ignored and whatever was written is kept.
         try {
            if (false) {
               throw (IOException)null;
            }
            instance.flush();
         }
         catch (IOException ex5) {}
         finally {
            this.unknownFields = output.toByteSequence();
         }
         this.finishParsing();
      }
      catch (Throwable t2) {
         throw rethrow(t2);
      }
   }
   
   @Override
   public final AbstractEmitter getDefaultInstanceForType() {
      return ConfigMessage.DEFAULT_INSTANCE;
   }
   
   @Override
   public final boolean isInitialized() {
      final byte memoizedIsInitialized = this.memoizedIsInitialized;
      if (memoizedIsInitialized == 1) {
         return true;
      }
      if (memoizedIsInitialized == 0) {
         return false;
      }
      if ((this.bitField0 & 0x4) != 0x4) {
         this.memoizedIsInitialized = 0;
         return false;
      }
      if ((this.bitField0 & 0x8) == 0x8 && !this.footer.isInitialized()) {
         this.memoizedIsInitialized = 0;
         return false;
      }
      for (int i = 0; i < this.groups.size(); ++i) {
         if (!((TypeParameterProto)this.groups.get(i)).isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
         }
      }
      if ((this.bitField0 & 0x20) == 0x20 && !this.header.isInitialized()) {
         this.memoizedIsInitialized = 0;
         return false;
      }
      for (int j = 0; j < this.subItems.size(); ++j) {
         if (!((TypeIndex)this.subItems.get(j)).isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
         }
      }
      for (int k = 0; k < this.rules.size(); ++k) {
         if (!((Rule)this.rules.get(k)).isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
         }
      }
      if ((this.bitField0 & 0x80) == 0x80 && !this.options.isInitialized()) {
         this.memoizedIsInitialized = 0;
         return false;
      }
      if ((this.bitField0 & 0x100) == 0x100 && !this.config.isInitialized()) {
         this.memoizedIsInitialized = 0;
         return false;
      }
      for (int l = 0; l < this.entries.size(); ++l) {
         if (!((EntryMessage)this.entries.get(l)).isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
         }
      }
      // Extensions are checked last, after all declared fields pass.
      if (!this.extensionsAreInitialized()) {
         this.memoizedIsInitialized = 0;
         return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
   }
   
   @Override
   public final int getSerializedSize() {
      final int memoizedSize = this.memoizedSize;
      if (memoizedSize != -1) {
         return memoizedSize;
      }
      int n = 0;
      if ((this.bitField0 & 0x2) == 0x2) {
         n = 0 + CodedOutputStream.computeInt32Size(1, this.version);
      }
      if ((this.bitField0 & 0x4) == 0x4) {
         n += CodedOutputStream.computeInt32Size(2, this.startIndex);
      }
      if ((this.bitField0 & 0x8) == 0x8) {
         n += CodedOutputStream.computeMessageSize(3, this.footer);
      }
      for (int i = 0; i < this.groups.size(); ++i) {
         n += CodedOutputStream.computeMessageSize(4, (AbstractEmitter)this.groups.get(i));
      }
      if ((this.bitField0 & 0x20) == 0x20) {
         n += CodedOutputStream.computeMessageSize(5, this.header);
      }
      for (int j = 0; j < this.rules.size(); ++j) {
         n += CodedOutputStream.computeMessageSize(6, (AbstractEmitter)this.rules.get(j));
      }
      if ((this.bitField0 & 0x10) == 0x10) {
         n += CodedOutputStream.computeInt32Size(7, this.pageSize);
      }
      if ((this.bitField0 & 0x40) == 0x40) {
         n += CodedOutputStream.computeInt32Size(8, this.offset);
      }
      if ((this.bitField0 & 0x1) == 0x1) {
         n += CodedOutputStream.computeInt32Size(9, this.sortOrder);
      }
      for (int k = 0; k < this.subItems.size(); ++k) {
         n += CodedOutputStream.computeMessageSize(10, (AbstractEmitter)this.subItems.get(k));
      }
      // Packed payload size: for example, packedCodes [1, 300] takes 1 + 2 = 3 bytes. The field
      // then adds one tag byte for 90, one byte for the length 3, and the 3 payload bytes.
      int n2 = 0;
      for (int l = 0; l < this.packedCodes.size(); ++l) {
         n2 += CodedOutputStream.computeInt32SizeNoTag((Integer)this.packedCodes.get(l));
      }
      final int n3 = n + n2;
      int n4;
      if (!this.packedCodes.isEmpty()) {
         n4 = n3 + 1 + CodedOutputStream.computeInt32SizeNoTag(n2);
      }
      else {
         n4 = n3;
      }
      // Saved as a side effect because writeTo needs this payload length for the packed prefix.
      this.uPackedSize = n2;
      int n5 = n4;
      if ((this.bitField0 & 0x80) == 0x80) {
         n5 = n4 + CodedOutputStream.computeMessageSize(30, this.options);
      }
      int n6 = 0;
      for (int n7 = 0; n7 < this.packedIds.size(); ++n7) {
         n6 += CodedOutputStream.computeInt32SizeNoTag((Integer)this.packedIds.get(n7));
      }
      // packedIds are written unpacked, each with tag 248, whose varint needs two bytes since it
      // exceeds 127. For example, [5, 300] costs 2 + 1 + 2 + 2 = 7 bytes.
      int n8 = n5 + n6 + 2 * this.packedIds.size();
      if ((this.bitField0 & 0x100) == 0x100) {
         n8 += CodedOutputStream.computeMessageSize(32, this.config);
      }
      for (int n9 = 0; n9 < this.entries.size(); ++n9) {
         n8 += CodedOutputStream.computeMessageSize(33, (AbstractEmitter)this.entries.get(n9));
      }
      final int n10 = n8 + this.extensionsSerializedSize();
      return this.memoizedSize = n10 + this.unknownFields.size();
   }
   
   @Override
   public final MessageBuilder4 newBuilderForType() {
      return MessageBuilder2.createDefault();
   }
   
   @Override
   public final MessageBuilder4 toBuilder() {
      final MessageBuilder2 builder = MessageBuilder2.createDefault();
      builder.mergeFrom(this);
      return builder;
   }
   
   @Override
   public final void writeTo(final CodedOutputStream codedOutputStream) {
      // Must run first because it sets uPackedSize, which the packed length prefix below depends
      // on. A stale value would make the prefix disagree with the bytes written for field 11.
      this.getSerializedSize();
      final ExtensionWriter extensionWriter = new ExtensionWriter(this);
      if ((this.bitField0 & 0x2) == 0x2) {
         codedOutputStream.writeInt32(1, this.version);
      }
      if ((this.bitField0 & 0x4) == 0x4) {
         codedOutputStream.writeInt32(2, this.startIndex);
      }
      if ((this.bitField0 & 0x8) == 0x8) {
         codedOutputStream.writeMessage(3, this.footer);
      }
      for (int i = 0; i < this.groups.size(); ++i) {
         codedOutputStream.writeMessage(4, (AbstractEmitter)this.groups.get(i));
      }
      if ((this.bitField0 & 0x20) == 0x20) {
         codedOutputStream.writeMessage(5, this.header);
      }
      for (int j = 0; j < this.rules.size(); ++j) {
         codedOutputStream.writeMessage(6, (AbstractEmitter)this.rules.get(j));
      }
      if ((this.bitField0 & 0x10) == 0x10) {
         codedOutputStream.writeInt32(7, this.pageSize);
      }
      if ((this.bitField0 & 0x40) == 0x40) {
         codedOutputStream.writeInt32(8, this.offset);
      }
      if ((this.bitField0 & 0x1) == 0x1) {
         codedOutputStream.writeInt32(9, this.sortOrder);
      }
      for (int k = 0; k < this.subItems.size(); ++k) {
         codedOutputStream.writeMessage(10, (AbstractEmitter)this.subItems.get(k));
      }
      // An empty packedCodes writes nothing, not even a zero-length block, which matches the
      // isEmpty branch in getSerializedSize.
      if (this.packedCodes.size() > 0) {
         codedOutputStream.writeRawVarint32(90);
         codedOutputStream.writeRawVarint32(this.uPackedSize);
      }
      for (int l = 0; l < this.packedCodes.size(); ++l) {
         codedOutputStream.writeInt32NoTag((Integer)this.packedCodes.get(l));
      }
      if ((this.bitField0 & 0x80) == 0x80) {
         codedOutputStream.writeMessage(30, this.options);
      }
      for (int n = 0; n < this.packedIds.size(); ++n) {
         codedOutputStream.writeInt32(31, (Integer)this.packedIds.get(n));
      }
      if ((this.bitField0 & 0x100) == 0x100) {
         codedOutputStream.writeMessage(32, this.config);
      }
      for (int n2 = 0; n2 < this.entries.size(); ++n2) {
         codedOutputStream.writeMessage(33, (AbstractEmitter)this.entries.get(n2));
      }
      // Extensions follow the declared fields, with 19000 passed as the writer's upper bound, and
      // the raw unknown bytes come last.
      extensionWriter.writeUntil(19000, codedOutputStream);
      codedOutputStream.writeRawBytes(this.unknownFields);
   }
   
   /**
    * Sets every field to its default: version and sortOrder become 6, and the rest become zero,
    * default instances or one shared immutable empty list. bitField0 is left alone, so no field
    * counts as present.
    */
   public final void initFields() {
      this.sortOrder = 6;
      this.version = 6;
      this.startIndex = 0;
      final TypeIndex defaultIndex = TypeIndex.DEFAULT_INSTANCE;
      this.footer = defaultIndex;
      this.pageSize = 0;
      final List emptyList = Collections.emptyList();
      this.groups = (List<TypeParameterProto>)emptyList;
      this.header = defaultIndex;
      this.offset = 0;
      this.subItems = emptyList;
      this.packedCodes = emptyList;
      this.rules = (List<Rule>)emptyList;
      this.options = Options.DEFAULT_INSTANCE;
      this.packedIds = emptyList;
      this.config = ListMessage.DEFAULT_INSTANCE;
      this.entries = (List<EntryMessage>)emptyList;
   }
   
   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
      throw (T)thrown;
   }
}
