/*
 * Builder for two message types chosen by kind: 0 builds ConfigMessage2 and every other value
 * builds PieceMessage. Both share one set of state: bitField records which of two fields are set,
 * valueInt holds the integer field and value holds the message field. build copies that state into
 * a new message and throws MissingFieldsException3 if it is not initialized. The merge methods
 * fold an incoming message's present fields into the builder, and parsing merges whatever was read
 * even when parsing throws.
 */
package unnamed;

public final class ProtoBuilder extends ProtoBase implements Pipeline {
    /**
     * Bit 1 marks valueInt as set and bit 2 marks value as set; the build methods copy them into
     * presenceBits.
     */
    public int bitField;
    public int valueInt;
    public Object value;
    public final int kind;

    public ProtoBuilder(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final AbstractEmitter build() {
        // Only 0 selects ConfigMessage2; any other kind is handled as PieceMessage here and in
        // every other switch.
        switch (kind) {
            case 0:
                ConfigMessage2 build = buildFirst();
                if (build.isInitialized()) {
                    return build;
                }
                throw new MissingFieldsException3();
            default:
                PieceMessage build2 = buildSecond();
                if (build2.isInitialized()) {
                    return build2;
                }
                throw new MissingFieldsException3();
        }
    }

    @Override
    public final Object clone() {
        switch (kind) {
            case 0:
                // The copy starts from the default field value and merges a snapshot built from
                // this builder, so it gets its own bitField and valueInt.
                ProtoBuilder r0 = new ProtoBuilder(0);
                r0.value = NestedMessage.DEFAULT_INSTANCE;
                r0.mergeFirst(buildFirst());
                return r0;
            default:
                ProtoBuilder r02 = new ProtoBuilder(1);
                r02.value = PieceDefaults.EMPTY;
                r02.mergeSecond(buildSecond());
                return r02;
        }
    }

    @Override
    public final ProtoBase parsePartialFrom(ProtoInput input, KeyedRegistry extensionRegistry) throws ProtoParseException {
        ConfigMessage2 parsePartialFrom;
        PieceMessage parsePartialFrom2;
        switch (kind) {
            case 0:
                ConfigMessage2 result = null;
                try {
                    try {
                        ConfigMessage2.PARSER.getClass();
                        parsePartialFrom = new ConfigMessage2(input, extensionRegistry);
                        result = parsePartialFrom;
                    } catch (ProtoParseException e) {
                        // On failure the partly read message is taken from the exception, so the
                        // finally block still merges it before the exception propagates.
                        result = (ConfigMessage2) e.unfinished;
                        throw e;
                    }
                    return this;
                } finally {
                    // Merging happens on success and failure alike, and is skipped only when no
                    // message was produced at all.
                    if (result != null) {
                        mergeFirst(result);
                    }
                }
            default:
                PieceMessage result2 = null;
                try {
                    try {
                        PieceMessage.PARSER.getClass();
                        parsePartialFrom2 = new PieceMessage(input);
                        result2 = parsePartialFrom2;
                    } catch (ProtoParseException e2) {
                        result2 = (PieceMessage) e2.unfinished;
                        throw e2;
                    }
                    return this;
                } finally {
                    if (result2 != null) {
                        mergeSecond(result2);
                    }
                }
        }
    }

    @Override
    public final ProtoBase mergeFrom(MessageLiteSource messageLiteSource) {
        switch (kind) {
            case 0:
                mergeFirst((ConfigMessage2) messageLiteSource);
                return this;
            default:
                mergeSecond((PieceMessage) messageLiteSource);
                return this;
        }
    }

    public ConfigMessage2 buildFirst() {
        ConfigMessage2 configMessage2 = new ConfigMessage2(this);
        int i = 1;
        // Maps builder bits to presence bits one for one: bitField 3 gives presenceBits 3 and
        // bitField 2 gives 2. valueInt is copied even when bit 1 is clear.
        if ((this.bitField & 1) != 1) {
            i = 0;
        }
        configMessage2.intValue = this.valueInt;
        int i2 = this.bitField;
        if ((i2 & 2) == 2) {
            i |= 2;
        }
        configMessage2.value = (NestedMessage) this.value;
        configMessage2.presenceBits = i;
        return configMessage2;
    }

    public PieceMessage buildSecond() {
        PieceMessage pack = new PieceMessage(this);
        int i = 1;
        if ((this.bitField & 1) != 1) {
            i = 0;
        }
        pack.intValue = this.valueInt;
        int i2 = this.bitField;
        if ((i2 & 2) == 2) {
            i |= 2;
        }
        pack.value = (Piece) this.value;
        pack.presenceBits = i;
        return pack;
    }

    public void mergeFirst(ConfigMessage2 configMessage2) {
        // Merging the default instance changes nothing, not even unknown fields.
        if (configMessage2 == ConfigMessage2.DEFAULT_INSTANCE) {
            return;
        }
        int i = configMessage2.presenceBits;
        if ((i & 1) == 1) {
            int i2 = configMessage2.intValue;
            this.bitField = 1 | this.bitField;
            this.valueInt = i2;
        }
        if ((i & 2) == 2) {
            NestedMessage incoming = configMessage2.value;
            Object obj = this.value;
            // An unset or default value is replaced outright; otherwise both messages go through a
            // NestedMessageBuilder, with the incoming fields applied last.
            if ((this.bitField & 2) != 2 || obj == NestedMessage.DEFAULT_INSTANCE) {
                this.value = incoming;
            } else {
                NestedMessageBuilder builder = NestedMessageBuilder.newBuilder();
                builder.mergeFrom((NestedMessage) obj);
                builder.mergeFrom(incoming);
                this.value = builder.buildPartial();
            }
            this.bitField |= 2;
        }
        // Unknown fields accumulate by concatenation, so each merge appends the incoming ones.
        this.unknownFields = this.unknownFields.concat(configMessage2.unknownFields);
    }

    public void mergeSecond(PieceMessage pack) {
        if (pack == PieceMessage.DEFAULT_INSTANCE) {
            return;
        }
        int i = pack.presenceBits;
        if ((i & 1) == 1) {
            int i2 = pack.intValue;
            this.bitField = 1 | this.bitField;
            this.valueInt = i2;
        }
        if ((i & 2) == 2) {
            Piece psnTiles = pack.value;
            // A null Piece throws NullPointerException here, before bit 2 or value changes; bit 1
            // may already have been applied above.
            psnTiles.getClass();
            // Unlike mergeFirst, an incoming Piece replaces the stored value instead of being
            // merged into it.
            this.bitField |= 2;
            this.value = psnTiles;
        }
        this.unknownFields = this.unknownFields.concat(pack.unknownFields);
    }
}
