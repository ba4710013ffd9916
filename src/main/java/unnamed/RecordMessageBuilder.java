/*
 * Builder for RecordMessage that merges parsed or existing messages into one optional int field
 * plus extensions and unknown bytes, then builds and checks a message.
 */
package unnamed;

public final class RecordMessageBuilder extends AbstractMessageBase {
    public int value;
    /**
     * Bit 1 marks value as set; build and clone carry only that bit into the result.
     */
    public int bitField;

    @Override
    public final MessageBuilder4 mergeFrom(CodedInputStream input, KeyedRegistry extensionRegistry)
            throws InvalidProtocolBufferException {
        RecordMessage parsedMessage = null;
        try {
            parsedMessage = new RecordMessage(input, extensionRegistry);
        } catch (Exception e) {
            // A parse failure still carries the partially read message.
            if (e instanceof InvalidProtocolBufferException) {
                parsedMessage = (RecordMessage) ((InvalidProtocolBufferException) e).a;
            }
            throw e;
        } finally {
            // Whatever was read, even after a failure, is merged before the exception propagates.
            if (parsedMessage != null) {
                mergeFrom(parsedMessage);
            }
        }
        return this;
    }

    @Override
    public final MessageBuilder4 mergeFrom(MessageLiteSource other) {
        mergeFrom((RecordMessage) other);
        return this;
    }

    public final void mergeFrom(RecordMessage other) {
        // The default instance carries nothing to merge, so it is skipped.
        if (other == RecordMessage.DEFAULT_INSTANCE) return;
        if ((other.bitField & 1) == 1) {
            int value = other.value;
            this.bitField |= 1;
            this.value = value;
        }
        mergeExtensionsFrom(other);
        // Unknown bytes accumulate in merge order rather than being replaced.
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
    }

    @Override
    public final AbstractEmitter build() {
        RecordMessage result = new RecordMessage(this);
        int bitField = 0;
        if ((this.bitField & 1) == 1) bitField |= 1;
        // value is copied even when unset, but the presence bit only when set, so an unset value
        // keeps bit 1 clear in the result.
        result.value = this.value;
        result.bitField = bitField;
        if (!result.isInitialized()) {
            throw new MissingFieldsException3();
        }
        return result;
    }

    @Override
    public final Object clone() {
        RecordMessageBuilder builder = new RecordMessageBuilder();
        // Copies the state through a message that is never checked, unlike build, so cloning never
        // throws for missing fields.
        RecordMessage result = new RecordMessage(this);
        int bitField = 0;
        if ((this.bitField & 1) == 1) bitField |= 1;
        result.value = this.value;
        result.bitField = bitField;
        builder.mergeFrom(result);
        return builder;
    }
}
