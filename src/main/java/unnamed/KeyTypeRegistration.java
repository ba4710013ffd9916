/*
 * Registers cipher support once, when the class is first loaded. It checks that its single
 * BlockCipher factory has no duplicate primitive class, registers CipherWrapper.INSTANCE, and,
 * unless only FIPS mode is allowed, registers a KeyTypeManager for CipherKey built around a
 * BlockCipher factory. The constant stable is always 0.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class KeyTypeRegistration {
    public static final int stable;

    static {
        stable = 0;
        KeyTypeFactory[] factories = {new KeyTypeFactory(BlockCipher.class, 6)};
        HashMap map = new HashMap<>();
        KeyTypeFactory factory = factories[0];
        boolean containsKey = map.containsKey(factory.primitiveClass);
        Class primitiveClass = factory.primitiveClass;
        if (!containsKey) {
            map.put(primitiveClass, factory);
            Class firstPrimitiveClass = factories[0].primitiveClass;
            Collections.unmodifiableMap(map);
            int configNameField = ConfigConstants.CONFIG_NAME_FIELD_NUMBER;
            try {
                KeyManagerRegistrar.registerWrapper(CipherWrapper.INSTANCE);
                // When FipsMode.isOnlyFips() is true, only the wrapper is registered and no
                // CipherKey manager is added.
                if (!FipsMode.isOnlyFips()) {
                    KeyTypeFactory[] managerFactories = {new KeyTypeFactory(BlockCipher.class, 6)};
                    KeyManagerRegistrar.registerKeyManager(new KeyTypeManager(CipherKey.class, managerFactories, 6), true);
                }
            } catch (GeneralSecurityException e) {
                // A GeneralSecurityException from either registration makes the class fail to
                // initialize rather than stay partly registered.
                throw new ExceptionInInitializerError(e);
            }
        } else {
            ErrorUtils.fail(primitiveClass.getCanonicalName(), "KeyTypeManager constructed with duplicate factories for primitive ");
        }
    }
}
