/*
 * Shared singleton ClassProvider that reports ByteCipher.class for both class queries and wraps
 * each given registry in a new ProviderImpl.
 */
package unnamed;

import java.util.logging.Logger;

public final class ProviderFactory2 implements ClassProvider {
    public static final Logger LOGGER = Logger.getLogger(ProviderFactory2.class.getName());
    public static final ProviderFactory2 INSTANCE = new ProviderFactory2();

    @Override
    public final Class getPrimitiveClass() {
        return ByteCipher.class;
    }

    @Override
    public final Class getInputPrimitiveClass() {
        return ByteCipher.class;
    }

    /**
     * Each call builds a fresh ProviderImpl; nothing is cached.
     */
    @Override
    public final Object wrap(Context2 registry) {
        return new ProviderImpl(registry);
    }
}
