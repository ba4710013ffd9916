/*
 * Protocol-buffer message with an optional int field 1 and a repeated ConfigMessage2 field 2. The
 * stream constructor parses both fields and keeps any others as raw unknown-field bytes.
 * isInitialized and getSerializedSize cache their results, and writeTo emits field 1, each item,
 * then the unknown bytes.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemListMessage extends MessageLiteSource {
    public static final ProtoParser PARSER = new ProtoParser(5);
    public static final ItemListMessage DEFAULT_INSTANCE = new ItemListMessage();
    /**
     * -1 means not yet checked, 0 false, 1 true.
     */
    public byte memoizedIsInitialized;
    /**
     * -1 until getSerializedSize computes and caches it.
     */
    public int memoizedSerializedSize;
    public final ByteSequence unknownFields;
    public int value;
    public List items;
    /**
     * Bit 1 marks that value was set.
     */
    public int bitField0;

    static {
        DEFAULT_INSTANCE.value = 0;
        DEFAULT_INSTANCE.items = Collections.emptyList();
    }

    public ItemListMessage() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = ByteSequence.EMPTY;
    }

    public ItemListMessage(ListBuilder builder) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.unknownFields;
    }

    /**
     * Any failure is rethrown as tx1 with the partly parsed message stored in its a field.
     */
    public ItemListMessage(ea0 input, KeyedRegistry registry) throws tx1 {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.value = 0;
        this.items = Collections.emptyList();
        ByteOutputBuffer unknownFieldsOutput = new ByteOutputBuffer();
        ja0 unknownFieldsStream = ja0.j(unknownFieldsOutput, 1);
        boolean done = false;
        int mutableBits = 0;
        try {
            while(!done) {
                int tag = input.n();
                // A tag of 0 marks the end of input.
                if(tag != 0) {
                    // Tag 8 is field 1 with varint wire type (1 << 3 | 0).
                    if(tag == 8) {
                        this.bitField0 |= 1;
                        this.value = input.k();
                        continue;
                    }
                    // Tag 18 is field 2 with length-delimited wire type (2 << 3 | 2).
                    if(tag == 18) {
                        // The starting list is an immutable empty list, so a mutable one is made
                        // on the first item only; mutableBits bit 2 records that.
                        if((mutableBits & 2) != 2) {
                            this.items = new ArrayList();
                            mutableBits |= 2;
                        }
                        this.items.add(input.g(ConfigMessage2.PARSER, registry));
                        continue;
                    }
                    // Other fields are kept as unknown fields; false means the message ends here
                    if(input.q(tag, unknownFieldsStream)) {
                        continue;
                    }
                }
                done = true;
            }
        }
        catch(tx1 e) {
            e.a = this;
            throw e;
        }
        catch(IOException e) {
            tx1 wrapped = new tx1(e.getMessage());
            wrapped.a = this;
            throw wrapped;
        }
        finally {
            // Runs on success and failure alike, freezing the list once parsing stops.
            if((mutableBits & 2) == 2) {
                this.items = Collections.unmodifiableList(this.items);
            }
            try {
                unknownFieldsStream.k();
            }
            catch(IOException ignored) {
            }
            finally {
                // Assigned in the inner finally so the final field is set even if flushing fails.
                this.unknownFields = unknownFieldsOutput.toByteSequence();
            }
        }
    }

    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if(initialized == 1) {
            return true;
        }
        if(initialized == 0) {
            return false;
        }
        // Field 1 is required; then every item must itself be initialized.
        if((this.bitField0 & 1) != 1) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        for(int index = 0; index < this.items.size(); ++index) {
            if(!((ConfigMessage2)this.items.get(index)).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final int getSerializedSize() {
        int cachedSize = this.memoizedSerializedSize;
        if(cachedSize != -1) {
            return cachedSize;
        }
        // Field 1 counts only when its presence bit is set; each item adds its size as field 2,
        // and the unknown bytes are added last.
        int fieldsSize = (this.bitField0 & 1) == 1 ? ja0.b(1, this.value) + 0 : 0;
        for(int index = 0; index < this.items.size(); ++index) {
            fieldsSize += ja0.d(2, ((AbstractEmitter)this.items.get(index)));
        }
        int size = this.unknownFields.size();
        this.memoizedSerializedSize = size + fieldsSize;
        return size + fieldsSize;
    }

    @Override
    public final MessageBuilder4 newBuilderForType() {
        ListBuilder builder = new ListBuilder(0);
        builder.items = Collections.emptyList();
        return builder;
    }

    @Override
    public final MessageBuilder4 toBuilder() {
        ListBuilder builder = new ListBuilder(0);
        builder.items = Collections.emptyList();
        // Copies this message's fields into the new builder.
        builder.mergeFirst(this);
        return builder;
    }

    @Override
    public final void writeTo(ja0 output) {
        // Fills the size cache before writing.
        this.getSerializedSize();
        if((this.bitField0 & 1) == 1) {
            output.m(1, this.value);
        }
        for(int index = 0; index < this.items.size(); ++index) {
            output.o(2, ((AbstractEmitter)this.items.get(index)));
        }
        output.r(this.unknownFields);
    }
}
