/*
 * Lite protocol-buffer message with two fields, a key size and a KeyParams. One DEFAULT_INSTANCE
 * is registered at class load and used as the prototype for builders, parsing and the reflective
 * hooks. dynamicMethod answers those hooks by index, including a parser that is created lazily and
 * then shared.
 */
package unnamed;

public final class KeyFormat extends GeneratedMessageLiteBase {
   public static final int KEY_SIZE_FIELD_NUMBER = 1;
   public static final int PARAMS_FIELD_NUMBER = 2;
   private static volatile Parser PARSER;
   private static final KeyFormat DEFAULT_INSTANCE = new KeyFormat();
   private int keySize_;
   private KeyParams params_;

   static {
      GeneratedMessageLiteBase.registerDefaultInstance(KeyFormat.class, DEFAULT_INSTANCE);
   }

   public static EnvelopeWrapper newBuilder() {
      return (EnvelopeWrapper) DEFAULT_INSTANCE.newBuilderForType();
   }

   public static KeyFormat parseFrom(ByteSource source, ExtensionRegistryLite registry) throws ProtoParseException {
      return (KeyFormat) GeneratedMessageLiteBase.parsePartialFrom(DEFAULT_INSTANCE, source, registry);
   }

   /**
    * Sets keySize_ to the fixed value 32. No method in this class sets any other size.
    */
   public static void setKeySizeTo32(KeyFormat format) {
      format.keySize_ = 32;
   }

   public static void setParams(KeyFormat format, KeyParams params) {
      format.params_ = params;
   }

   @Override
   public final Object dynamicMethod(int method) {
      switch(StringUtils5.getMethodIndex(method)) {
      case 0:
         return (byte) 1;
      case 1:
         return null;
      case 2: {
         // Names the two backing fields, in field-number order, for the message info built from
         // DEFAULT_INSTANCE.
         Object[] fields = new Object[]{"keySize_", "params_"};
         return new RawMessageInfo(DEFAULT_INSTANCE, "", fields);
      }
      case 3:
         return new KeyFormat();
      case 4:
         return new EnvelopeWrapper(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      case 6: {
         // Double-checked locking on the volatile PARSER. The unlocked read skips the lock once a
         // parser exists, and the second read inside the lock stops two threads from both creating
         // one.
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(KeyFormat.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new ParserImpl();
                  PARSER = parser;
               }
            }
         }

         return parser;
      }
      default:
         ValueMapper.throwUnreachable();
         return null;
      }
   }

   public final int getKeySize() {
      return this.keySize_;
   }

   public final KeyParams getParams() {
      KeyParams params = this.params_;
      // An unset params_ reads as the KeyParams default instance, so this getter never returns
      // null.
      return params == null ? KeyParams.getDefaultInstance() : params;
   }
}
