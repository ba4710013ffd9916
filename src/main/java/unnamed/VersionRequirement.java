/*
 * Version requirement message with six optional fields: major, minor, level, error code, patch and
 * version kind. It is read from and written to protocol-buffer wire format. Each field's presence
 * is a bit in bitField0, and only set fields are sized and written, in field-number order. Bytes
 * of unrecognized fields and unknown enum numbers are kept during parsing and appended when
 * writing. The serialized size is computed once and cached.
 */
package unnamed;

import java.io.IOException;

public final class VersionRequirement extends MessageLiteSource
{
    /**
     * Raw bytes of fields the parser did not recognize. writeTo re-emits them unchanged and
     * getSerializedSize counts them.
     */
    public final ByteSequence unknownFields;

    public static final ProtoParser PARSER = new ProtoParser(28);

    public static final VersionRequirement DEFAULT_INSTANCE;
    
    /**
     * Presence bits: 1 major, 2 minor, 4 level, 8 errorCode, 16 patch, 32 versionKind. A field
     * whose bit is clear is neither sized nor written, even if its value is non-default.
     */
    public int bitField0;

    public int major;

    public int minor;

    public RequirementLevel level;

    public int errorCode;

    public int patch;

    public VersionKind versionKind;

    /**
     * -1 means not yet checked; 1 means checked and initialized.
     */
    public byte memoizedIsInitialized;

    /**
     * -1 means not computed yet. Once set, the size is returned without recomputation.
     */
    public int memoizedSerializedSize;

    /**
     * Defaults are assigned first, so fields missing from the input keep them and their presence
     * bits stay clear.
     */
    public VersionRequirement(ProtoInput input) {
        super();
        major = 0;
        minor = 0;
        level = RequirementLevel.ERROR;
        errorCode = 0;
        patch = 0;
        versionKind = VersionKind.LANGUAGE_VERSION;
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;

        ByteOutputBuffer unknownFieldsBuffer = new ByteOutputBuffer();
        ProtoOutput unknownFieldsOutput = ProtoOutput.create(unknownFieldsBuffer, 1);
        boolean done = false;
        try {
            try {
                while (!done) {
                    try {
                        // Tags encode field number << 3 | wire type, so 8, 16, 24, 32, 40 and 48
                        // are fields 1 to 6 as varints. Tag 0 stops the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                continue;
                            // Any other tag leaves the switch and reaches skipField, which copies
                            // the field into the unknown-field output. A false result stops
                            // parsing.
                            default:
                                break;
                            case 8: 
                                bitField0 |= 1;
                                major = input.readInt();
                                continue;
                            case 16: 
                                bitField0 |= 2;
                                minor = input.readInt();
                                continue;
                            case 24: 
                                int levelValue = input.readInt();
                                RequirementLevel parsedLevel = null;
                                // Level numbers 0, 1 and 2 map to WARNING, ERROR and HIDDEN. A
                                // value of 7, for example, is written as tag 24 then 7 into
                                // unknown fields, leaving level at ERROR and bit 4 clear.
                                switch (levelValue) {
                                    case 0:
                                        parsedLevel = RequirementLevel.WARNING;
                                        break;
                                    case 1:
                                        parsedLevel = RequirementLevel.ERROR;
                                        break;
                                    case 2:
                                        parsedLevel = RequirementLevel.HIDDEN;
                                        break;
                                }
                                // Unknown enum values are kept as unknown fields.
                                if (parsedLevel == null) {
                                    unknownFieldsOutput.writeVarint(24);
                                    unknownFieldsOutput.writeVarint(levelValue);
                                } else {
                                    bitField0 |= 4;
                                    level = parsedLevel;
                                }
                                continue;


                            case 32: 
                                bitField0 |= 8;
                                errorCode = input.readInt();
                                continue;
                            case 40: 
                                bitField0 |= 16;
                                patch = input.readInt();
                                continue;
                            case 48: 
                                int kindValue = input.readInt();
                                VersionKind parsedKind = null;
                                // Kind numbers 0, 1 and 2 map to LANGUAGE_VERSION,
                                // COMPILER_VERSION and API_VERSION. Unknown numbers are preserved
                                // under tag 48, like the level field.
                                switch (kindValue) {
                                    case 0:
                                        parsedKind = VersionKind.LANGUAGE_VERSION;
                                        break;
                                    case 1:
                                        parsedKind = VersionKind.COMPILER_VERSION;
                                        break;
                                    case 2:
                                        parsedKind = VersionKind.API_VERSION;
                                        break;
                                }
                                if (parsedKind == null) {
                                    unknownFieldsOutput.writeVarint(48);
                                    unknownFieldsOutput.writeVarint(kindValue);
                                } else {
                                    bitField0 |= 32;
                                    versionKind = parsedKind;
                                }
                                continue;

                        }
                        if (!input.skipField(tag, unknownFieldsOutput))
                            done = true;
                    } catch (ProtoParseException exception) {
                        // The partly filled message is attached to the exception. I/O errors are
                        // first wrapped in a parse exception, so callers see one exception type.
                        exception.unfinishedMessage = this;
                        throw exception;
                    } catch (IOException e) {
                        ProtoParseException exception = new ProtoParseException(e.getMessage());
                        exception.unfinishedMessage = this;
                        throw exception;
                    }
                }
            } finally {
                try {
                    // The finally block assigns unknownFields on success and failure alike, so the
                    // final field is set before the constructor exits. A flush failure is ignored.
                    unknownFieldsOutput.flush();
                } catch (IOException e) {
                }
                unknownFields = unknownFieldsBuffer.toByteSequence();
            }
        } catch (Throwable thrown) {
            // Rethrows whatever escaped without wrapping, through the generic cast helper below.
            throw rethrowUnchecked(thrown);
        }

    }

    @Override
    public final boolean isInitialized() {
        byte initialized = memoizedIsInitialized;
        if (initialized == 1)
            return true;
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1)
            return size;
        // Sums the encoded size of each present field, with enums sized by their number, adds the
        // unknown bytes, and caches the total.
        size = 0;
        if ((bitField0 & 1) == 1) {
            size = 0 + ProtoOutput.intFieldSize(1, major);
        }
        if ((bitField0 & 2) == 2) {
            size += ProtoOutput.intFieldSize(2, minor);
        }
        if ((bitField0 & 4) == 4) {
            size += ProtoOutput.enumFieldSize(3, level.number);
        }
        if ((bitField0 & 8) == 8) {
            size += ProtoOutput.intFieldSize(4, errorCode);
        }
        if ((bitField0 & 16) == 16) {
            size += ProtoOutput.intFieldSize(5, patch);
        }
        if ((bitField0 & 32) == 32) {
            size += ProtoOutput.enumFieldSize(6, versionKind.number);
        }

        size += unknownFields.size();
        return memoizedSerializedSize = size;
    }

    @Override
    public final MessageBuilder4 newBuilder() {
        return VersionRequirementBuilder.create();
    }

    @Override
    public final MessageBuilder4 toBuilder() {
        // Creates a builder and merges this message's fields into it.
        VersionRequirementBuilder builder = VersionRequirementBuilder.create();
        builder.mergeFrom(this);
        return builder;
    }

    static {
        // The no-arg constructor leaves level and versionKind null, so the default instance gets
        // its enum and numeric defaults assigned explicitly here.
        DEFAULT_INSTANCE = new VersionRequirement();
        DEFAULT_INSTANCE.major = 0;
        DEFAULT_INSTANCE.minor = 0;
        DEFAULT_INSTANCE.level = RequirementLevel.ERROR;
        DEFAULT_INSTANCE.errorCode = 0;
        DEFAULT_INSTANCE.patch = 0;
        DEFAULT_INSTANCE.versionKind = VersionKind.LANGUAGE_VERSION;
    }

    @Override
    public final void writeTo(ProtoOutput output) {
        // Computes and caches the size before writing. Write order matches the sizing order: field
        // numbers 1 to 6, then the unknown bytes.
        getSerializedSize();
        if ((bitField0 & 1) == 1) {
            output.writeInt(1, major);
        }
        if ((bitField0 & 2) == 2) {
            output.writeInt(2, minor);
        }
        if ((bitField0 & 4) == 4) {
            output.writeEnum(3, level.number);
        }
        if ((bitField0 & 8) == 8) {
            output.writeInt(4, errorCode);
        }
        if ((bitField0 & 16) == 16) {
            output.writeInt(5, patch);
        }
        if ((bitField0 & 32) == 32) {
            output.writeEnum(6, versionKind.number);
        }
        output.writeBytes(unknownFields);
    }

    /**
     * Takes only the unknown fields from the builder. In this constructor the field values and
     * presence bits stay at Java defaults.
     */
    public VersionRequirement(VersionRequirementBuilder builder) {
        super();
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        unknownFields = builder.unknownFields;
        return;
    }

    /**
     * Starts with empty unknown fields; the enum fields stay null until assigned.
     */
    public VersionRequirement() {
        super();
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        unknownFields = ByteSequence.EMPTY;
        return;
    }

    // Lets the parse exceptions leave the constructor without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable is thrown as is while the compiler
        // treats the call as returning a RuntimeException.
        throw (T) thrown;
    }

}
