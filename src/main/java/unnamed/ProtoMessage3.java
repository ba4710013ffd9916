/*
 * Protocol-buffer message with three optional nested messages (header as field 1, body as field 2,
 * trailer as field 3), a repeated entries field 4, extension fields and preserved unknown bytes.
 * The stream constructor parses fields into these members and records presence in bitField0 bits
 * 1, 2 and 4. isInitialized, getSerializedSize and writeTo read the same bits and cache their
 * results in the memoized fields, so the cached values reflect the fields as they stood at the
 * first call.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoMessage3 extends AbstractMessage {
    public static final ProtoParser PARSER = new ProtoParser(17);
    /**
     * Shared empty message whose nested fields point at their own default instances and whose
     * entries list is the immutable empty list.
     */
    public static final ProtoMessage3 DEFAULT_INSTANCE;
    public ProtoMessage2 header;
    public BodyMessage body;
    public TrailerMessage trailer;
    public List entries;
    public ByteSequence unknownFields;
    /**
     * Tri-state cache for isInitialized: -1 not yet computed, 0 false, 1 true.
     */
    public byte memoizedIsInitialized;
    /**
     * Cached result of getSerializedSize, -1 until first computed.
     */
    public int memoizedSerializedSize;
    public int bitField0;

    static {
        ProtoMessage3 protoMessage3 = new ProtoMessage3();
        DEFAULT_INSTANCE = protoMessage3;
        protoMessage3.header = ProtoMessage2.DEFAULT_INSTANCE;
        protoMessage3.body = BodyMessage.DEFAULT_INSTANCE;
        protoMessage3.trailer = TrailerMessage.DEFAULT_INSTANCE;
        protoMessage3.entries = Collections.EMPTY_LIST;
    }

    public ProtoMessage3() {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = ByteSequence.EMPTY;
    }

    /**
     * Built from a builder; only the unknown bytes are copied here, and both caches start unset.
     */
    public ProtoMessage3(ProtoMessage3Builder builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.unknownFields;
    }

    /**
     * Reads tag after tag until tag 0 or until n returns false. Each tag is the field number
     * shifted left three bits plus wire type 2 for length-delimited data, so 10, 18, 26 and 34 are
     * fields 1 to 4.
     */
    public ProtoMessage3(CodedInputStream input, KeyedRegistry extensionRegistry) throws InvalidProtocolBufferException {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.header = ProtoMessage2.DEFAULT_INSTANCE;
        this.body = BodyMessage.DEFAULT_INSTANCE;
        this.trailer = TrailerMessage.DEFAULT_INSTANCE;
        List entries = Collections.EMPTY_LIST;
        this.entries = entries;
        // Local bit 8 tracks whether entries has been replaced by a private ArrayList during this
        // parse; the repeated field needs no presence bit, so bitField0 is left alone.
        int mutable_bitField0 = 0;
        ByteOutputBuffer byteOutputBuffer = new ByteOutputBuffer();
        // Unknown fields go to this buffer through the stream built on it, and become
        // unknownFields once parsing stops.
        CodedOutputStream codedOutputStreamJ = CodedOutputStream.j(byteOutputBuffer, 1);
        boolean done = false;
        try {
            while (!done) {
                try {
                    int n = input.n();
                    if (n == 0) {
                        done = true;
                    } else if (n == 10) {
                        ListMessageBuilder headerBuilder;
                        // A second occurrence of a singular message field is merged into the
                        // earlier value through a builder instead of replacing it, as protobuf
                        // merging requires; the first occurrence is stored directly.
                        if ((this.bitField0 & 1) == 1) {
                            ProtoMessage2 protoMessage2 = this.header;
                            ListMessageBuilder builder = new ListMessageBuilder(3);
                            builder.items = ListDefaults.EMPTY;
                            builder.mergeHeaderMessage(protoMessage2);
                            headerBuilder = builder;
                        } else {
                            headerBuilder = null;
                        }
                        ProtoMessage2 protoMessage22 = (ProtoMessage2) input.g(ProtoMessage2.PARSER, extensionRegistry);
                        this.header = protoMessage22;
                        if (headerBuilder != null) {
                            headerBuilder.mergeHeaderMessage(protoMessage22);
                            this.header = headerBuilder.buildHeaderMessage();
                        }
                        this.bitField0 |= 1;
                    } else if (n == 18) {
                        BodyMessage container = this.body;
                        ListMessageBuilder bodyBuilder;
                        if ((this.bitField0 & 2) == 2) {
                            ListMessageBuilder builder2 = new ListMessageBuilder(1);
                            builder2.items = Collections.EMPTY_LIST;
                            builder2.mergeBodyMessage(container);
                            bodyBuilder = builder2;
                        } else {
                            bodyBuilder = null;
                        }
                        BodyMessage container2 = (BodyMessage) input.g(BodyMessage.PARSER, extensionRegistry);
                        this.body = container2;
                        if (bodyBuilder != null) {
                            bodyBuilder.mergeBodyMessage(container2);
                            this.body = bodyBuilder.buildBodyMessage();
                        }
                        this.bitField0 |= 2;
                    } else if (n == 26) {
                        TrailerMessage trailer = this.trailer;
                        TrailerMessageBuilder trailerBuilder;
                        if ((this.bitField0 & 4) == 4) {
                            trailerBuilder = TrailerMessageBuilder.create();
                            trailerBuilder.merge(trailer);
                        } else {
                            trailerBuilder = null;
                        }
                        TrailerMessage trailer2 = (TrailerMessage) input.g(TrailerMessage.PARSER, extensionRegistry);
                        this.trailer = trailer2;
                        if (trailerBuilder != null) {
                            trailerBuilder.merge(trailer2);
                            this.trailer = trailerBuilder.buildPartial();
                        }
                        this.bitField0 |= 4;
                    } else if (n == 34) {
                        if ((mutable_bitField0 & 8) != 8) {
                            this.entries = new ArrayList();
                            mutable_bitField0 |= 8;
                        }
                        this.entries.add(input.g(EntryMessage.PARSER, extensionRegistry));
                    } else if (!n(input, codedOutputStreamJ, extensionRegistry, n)) {
                        done = true;
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The message parsed so far travels in the exception's a field so callers can
                    // merge the partial result; other I/O errors are wrapped the same way.
                    e.a = this;
                    throw e;
                } catch (IOException e2) {
                    InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
                    invalidProtocolBufferException.a = this;
                    throw invalidProtocolBufferException;
                }
            }
        } finally {
            // Runs even after an error, so a partial message still gets a frozen entries list and
            // its captured unknown bytes; a flush failure is ignored.
            if ((mutable_bitField0 & 8) == 8) {
                this.entries = Collections.unmodifiableList(this.entries);
            }
            try {
                codedOutputStreamJ.k();
            } catch (IOException unused) {
            } finally {
                this.unknownFields = byteOutputBuffer.toByteSequence();
            }
            m();
        }
    }

    @Override
    public final AbstractEmitter getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // The header is not checked here, only a present body and trailer, every entry and the i()
        // check; the first failure caches 0.
        if ((this.bitField0 & 2) == 2 && !this.body.isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        if ((this.bitField0 & 4) == 4 && !this.trailer.isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        for (int i = 0; i < this.entries.size(); i++) {
            if (!((EntryMessage) this.entries.get(i)).isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        if (!i()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final int getSerializedSize() {
        int iD;
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Sums the encoded size of each present field and each entry, then adds j() and the
        // unknown bytes before caching; a zero size is cached too, since only -1 means unset.
        if ((this.bitField0 & 1) == 1) {
            iD = CodedOutputStream.d(1, this.header);
        } else {
            iD = 0;
        }
        if ((this.bitField0 & 2) == 2) {
            iD += CodedOutputStream.d(2, this.body);
        }
        if ((this.bitField0 & 4) == 4) {
            iD += CodedOutputStream.d(3, this.trailer);
        }
        for (int i = 0; i < this.entries.size(); i++) {
            iD += CodedOutputStream.d(4, (AbstractEmitter) this.entries.get(i));
        }
        int size2 = j() + iD;
        this.memoizedSerializedSize = this.unknownFields.size() + size2;
        return this.memoizedSerializedSize;
    }

    @Override
    public final MessageBuilder4 newBuilderForType() {
        return ProtoMessage3Builder.create();
    }

    @Override
    public final MessageBuilder4 toBuilder() {
        ProtoMessage3Builder builder = ProtoMessage3Builder.create();
        builder.merge(this);
        return builder;
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
        // Called for its caching side effect, so sizes are computed before any field is written.
        getSerializedSize();
        BarcodeCallback extensionWriter = new BarcodeCallback(this);
        if ((this.bitField0 & 1) == 1) {
            output.o(1, this.header);
        }
        if ((this.bitField0 & 2) == 2) {
            output.o(2, this.body);
        }
        if ((this.bitField0 & 4) == 4) {
            output.o(3, this.trailer);
        }
        for (int i = 0; i < this.entries.size(); i++) {
            output.o(4, (AbstractEmitter) this.entries.get(i));
        }
        // Extension fields are written after the known fields 1 to 4, bounded by field number 200,
        // and the preserved unknown bytes come last.
        extensionWriter.writeUntil(200, output);
        output.r(this.unknownFields);
    }
}
