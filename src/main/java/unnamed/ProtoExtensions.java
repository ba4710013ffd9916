/*
 * Declares protobuf extension fields on several message types and adds them to a KeyedRegistry.
 * The static block builds all twelve at class load. Two are singular fields numbered 151: an INT32
 * on PackageProto and an AnnotationValueProto message on PropertyProto. Ten are repeated
 * ItemListMessage fields: eight at 150, and one each at 152 and 153. registerAll adds every field
 * to the registry passed in, in the same order as they are built.
 */
package unnamed;

public abstract class ProtoExtensions
{
    public static final ExtensionField intNumberExtension;
    public static final ExtensionField messageExtension;
    public static final ExtensionField messageExtension150;
    public static final ExtensionField messageExtensionD;
    public static final ExtensionField messageExtensionJ;
    public static final ExtensionField messageExtensionL;
    public static final ExtensionField jvmExtension;
    public static final ExtensionField jvmExtension152;
    public static final ExtensionField jvmExtension153;
    public static final ExtensionField jvmIntExtension;
    public static final ExtensionField messageExtensionI;
    public static final ExtensionField messageExtensionK;
    
    static {
        // Passes 0 and null where the message-typed field 151 on PropertyProto passes
        // AnnotationValueProto.DEFAULT_INSTANCE twice.
        intNumberExtension = MessageLiteSource.newSingularExtension(PackageProto.DEFAULT_INSTANCE, 0, null, 151, WireFieldType.INT32, Integer.class);
        // Each repeated extension names its containing type's default instance, the
        // ItemListMessage element prototype, the field number and the MESSAGE wire type. Reusing
        // 150 across different containing messages is allowed, because protobuf extension numbers
        // are scoped per containing type.
        messageExtension = MessageLiteSource.newRepeatedExtension(ClassProto.DEFAULT_INSTANCE, ItemListMessage.DEFAULT_INSTANCE, 150, WireFieldType.MESSAGE, ItemListMessage.class);
        messageExtension150 = MessageLiteSource.newRepeatedExtension(ConstructorProto.DEFAULT_INSTANCE, ItemListMessage.DEFAULT_INSTANCE, 150, WireFieldType.MESSAGE, ItemListMessage.class);
        messageExtensionD = MessageLiteSource.newRepeatedExtension(ConfigMessage.DEFAULT_INSTANCE, ItemListMessage.DEFAULT_INSTANCE, 150, WireFieldType.MESSAGE, ItemListMessage.class);
        jvmExtension = MessageLiteSource.newRepeatedExtension(PropertyProto.DEFAULT_INSTANCE, ItemListMessage.DEFAULT_INSTANCE, 150, WireFieldType.MESSAGE, ItemListMessage.class);
        // PropertyProto carries four extensions, numbered 150, 151, 152 and 153, so none of them
        // collide on that message.
        jvmExtension152 = MessageLiteSource.newRepeatedExtension(PropertyProto.DEFAULT_INSTANCE, ItemListMessage.DEFAULT_INSTANCE, 152, WireFieldType.MESSAGE, ItemListMessage.class);
        jvmExtension153 = MessageLiteSource.newRepeatedExtension(PropertyProto.DEFAULT_INSTANCE, ItemListMessage.DEFAULT_INSTANCE, 153, WireFieldType.MESSAGE, ItemListMessage.class);
        jvmIntExtension = MessageLiteSource.newSingularExtension(PropertyProto.DEFAULT_INSTANCE, AnnotationValueProto.DEFAULT_INSTANCE, AnnotationValueProto.DEFAULT_INSTANCE, 151, WireFieldType.MESSAGE, AnnotationValueProto.class);
        messageExtensionI = MessageLiteSource.newRepeatedExtension(RecordMessage.DEFAULT_INSTANCE, ItemListMessage.DEFAULT_INSTANCE, 150, WireFieldType.MESSAGE, ItemListMessage.class);
        messageExtensionJ = MessageLiteSource.newRepeatedExtension(ValueParameterProto.DEFAULT_INSTANCE, ItemListMessage.DEFAULT_INSTANCE, 150, WireFieldType.MESSAGE, ItemListMessage.class);
        messageExtensionK = MessageLiteSource.newRepeatedExtension(TypeIndex.DEFAULT_INSTANCE, ItemListMessage.DEFAULT_INSTANCE, 150, WireFieldType.MESSAGE, ItemListMessage.class);
        messageExtensionL = MessageLiteSource.newRepeatedExtension(TypeParameterProto.DEFAULT_INSTANCE, ItemListMessage.DEFAULT_INSTANCE, 150, WireFieldType.MESSAGE, ItemListMessage.class);
    }
    
    /**
     * Registers each of the twelve fields exactly once.
     */
    public static void registerAll(final KeyedRegistry keyedRegistry) {
        keyedRegistry.register(ProtoExtensions.intNumberExtension);
        keyedRegistry.register(ProtoExtensions.messageExtension);
        keyedRegistry.register(ProtoExtensions.messageExtension150);
        keyedRegistry.register(ProtoExtensions.messageExtensionD);
        keyedRegistry.register(ProtoExtensions.jvmExtension);
        keyedRegistry.register(ProtoExtensions.jvmExtension152);
        keyedRegistry.register(ProtoExtensions.jvmExtension153);
        keyedRegistry.register(ProtoExtensions.jvmIntExtension);
        keyedRegistry.register(ProtoExtensions.messageExtensionI);
        keyedRegistry.register(ProtoExtensions.messageExtensionJ);
        keyedRegistry.register(ProtoExtensions.messageExtensionK);
        keyedRegistry.register(ProtoExtensions.messageExtensionL);
    }
}
