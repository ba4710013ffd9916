package unnamed;

import java.util.logging.Logger;

/**
 * Shared instance reporting BlockCipher as both types; every wrap call returns a new
 * AeadKeysetWrapper.
 */
public final class ProviderFactory implements ClassProvider {

    public static final Logger LOGGER = Logger.getLogger(ProviderFactory.class.getName());
    public static final ProviderFactory INSTANCE = new ProviderFactory();

    @Override
    public final Class getPrimitiveClass() {
        return BlockCipher.class;
    }

    @Override
    public final Class getInputPrimitiveClass() {
        return BlockCipher.class;
    }

    @Override
    public final Object wrap(Context2 context) {
        return new AeadKeysetWrapper(context);
    }
}
