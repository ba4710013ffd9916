/*
 * Builder for two generated message types chosen by kind: kind 0 builds ItemListMessage and any
 * other kind builds ListIndexMessage, each holding an int index and a list of items. Values arrive
 * through mergeFromMessage or mergeFromStream, which both feed mergeFirst or mergeSecond, and
 * build assembles the message and throws MissingFieldsException3 when isInitialized fails. The two
 * kinds swap the meaning of the low bits in bits, and the casts in the merge methods require
 * messages of the builder's own kind.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListBuilder extends MessageBuilder4 implements Pipeline {
    /**
     * For kind 0, bit 1 means index is set and bit 2 means items is a private mutable copy; for
     * other kinds the two bits swap roles.
     */
    public int bits;
    /**
     * May share another message's list until a merge needs to append, at which point it is copied
     * into an ArrayList and the ownership bit is set.
     */
    public List items;
    public int index;
    public final int kind;

    public ListBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 1 builder, so it produces ListIndexMessage; items starts as the shared empty list and
     * index as -1.
     */
    public static ListBuilder create() {
        ListBuilder builder = new ListBuilder(1);
        builder.items = Collections.EMPTY_LIST;
        builder.index = -1;
        return builder;
    }

    /**
     * Copies only the presence bit for index into the message's bitField0 and freezes items if the
     * builder owns a mutable copy; the ownership bit is then cleared so a later merge copies again
     * instead of mutating the list now held by the built message.
     */
    public ItemListMessage buildFirst() {
        ItemListMessage result = new ItemListMessage(this);
        int from_bitField0 = this.bits;
        int to_bitField0 = 0;
        if ((from_bitField0 & 1) == 1) {
            to_bitField0 = 1;
        }
        result.value = this.index;
        if ((from_bitField0 & 2) == 2) {
            this.items = Collections.unmodifiableList(this.items);
            this.bits &= -3;
        }
        result.items = this.items;
        result.bitField0 = to_bitField0;
        return result;
    }

    /**
     * Mirror of buildFirst with the bit roles swapped: bit 1 guards freezing items, and bit 2
     * becomes the message's index-present bit 1.
     */
    public ListIndexMessage buildSecond() {
        ListIndexMessage result = new ListIndexMessage(this);
        int from_bitField0 = this.bits;
        int to_bitField0 = 0;
        if ((from_bitField0 & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            this.bits &= -2;
        }
        result.items = this.items;
        if ((from_bitField0 & 2) == 2) {
            to_bitField0 = 1;
        }
        result.value = this.index;
        result.bitField0 = to_bitField0;
        return result;
    }

    @Override
    public final AbstractEmitter build() {
        switch (this.kind) {
            case 0:
                ItemListMessage result = buildFirst();
                if (result.isInitialized()) {
                    return result;
                }
                throw new MissingFieldsException3();
            default:
                ListIndexMessage result2 = buildSecond();
                if (result2.isInitialized()) {
                    return result2;
                }
                throw new MissingFieldsException3();
        }
    }

    @Override
    public final Object clone() {
        switch (this.kind) {
            case 0:
                ListBuilder builder = new ListBuilder(0);
                builder.items = Collections.EMPTY_LIST;
                builder.mergeFirst(buildFirst());
                return builder;
            default:
                ListBuilder builder2 = create();
                builder2.mergeSecond(buildSecond());
                return builder2;
        }
    }

    @Override
    public final MessageBuilder4 mergeFromStream(CodedInputStream input, KeyedRegistry extensionRegistry) throws InvalidProtocolBufferException {
        switch (this.kind) {
            case 0:
                ItemListMessage parsedFirst = null;
                try {
                    try {
                        parsedFirst = (ItemListMessage) ItemListMessage.PARSER.parse(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedFirst = (ItemListMessage) e.a;
                        throw e;
                    }
                    return this;
                } finally {
                    if (parsedFirst != null) {
                        mergeFirst(parsedFirst);
                    }
                }
            default:
                ListIndexMessage parsedSecond = null;
                try {
                    try {
                        parsedSecond = new ListIndexMessage(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e2) {
                        parsedSecond = (ListIndexMessage) e2.a;
                        throw e2;
                    }
                    return this;
                } finally {
                    if (parsedSecond != null) {
                        mergeSecond(parsedSecond);
                    }
                }
        }
    }

    @Override
    public final MessageBuilder4 mergeFromMessage(MessageLiteSource other) {
        switch (this.kind) {
            case 0:
                mergeFirst((ItemListMessage) other);
                return this;
            default:
                mergeSecond((ListIndexMessage) other);
                return this;
        }
    }

    /**
     * Ignores the default instance, and takes index only when the other message marks it set. An
     * empty own list adopts other's list without copying; otherwise items are appended
     * copy-on-write, e.g. own unowned [a] plus other [b, c] copies to a new ArrayList [a], sets
     * bit 2 and appends to give [a, b, c].
     */
    public void mergeFirst(ItemListMessage other) {
        if (other == ItemListMessage.DEFAULT_INSTANCE) {
            return;
        }
        if ((other.bitField0 & 1) == 1) {
            int value = other.value;
            this.bits |= 1;
            this.index = value;
        }
        if (!other.items.isEmpty()) {
            if (this.items.isEmpty()) {
                this.items = other.items;
                this.bits &= -3;
            } else {
                if ((this.bits & 2) != 2) {
                    this.items = new ArrayList(this.items);
                    this.bits |= 2;
                }
                this.items.addAll(other.items);
            }
        }
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
    }

    public void mergeSecond(ListIndexMessage other) {
        if (other == ListIndexMessage.DEFAULT_INSTANCE) {
            return;
        }
        if (!other.items.isEmpty()) {
            if (this.items.isEmpty()) {
                this.items = other.items;
                this.bits &= -2;
            } else {
                if ((this.bits & 1) != 1) {
                    this.items = new ArrayList(this.items);
                    this.bits |= 1;
                }
                this.items.addAll(other.items);
            }
        }
        if ((other.bitField0 & 1) == 1) {
            int value = other.value;
            this.bits |= 2;
            this.index = value;
        }
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
    }
}
