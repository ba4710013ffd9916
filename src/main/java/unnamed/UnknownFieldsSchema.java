/*
 * Schema over DelegateWrapper2 messages whose unknown fields are kept in a jq4 set. Equality and
 * hashing compare only those unknown fields, and new instances come from the default instance.
 * Merging goes through Merger, and the serialized size is computed per stored entry and cached on
 * the field set.
 */
package unnamed;

public final class UnknownFieldsSchema implements nu3 {

    public final UnknownFieldsHelper unknownFieldsHelper;
    public final MessageChecker      messageChecker;
    public final y0                  defaultInstance;

    public UnknownFieldsSchema(final UnknownFieldsHelper unknownFieldHelper,
                               final MessageChecker messageChecker,
                               final y0             defaultInstance) {

        this.unknownFieldsHelper = unknownFieldHelper;
        // getClass() here only forces a NullPointerException when messageChecker is null; the same
        // idiom below checks the helper fields.
        messageChecker.getClass();
        this.messageChecker = messageChecker;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public final Object newInstance() {

        final y0 mDefaultInstance = this.defaultInstance;

        // A DelegateWrapper2 default is copied directly; any other default goes through its
        // builder.
        if (mDefaultInstance instanceof DelegateWrapper2) {

            return ((DelegateWrapper2) mDefaultInstance).copyInstance();
        }
        return mDefaultInstance.newBuilder().build();
    }

    @Override
    public final boolean unknownFieldsEqual(
            final DelegateWrapper2 proto1,
            final DelegateWrapper2 proto2) {

        unknownFieldsHelper.getClass();

        // Two messages count as equal here exactly when their unknown-field sets are equal,
        // whatever else they hold.
        final jq4 unknownFields1 = proto1.unknownFields;
        final jq4 unknownFields2 = proto2.unknownFields;

        return unknownFields1.equals(unknownFields2);
    }

    @Override
    public final int hashUnknownFields(final DelegateWrapper2 message) {

        unknownFieldsHelper.getClass();

        final jq4 unknownFields = message.unknownFields;

        return unknownFields.hashCode();
    }

    @Override
    public final int getSerializedSize(DelegateWrapper2 message) {

        unknownFieldsHelper.getClass();

        final jq4 unknownFields = message.unknownFields;
        // -1 marks a size not yet computed. Any other value is returned as is, so it reflects the
        // entries present when it was stored.
        int cachedSize = unknownFields.cachedSize;

        if (cachedSize != -1) {

            return cachedSize;
        }

        // i walks the stored entries and i2 accumulates bytes; an empty set totals 0, which is
        // cached too.
        int i = 0;
        int i2 = 0;

        while (true) {
            int i3 = unknownFields.count;
            if (i >= i3) {
                unknownFields.cachedSize = i2;
                return i2;
            }
            int i4 = unknownFields.tags[i];
            // Tags hold the field number above three wire-type bits; for example, tag 82 gives
            // field 10.
            int tagFieldNumber = i4 >>> 3;

            // Each entry is sized as a message-set item: start and end tags for field 1, a field-2
            // tag plus the field number as a varint, and the value as length-delimited field 3.
            i2 += CodedSizes.varintSize(tagFieldNumber) +
                    CodedSizes.tagSize(2) + (CodedSizes.tagSize(1) * 2) +
                    CodedSizes.bytesFieldSize(3, (d00) unknownFields.values[i]);
            i++;
        }
    }

    @Override
    public final void parseInto(
            final Object message,
            final CodedInputReader input,
            final y61 extensionRegistry) {

        unknownFieldsHelper.getClass();

        UnknownFieldsHelper.ensureMutable(message);

        messageChecker.getClass();

        message.getClass();
        throw new ClassCastException();
    }

    @Override
    public final void mergeFields(
            final Object message1,
            final Object message2) {

        // Merging is delegated to Merger together with the unknown-fields helper.
        Merger.merge(unknownFieldsHelper, message1, message2);
    }

    @Override
    public final void writeTo(
            final Object message,
            final ComponentAdapter writer) {

        messageChecker.getClass();
        StringFormatter.check(message);
        throw null;
    }

    @Override
    public final void makeImmutable(Object message) {

        unknownFieldsHelper.getClass();
        DelegateWrapper2 dw = (DelegateWrapper2) message;
        dw.unknownFields.mutable = false;

        messageChecker.getClass();
        StringFormatter.check(message);
        throw null;
    }

    @Override
    public final boolean isInitialized(Object message) {

        messageChecker.getClass();
        StringFormatter.check(message);
        throw null;
    }

    @Override
    public final void mergeFromBytes(final Object message,
                                     final byte[] data,
                                     final int startPos,
                                     final int limit,
                                     final ek extensionRegistry) {

        DelegateWrapper2 dw = (DelegateWrapper2) message;
        jq4 unknownFields = dw.unknownFields;

        // Rather than modifying the shared EMPTY set, a new mutable set is created and stored on
        // this message.
        if (unknownFields == jq4.EMPTY) {

            unknownFields = jq4.newMutableInstance();
            dw.unknownFields = unknownFields;
        }

        message.getClass();
        throw new ClassCastException();
    }
}
