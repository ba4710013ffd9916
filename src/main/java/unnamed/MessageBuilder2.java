/*
 * Builder for ConfigMessage, with scalar, sub-message and list fields tracked in a presence
 * bitmask. createDefault sets the starting values. mergeFrom copies set fields from a message,
 * merges nested messages and appends to lists. buildPartial hands the values to a new
 * ConfigMessage and translates builder bits into message bits, and build adds the isInitialized
 * check. A list is copied into an ArrayList only on its first append and is wrapped unmodifiable
 * when built; a builder bit records that the builder owns a mutable copy.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageBuilder2 extends AbstractMessageBase {
   public List entries;
   /**
    * Holds presence bits for scalars and sub-messages. For list fields, the bit instead records
    * whether the list is the builder's own mutable copy.
    */
   public int bitField0;
   public int sortOrder;
   public int version;
   public int startIndex;
   public TypeIndex footer;
   public int pageSize;
   public List groups;
   public TypeIndex header;
   public int offset;
   public List subItems;
   public List packedCodes;
   public List rules;
   public ListOptions options;
   public List packedIds;
   public ListMessage config;

   public static MessageBuilder2 createDefault() {
      MessageBuilder2 builder = new MessageBuilder2();
      // sortOrder and version start at 6 without their presence bits, so a message built from a
      // fresh builder still reports both as unset.
      builder.sortOrder = 6;
      builder.version = 6;
      TypeIndex defaultIndex = builder.footer = TypeIndex.DEFAULT_INSTANCE;
      // Every list field starts on the shared empty list. mergeFrom copies a list before its first
      // append, so this shared list is never written to.
      List empty = Collections.EMPTY_LIST;
      builder.groups = empty;
      builder.header = defaultIndex;
      builder.subItems = empty;
      builder.packedCodes = empty;
      builder.rules = empty;
      builder.options = ListOptions.DEFAULT_INSTANCE;
      builder.packedIds = empty;
      builder.config = ListMessage.DEFAULT_INSTANCE;
      builder.entries = empty;
      return builder;
   }

   @Override
   public final AbstractEmitter build() {
      ConfigMessage message = this.buildPartial();
      // buildPartial does not check required fields. This method throws MissingFieldsException3
      // when the result is not initialized.
      if (!message.isInitialized()) {
         throw new MissingFieldsException3();
      }
      return message;
   }

   @Override
   public final Object clone() {
      // Cloning goes through a built message, so the copy shares the lists that buildPartial
      // froze. This builder's lists also become unmodifiable, so its next append copies them
      // again.
      MessageBuilder2 copy = createDefault();
      copy.mergeFrom(this.buildPartial());
      return copy;
   }

   @Override
   public final MessageBuilder4 mergeFromStream(CodedInputStream input, KeyedRegistry registry) throws InvalidProtocolBufferException {
      ConfigMessage unfinished = null;
      ConfigMessage parsed;
      try {
         // getClass() here only null-checks PARSER. The actual parse is done by the ConfigMessage
         // stream constructor.
         ConfigMessage.PARSER.getClass();
         parsed = new ConfigMessage(input, registry);
      } catch (InvalidProtocolBufferException e) {
         // The exception is still rethrown after the partial message is merged in finally. On
         // success unfinished stays null, so the finally block does nothing.
         unfinished = (ConfigMessage) e.unfinishedMessage;
         throw e;
      } finally {
         // Keep whatever was read before a parse failure
         if (unfinished != null) {
            this.mergeFrom(unfinished);
         }
      }

      this.mergeFrom(parsed);
      return this;
   }

   @Override
   public final MessageBuilder4 mergeFromMessage(MessageLiteSource source) {
      this.mergeFrom((ConfigMessage) source);
      return this;
   }

   // Builder presence bits differ from the message's: list fields have no message bit
   public final ConfigMessage buildPartial() {
      // Maps builder bits to message bits. Bits for the first five scalars and the footer keep
      // their values, and each list is frozen as it is copied.
      ConfigMessage result = new ConfigMessage(this);
      int from = this.bitField0;
      // to starts at 1 and is cleared when bit 1 is missing, which has the same effect as copying
      // bit 1.
      int to = 1;
      if ((from & 1) != 1) {
         to = 0;
      }

      result.sortOrder = this.sortOrder;
      if ((from & 2) == 2) {
         to |= 2;
      }

      result.version = this.version;
      if ((from & 4) == 4) {
         to |= 4;
      }

      result.startIndex = this.startIndex;
      if ((from & 8) == 8) {
         to |= 8;
      }

      result.footer = this.footer;
      if ((from & 0x10) == 16) {
         to |= 0x10;
      }

      result.pageSize = this.pageSize;
      if ((from & 0x20) == 32) {
         // The builder gives up its mutable groups list: the list is wrapped unmodifiable and the
         // ownership bit is cleared, so a later append copies it again instead of changing the
         // built message.
         this.groups = Collections.unmodifiableList(this.groups);
         this.bitField0 &= ~0x20;
      }

      result.groups = this.groups;
      if ((from & 0x40) == 64) {
         // From here message bits are shifted: builder 0x40 (header) becomes 0x20, 0x80 (offset)
         // becomes 0x40, 0x800 (options) becomes 0x80 and 0x2000 (config) becomes 0x100. For
         // example, builder bits 0x2041 give message bits 0x121.
         to |= 0x20;
      }

      result.header = this.header;
      if ((from & 0x80) == 128) {
         to |= 0x40;
      }

      result.offset = this.offset;
      if ((this.bitField0 & 0x100) == 256) {
         this.subItems = Collections.unmodifiableList(this.subItems);
         this.bitField0 &= ~0x100;
      }

      result.subItems = this.subItems;
      if ((this.bitField0 & 0x200) == 512) {
         this.packedCodes = Collections.unmodifiableList(this.packedCodes);
         this.bitField0 &= ~0x200;
      }

      result.packedCodes = this.packedCodes;
      if ((this.bitField0 & 0x400) == 1024) {
         this.rules = Collections.unmodifiableList(this.rules);
         this.bitField0 &= ~0x400;
      }

      result.rules = this.rules;
      if ((from & 0x800) == 2048) {
         to |= 0x80;
      }

      result.options = this.options;
      if ((this.bitField0 & 0x1000) == 4096) {
         this.packedIds = Collections.unmodifiableList(this.packedIds);
         this.bitField0 &= ~0x1000;
      }

      result.packedIds = this.packedIds;
      if ((from & 0x2000) == 8192) {
         to |= 0x100;
      }

      result.config = this.config;
      if ((this.bitField0 & 0x4000) == 16384) {
         this.entries = Collections.unmodifiableList(this.entries);
         this.bitField0 &= ~0x4000;
      }

      result.entries = this.entries;
      // Message bits carry only scalar and sub-message presence. Lists are judged by whether they
      // are empty.
      result.bitField0 = to;
      return result;
   }

   public final void mergeFrom(ConfigMessage other) {
      // The default instance is skipped without reading any of its fields.
      if (other == ConfigMessage.DEFAULT_INSTANCE) {
         return;
      }

      int has = other.bitField0;
      // A scalar present in other overwrites this builder's value and sets its presence bit.
      if ((has & 1) == 1) {
         int value = other.sortOrder;
         this.bitField0 |= 1;
         this.sortOrder = value;
      }

      if ((has & 2) == 2) {
         int value = other.version;
         this.bitField0 |= 2;
         this.version = value;
      }

      if ((has & 4) == 4) {
         int value = other.startIndex;
         this.bitField0 |= 4;
         this.startIndex = value;
      }

      if ((has & 8) == 8) {
         TypeIndex otherFooter = other.footer;
         TypeIndex current;
         // A set, non-default footer is merged field by field through a TypeIndex builder.
         // Otherwise other's footer replaces it whole.
         if ((this.bitField0 & 8) == 8 && (current = this.footer) != TypeIndex.DEFAULT_INSTANCE) {
            TypeIndexBuilder builder = TypeIndex.toBuilder(current);
            builder.mergeFrom(otherFooter);
            this.footer = builder.build();
         } else {
            this.footer = otherFooter;
         }

         this.bitField0 |= 8;
      }

      if ((has & 0x10) == 16) {
         int value = other.pageSize;
         this.bitField0 |= 0x10;
         this.pageSize = value;
      }

      // If the local list is empty, it adopts other's list by reference and clears the ownership
      // bit, so the list is copied before any later append. If it is not empty, it is copied once
      // into an owned ArrayList and then appended to. For example, local [a] plus other [b] gives
      // an owned [a, b] and leaves other's list unchanged.
      if (!other.groups.isEmpty()) {
         if (this.groups.isEmpty()) {
            this.groups = other.groups;
            this.bitField0 &= ~0x20;
         } else {
            if ((this.bitField0 & 0x20) != 32) {
               this.groups = new ArrayList<>(this.groups);
               this.bitField0 |= 0x20;
            }

            this.groups.addAll(other.groups);
         }
      }

      // Message bit 0x20 (header) is stored under builder bit 0x40; buildPartial does the reverse
      // mapping.
      if ((has & 0x20) == 32) {
         TypeIndex otherHeader = other.header;
         TypeIndex current;
         if ((this.bitField0 & 0x40) == 64 && (current = this.header) != TypeIndex.DEFAULT_INSTANCE) {
            TypeIndexBuilder builder = TypeIndex.toBuilder(current);
            builder.mergeFrom(otherHeader);
            this.header = builder.build();
         } else {
            this.header = otherHeader;
         }

         this.bitField0 |= 0x40;
      }

      // Message bit 0x40 carries offset, which is stored under builder bit 0x80.
      if ((has & 0x40) == 64) {
         int value = other.offset;
         this.bitField0 |= 0x80;
         this.offset = value;
      }

      if (!other.subItems.isEmpty()) {
         if (this.subItems.isEmpty()) {
            this.subItems = other.subItems;
            this.bitField0 &= ~0x100;
         } else {
            if ((this.bitField0 & 0x100) != 256) {
               this.subItems = new ArrayList<>(this.subItems);
               this.bitField0 |= 0x100;
            }

            this.subItems.addAll(other.subItems);
         }
      }

      if (!other.packedCodes.isEmpty()) {
         if (this.packedCodes.isEmpty()) {
            this.packedCodes = other.packedCodes;
            this.bitField0 &= ~0x200;
         } else {
            if ((this.bitField0 & 0x200) != 512) {
               this.packedCodes = new ArrayList<>(this.packedCodes);
               this.bitField0 |= 0x200;
            }

            this.packedCodes.addAll(other.packedCodes);
         }
      }

      if (!other.rules.isEmpty()) {
         if (this.rules.isEmpty()) {
            this.rules = other.rules;
            this.bitField0 &= ~0x400;
         } else {
            if ((this.bitField0 & 0x400) != 1024) {
               this.rules = new ArrayList<>(this.rules);
               this.bitField0 |= 0x400;
            }

            this.rules.addAll(other.rules);
         }
      }

      // Options use message bit 0x80 and builder bit 0x800, and are merged through a ListBuilder
      // when both sides are set.
      if ((has & 0x80) == 128) {
         ListOptions otherOptions = other.options;
         ListOptions current;
         if ((this.bitField0 & 0x800) == 2048 && (current = this.options) != ListOptions.DEFAULT_INSTANCE) {
            ListBuilder builder = ListOptions.toBuilder(current);
            builder.mergeSecond(otherOptions);
            this.options = builder.buildSecond();
         } else {
            this.options = otherOptions;
         }

         this.bitField0 |= 0x800;
      }

      if (!other.packedIds.isEmpty()) {
         if (this.packedIds.isEmpty()) {
            this.packedIds = other.packedIds;
            this.bitField0 &= ~0x1000;
         } else {
            if ((this.bitField0 & 0x1000) != 4096) {
               this.packedIds = new ArrayList<>(this.packedIds);
               this.bitField0 |= 0x1000;
            }

            this.packedIds.addAll(other.packedIds);
         }
      }

      if ((has & 0x100) == 256) {
         ListMessage otherConfig = other.config;
         ListMessage current;
         if ((this.bitField0 & 0x2000) == 8192 && (current = this.config) != ListMessage.DEFAULT_INSTANCE) {
            // A fresh ListMessageBuilder, with items on the shared empty list, merges the current
            // config and then other's config, so other's set fields win.
            ListMessageBuilder builder = new ListMessageBuilder(0);
            builder.items = Collections.EMPTY_LIST;
            builder.mergeFrom(current);
            builder.mergeFrom(otherConfig);
            this.config = builder.build();
         } else {
            this.config = otherConfig;
         }

         this.bitField0 |= 0x2000;
      }

      if (!other.entries.isEmpty()) {
         if (this.entries.isEmpty()) {
            this.entries = other.entries;
            this.bitField0 &= ~0x4000;
         } else {
            if ((this.bitField0 & 0x4000) != 16384) {
               this.entries = new ArrayList<>(this.entries);
               this.bitField0 |= 0x4000;
            }

            this.entries.addAll(other.entries);
         }
      }

      // Extensions and unknown fields are combined last, with other's unknown fields appended
      // after this builder's.
      this.mergeExtensions(other);
      this.unknownFields = this.unknownFields.concat(other.unknownFields);
   }
}
