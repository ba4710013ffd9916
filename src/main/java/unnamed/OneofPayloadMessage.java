/*
 * Message type whose payload field holds at most one of several payload objects at a time, with
 * valueCase recording which one, plus an optional config field whose presence is tracked in
 * bitField0. Static setters write fields directly on a message. dynamicMethod answers the message
 * runtime's requests for initialization state, schema, fresh instances, builders and the shared
 * default instance.
 */
package unnamed;

public final class OneofPayloadMessage extends DelegateHolder2 {
    private static final OneofPayloadMessage DEFAULT_INSTANCE;
    /**
     * 0 means no payload is set; the setters use 2, 3, 4, 7 and 8.
     */
    private int valueCase = 0;
    private Object value;
    private int bitField0;
    private ConfigOptions config;
    private ExtraData extra;

    static {
        OneofPayloadMessage defaultInstance = new OneofPayloadMessage();
        // The default instance is registered with the runtime before it is stored, and newBuilder
        // and dynamicMethod rely on DEFAULT_INSTANCE.
        DelegateHolder2.registerDefaultInstance(OneofPayloadMessage.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    public static void setBoolPayload(OneofPayloadMessage message, BoolPayload value) {
        // Each payload setter overwrites both value and valueCase, so setting one payload replaces
        // any other.
        message.value = value;
        message.valueCase = 2;
    }
    public static void setStringPayload(OneofPayloadMessage message, StringPayload value) {
        message.value = value;
        message.valueCase = 3;
    }
    public static void setProtoMessage(OneofPayloadMessage message, ProtoMessage value) {
        message.value = value;
        message.valueCase = 4;
    }

    public static MessageBuilder3 newBuilder() {
        return (MessageBuilder3) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setProtoMessageDefault(OneofPayloadMessage message, ProtoMessageDefault value) {
        // This setter and setConfig reject null through getClass; the other payload setters store
        // whatever they receive.
        value.getClass();
        message.value = value;
        message.valueCase = 7;
    }

    public static void setConfig(OneofPayloadMessage message, ConfigOptions value) {
        value.getClass();
        message.config = value;
        // Bit 1 of bitField0 marks config as set.
        message.bitField0 |= 1;
    }

    public static void setMapPayload(OneofPayloadMessage message, MapPayload value) {
        message.value = value;
        message.valueCase = 8;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Method codes are shifted by one. 1 reports initialized as byte 1, 3 builds the schema, 4
        // a new message, 5 a builder and 6 the default instance. Any other code throws
        // NullPointerException.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", "", "", BoolPayload.class, StringPayload.class, ProtoMessage.class, EnumPayload.class, "", ProtoMessageDefault.class, MapPayload.class};
                return new FieldInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new OneofPayloadMessage();
            }
            case 4: {
                return new MessageBuilder3(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default:
                throw null;
        }
    }
}
