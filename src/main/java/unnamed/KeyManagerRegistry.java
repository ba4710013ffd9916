/*
 * Class loading registers a set of cryptographic key managers, a key manager wrapper, parameter
 * and key serializers and parsers, and primitive constructors. The static block first puts its
 * single factory into a map keyed by the factory's kind and then calls registerKeyTypes. A
 * GeneralSecurityException raised during registration becomes an ExceptionInInitializerError, so
 * the class fails to initialize. The wrapped-primitive registrations run only when
 * FeatureFlags.isEnabled() returns false.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class KeyManagerRegistry {
    static {
        KeyTypeFactory[] keyTypeFactories = {new KeyTypeFactory(AeadKeyTemplates.class, 8)};
        HashMap hashMap = new HashMap();
        KeyTypeFactory keyTypeFactory = keyTypeFactories[0];
        Class kind = keyTypeFactory.kind;
        if (!hashMap.containsKey(kind)) {
            hashMap.put(keyTypeFactories[0].kind, keyTypeFactory);
            Collections.unmodifiableMap(hashMap);
            try {
                int i = ConfigConstants.CONFIG_NAME_FIELD_NUMBER;
                registerKeyTypes();
            } catch (GeneralSecurityException e) {
                // A failure in the static initializer marks the class as unusable, so later
                // attempts to use it fail with NoClassDefFoundError.
                throw new ExceptionInInitializerError(e);
            }
        } else {
            ErrorHelper.fail(kind.getCanonicalName(), "KeyTypeManager constructed with duplicate factories for primitive ");
        }
    }

    /**
     * Registration order is fixed: managers first, then the wrapper, then serializers and parsers,
     * then the primitive constructor. The optional wrapped set follows the same order.
     */
    public static void registerKeyTypes() throws GeneralSecurityException {
        KeyManagerRegistrar.registerKeyManager(MacKeyManager.INSTANCE);
        KeyManagerRegistrar.registerKeyManager(PrimitiveWrapper.INSTANCE);
        KeyManagerWrapper keyManagerWrapper = new KeyManagerWrapper();
        KeyManagerRegistrar.registerKeyManagerWrapper(keyManagerWrapper, true);
        ParametersSerializer parametersSerializer = PrimitiveSerialization.PARAMETERS_SERIALIZER;
        SerializationRegistry.INSTANCE.registerParametersSerializer(PrimitiveSerialization.PARAMETERS_SERIALIZER);
        SerializationRegistry.INSTANCE.registerParametersParser(PrimitiveSerialization.PARAMETERS_PARSER);
        SerializationRegistry.INSTANCE.registerKeySerializer(PrimitiveSerialization.KEY_SERIALIZER);
        SerializationRegistry.INSTANCE.registerKeyParser(PrimitiveSerialization.KEY_PARSER);
        PrimitiveConstructorRegistry.INSTANCE.register(KeyManagerWrapper.PRIMITIVE_CONSTRUCTOR);
        // With the flag enabled, only the base registrations are made and the method returns
        // early.
        if (FeatureFlags.isEnabled()) {
            return;
        }
        KeyTypeFactory[] keyTypeFactories = {new KeyTypeFactory(AeadKeyTemplates.class, 0)};
        // The wrapped variant is built for WrappedPrimitive from a factory created with
        // AeadKeyTemplates and 0, where the static block uses 8.
        KeyManagerWrapper wrappedKeyManagerWrapper = new KeyManagerWrapper(WrappedPrimitive.class, keyTypeFactories, 0);
        KeyManagerRegistrar.registerKeyManagerWrapper(wrappedKeyManagerWrapper, true);
        SerializationRegistry.INSTANCE.registerParametersSerializer(WrappedPrimitiveSerialization.PARAMETERS_SERIALIZER);
        SerializationRegistry.INSTANCE.registerParametersParser(WrappedPrimitiveSerialization.PARAMETERS_PARSER);
        SerializationRegistry.INSTANCE.registerKeySerializer(WrappedPrimitiveSerialization.KEY_SERIALIZER);
        SerializationRegistry.INSTANCE.registerKeyParser(WrappedPrimitiveSerialization.KEY_PARSER);
        PrimitiveConstructorRegistry.INSTANCE.register(KeyManagerWrapper.WRAPPED_PRIMITIVE_CONSTRUCTOR);
    }
}
