/*
 * Parses, validates, sizes and writes one protocol-buffer-style message. It has six optional
 * single fields, four repeated lists, extensions and preserved unknown bytes. The stream
 * constructor reads tags until it is told to stop, records which single fields were seen in
 * bitField and freezes any list it filled. isInitialized, getSerializedSize and writeTo all
 * consult the same bitField bits to decide what exists. Both results are memoized, so the instance
 * is treated as fixed once either is first asked for, and DEFAULT_INSTANCE carries the same
 * starting values the parser uses.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DeclarationMessage extends AbstractMessage {
    public static final DeclarationMessage DEFAULT_INSTANCE;
    public static final ProtoParser PARSER = new ProtoParser(24);
    /**
     * Presence mask for the single fields: 1 version, 2 flags, 4 header, 8 weight, 16 footer, 32
     * count. Repeated lists have no bit and are judged by their size.
     */
    public int bitField;
    public int version;
    public int flags;
    public List items;
    public TypeIndex header;
    public int weight;
    public TypeIndex footer;
    public int count;
    public List tags;
    public List ids;
    public List links;
    public final ByteSequence unknownFields;
    /**
     * -1 means not yet checked, 0 failed, 1 passed; the first call to isInitialized fills it.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; getSerializedSize stores its total here and returns it unchanged
     * on every later call.
     */
    public int memoizedSerializedSize = -1;

    public DeclarationMessage(CodedInputStream input, KeyedRegistry extensionRegistry) {
        // Starts from the same defaults as DEFAULT_INSTANCE, so a field absent from the input
        // reads identically; for example, version stays 6.
        version = 6;
        flags = 0;
        items = Collections.EMPTY_LIST;
        header = TypeIndex.DEFAULT_INSTANCE;
        weight = 0;
        footer = TypeIndex.DEFAULT_INSTANCE;
        count = 0;
        tags = Collections.EMPTY_LIST;
        ids = Collections.EMPTY_LIST;
        links = Collections.EMPTY_LIST;

        ByteOutputBuffer unknownFieldsBuilder = new ByteOutputBuffer();
        CodedOutputStream codedOutput = CodedOutputStream.j(unknownFieldsBuilder, 1);
        // Separate from bitField: bits 4, 128, 256 and 512 record that items, tags, ids or links
        // got a fresh ArrayList here. They decide whether a later element must create the list and
        // whether the finally block wraps it.
        int mutableFlags = 0;
        boolean done = false;

        try {
            while (!done) {
                int tag = input.n();
                // Each case value is the field number shifted left three bits plus the wire type.
                // For example, 26 is field 3 length-delimited and 8 is field 1 varint, matching
                // the numbers writeTo uses.
                switch (tag) {
                    case 0:
                        done = true;
                        break;

                    case 8:
                        bitField |= 1;
                        version = input.k();
                        break;

                    case 16:
                        bitField |= 2;
                        flags = input.k();
                        break;

                    case 26:
                        // The first element replaces the shared empty list with a new ArrayList;
                        // later elements reuse that list.
                        if ((mutableFlags & 4) != 4) {
                            items = new ArrayList();
                            mutableFlags |= 4;
                        }
                        items.add(input.g(TypeParameterProto.PARSER, extensionRegistry));
                        break;

                    case 34:
                        TypeIndexBuilder headerBuilder = null;
                        // A second occurrence of field 4 is merged onto the header already read
                        // instead of replacing it. The first occurrence is taken as parsed.
                        if ((bitField & 4) == 4) {
                            headerBuilder = TypeIndex.newBuilder(header);
                        }
                        header = (TypeIndex) input.g(TypeIndex.PARSER, extensionRegistry);
                        if (headerBuilder != null) {
                            headerBuilder.mergeFrom(header);
                            header = headerBuilder.buildPartial();
                        }
                        bitField |= 4;
                        break;

                    case 40:
                        bitField |= 8;
                        weight = input.k();
                        break;

                    case 50:
                        TypeIndexBuilder footerBuilder = null;
                        // Same merge rule as header, applied to field 6 under bit 16.
                        if ((bitField & 16) == 16) {
                            footerBuilder = TypeIndex.newBuilder(footer);
                        }
                        footer = (TypeIndex) input.g(TypeIndex.PARSER, extensionRegistry);
                        if (footerBuilder != null) {
                            footerBuilder.mergeFrom(footer);
                            footer = footerBuilder.buildPartial();
                        }
                        bitField |= 16;
                        break;

                    case 56:
                        bitField |= 32;
                        count = input.k();
                        break;

                    case 66:
                        if ((mutableFlags & 128) != 128) {
                            tags = new ArrayList();
                            mutableFlags |= 128;
                        }
                        tags.add(input.g(ItemListMessage.PARSER, extensionRegistry));
                        break;

                    // Field 31 sent as one varint per tag. Case 250 below is the packed form of
                    // the same field, and both append to the one ids list.
                    case 248:
                        if ((mutableFlags & 256) != 256) {
                            ids = new ArrayList();
                            mutableFlags |= 256;
                        }
                        ids.add(Integer.valueOf(input.k()));
                        break;

                    case 250: {
                        int length = input.d(input.k());
                        // The list is created only when input.b() is positive, so an empty packed
                        // run leaves ids as the shared empty list with its bit unset.
                        if ((mutableFlags & 256) != 256 && input.b() > 0) {
                            ids = new ArrayList();
                            mutableFlags |= 256;
                        }
                        while (input.b() > 0) {
                            ids.add(Integer.valueOf(input.k()));
                        }
                        input.c(length);
                        break;
                    }

                    case 258:
                        if ((mutableFlags & 512) != 512) {
                            links = new ArrayList();
                            mutableFlags |= 512;
                        }
                        links.add(input.g(LinkMessage.PARSER, extensionRegistry));
                        break;

                    // Unrecognized tags go to parseUnknownField together with codedOutput; a false
                    // return stops the loop just as tag 0 does.
                    default:
                        if (!parseUnknownField(input, codedOutput, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Stores this partly filled instance on the exception, then rethrows it unchecked so
            // the constructor needs no throws clause.
            e.a = this;
            throw sneakyThrow(e);
        } catch (IOException e) {
            // Other I/O failures are rewrapped as InvalidProtocolBufferException with the same
            // message and the same attached instance.
            InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
            wrapped.a = this;
            throw sneakyThrow(wrapped);
        } finally {
            // Runs on success and failure alike, so even a partly parsed message ends with
            // read-only lists. Lists that were never created stay the shared empty list.
            if ((mutableFlags & 4) == 4) {
                items = Collections.unmodifiableList(items);
            }
            if ((mutableFlags & 128) == 128) {
                tags = Collections.unmodifiableList(tags);
            }
            if ((mutableFlags & 256) == 256) {
                ids = Collections.unmodifiableList(ids);
            }
            if ((mutableFlags & 512) == 512) {
                links = Collections.unmodifiableList(links);
            }

            // codedOutput.k() runs before the buffer is turned into bytes. Its IOException is
            // ignored so the inner finally always assigns the final unknownFields field.
            try {
                codedOutput.k();
            } catch (IOException ignored) {
            } finally {
                unknownFields = unknownFieldsBuilder.toByteSequence();
            }
            makeExtensionsImmutable();
        }
    }

    public DeclarationMessage() {
        this.unknownFields = ByteSequence.EMPTY;
    }

    /**
     * Takes unknownFields from the builder; every other field keeps its Java default (0 or null)
     * unless the caller assigns it.
     */
    public DeclarationMessage(DeclarationMessageBuilder builder) {
        super(builder);
        this.unknownFields = builder.unknownFields;
    }

    @Override
    public final AbstractEmitter getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final MessageBuilder4 newBuilderForType() {
        return DeclarationMessageBuilder.create();
    }

    @Override
    public final MessageBuilder4 toBuilder() {
        DeclarationMessageBuilder builder = DeclarationMessageBuilder.create();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final boolean isInitialized() {
        byte initialized = memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        if (initialized == 0) {
            return false;
        }

        // Only flags (bit 2) is required. header and footer are checked only when present, every
        // element of items, tags and links must itself pass, and ids are plain integers needing no
        // check.
        if ((bitField & 2) != 2) {
            memoizedIsInitialized = 0;
            return false;
        }

        for (int i = 0; i < items.size(); i++) {
            if (!((TypeParameterProto) items.get(i)).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        if ((bitField & 4) == 4 && !header.isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if ((bitField & 16) == 16 && !footer.isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        for (int i = 0; i < tags.size(); i++) {
            if (!((ItemListMessage) tags.get(i)).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        for (int i = 0; i < links.size(); i++) {
            if (!((LinkMessage) links.get(i)).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        if (!checkExtensions()) {
            memoizedIsInitialized = 0;
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Each present single field and each list element adds its tagged size, so empty lists add
        // nothing.
        size = (bitField & 1) == 1 ? CodedOutputStream.b(1, version) : 0;
        if ((bitField & 2) == 2) {
            size += CodedOutputStream.b(2, flags);
        }
        for (int i = 0; i < items.size(); i++) {
            size += CodedOutputStream.d(3, (AbstractEmitter) items.get(i));
        }
        if ((bitField & 4) == 4) {
            size += CodedOutputStream.d(4, header);
        }
        if ((bitField & 8) == 8) {
            size += CodedOutputStream.b(5, weight);
        }
        if ((bitField & 16) == 16) {
            size += CodedOutputStream.d(6, footer);
        }
        if ((bitField & 32) == 32) {
            size += CodedOutputStream.b(7, count);
        }
        for (int i = 0; i < tags.size(); i++) {
            size += CodedOutputStream.d(8, (AbstractEmitter) tags.get(i));
        }

        int idsSerializedSize = 0;
        for (int i = 0; i < ids.size(); i++) {
            idsSerializedSize += CodedOutputStream.c((Integer) ids.get(i));
        }
        // ids are written unpacked under field 31, whose tag value 248 needs two bytes as a
        // varint. Each element therefore adds its value size plus 2; three ids add 6 tag bytes.
        size += idsSerializedSize + (ids.size() * 2);

        for (int i = 0; i < links.size(); i++) {
            size += CodedOutputStream.d(32, (AbstractEmitter) links.get(i));
        }
        // Extensions and the raw unknown bytes kept from parsing are counted last, mirroring the
        // end of writeTo.
        size += extensionsSerializedSize();
        size += unknownFields.size();

        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
        // The result is unused here; the call fills memoizedSerializedSize before any bytes are
        // written.
        getSerializedSize();
        BarcodeCallback extensions = new BarcodeCallback(this);
        // Fields go out in ascending field number (1 to 8, then 31 and 32), using the same
        // presence bits as getSerializedSize so the two stay in agreement.
        if ((bitField & 1) == 1) {
            output.m(1, version);
        }
        if ((bitField & 2) == 2) {
            output.m(2, flags);
        }
        for (int i = 0; i < items.size(); i++) {
            output.o(3, (AbstractEmitter) items.get(i));
        }
        if ((bitField & 4) == 4) {
            output.o(4, header);
        }
        if ((bitField & 8) == 8) {
            output.m(5, weight);
        }
        if ((bitField & 16) == 16) {
            output.o(6, footer);
        }
        if ((bitField & 32) == 32) {
            output.m(7, count);
        }
        for (int i = 0; i < tags.size(); i++) {
            output.o(8, (AbstractEmitter) tags.get(i));
        }
        for (int i = 0; i < ids.size(); i++) {
            output.m(31, (Integer) ids.get(i));
        }
        for (int i = 0; i < links.size(); i++) {
            output.o(32, (AbstractEmitter) links.get(i));
        }
        // Extensions are written through the callback with bound 200 after the regular fields;
        // unknown bytes from parsing are appended last.
        extensions.writeUntil(200, output);
        output.r(unknownFields);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Built with the no-argument constructor, so unknownFields is empty, then given the
        // parser's starting values. bitField stays 0, so no single field counts as present.
        DEFAULT_INSTANCE = new DeclarationMessage();
        DEFAULT_INSTANCE.version = 6;
        DEFAULT_INSTANCE.flags = 0;
        DEFAULT_INSTANCE.items = Collections.EMPTY_LIST;
        DEFAULT_INSTANCE.header = TypeIndex.DEFAULT_INSTANCE;
        DEFAULT_INSTANCE.weight = 0;
        DEFAULT_INSTANCE.footer = TypeIndex.DEFAULT_INSTANCE;
        DEFAULT_INSTANCE.count = 0;
        DEFAULT_INSTANCE.tags = Collections.EMPTY_LIST;
        DEFAULT_INSTANCE.ids = Collections.EMPTY_LIST;
        DEFAULT_INSTANCE.links = Collections.EMPTY_LIST;
    }
}
