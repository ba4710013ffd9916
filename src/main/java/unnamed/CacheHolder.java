/*
 * Wraps a ProviderFactory3 in one of three implementations, chosen per instance. ProviderAdapter
 * is used when FeatureFlags.isEnabled() is true. Otherwise TaggedWrapper with 23 is used when the
 * java.vendor system property equals "The Android Project". In every other case ComponentAdapter
 * with 29 is used. Two instances are kept in static fields.
 */
package unnamed;

public final class CacheHolder {
    public static final CacheHolder localCache = new CacheHolder(new ObjectPool(1));
    public static final CacheHolder globalCache = new CacheHolder(new ObjectPool(3));

    public final CacheImpl impl;

    static {
        new CacheHolder(new ObjectPool(4));
        new CacheHolder(new ObjectFactory(4));
        new CacheHolder(new ObjectFactory(2));
        new CacheHolder(new ObjectFactory(3));
        new CacheHolder(new ObjectPool(2));
    }

    public CacheHolder(ProviderFactory3 creator) {
        if (FeatureFlags.isEnabled()) {
            this.impl = new ProviderAdapter(creator);
        } else if ("The Android Project".equals(System.getProperty("java.vendor"))) {
            this.impl = new TaggedWrapper(creator, 23);
        } else {
            this.impl = new ComponentAdapter(creator, 29);
        }
    }
}
