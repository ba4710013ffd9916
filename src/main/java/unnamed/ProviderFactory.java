package unnamed;

import java.util.logging.Logger;

/**
 * Shared instance reporting BlockCipher as both types; every createProvider call returns a new
 * AeadKeysetWrapper.
 */
public final class ProviderFactory implements ClassProvider {

    public static final Logger LOGGER = Logger.getLogger(ProviderFactory.class.getName());
    public static final ProviderFactory INSTANCE = new ProviderFactory();

    @Override
    public final Class getType() {
        return BlockCipher.class;
    }

    @Override
    public final Class getRawType() {
        return BlockCipher.class;
    }

    @Override
    public final Object createProvider(Context2 context) {
        return new AeadKeysetWrapper(context);
    }
}
