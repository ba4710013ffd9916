/*
 * Glide model loader that accepts every URL model and builds a load request whose fetcher uses the
 * timeout option, registered with the value 2500. When a cache holder is present, equal models
 * share one cached instance.
 */
package unnamed;

import java.util.ArrayDeque;

public final class TimeoutUrlLoader implements DataLoader {
    public static final LoaderOption TIMEOUT = LoaderOption.of(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    public final ValueHolder factory;

    public TimeoutUrlLoader(ValueHolder holder) {
        this.factory = holder;
    }

    @Override
    public final boolean handles(Object obj) {
        UrlModel model = (UrlModel) obj;
        return true;
    }

    @Override
    public final LoadRequest buildLoadRequest(Object obj, int i, int i2, LoaderOptions options) {
        UrlModel model = (UrlModel) obj;
        ValueHolder holder = this.factory;
        // On a cache hit the cached instance replaces the incoming model; on a miss the incoming
        // model is stored.
        if (holder != null) {
            LruStore cache = (ModelCache) holder.value;
            ModelKey key = ModelKey.of(model);
            Object cached = cache.get(key);
            ArrayDeque keyPool = ModelKey.keyPool;
            // The lookup key goes back to the shared pool under its lock once used, so a fresh key
            // is built for the put.
            synchronized (keyPool) {
                keyPool.offer(key);
            }
            UrlModel cachedModel = (UrlModel) cached;
            if (cachedModel == null) {
                cache.put(ModelKey.of(model), model);
            } else {
                model = cachedModel;
            }
        }
        // The timeout is read from the options on every request and handed to the fetcher with the
        // chosen model.
        int intValue = ((Integer) options.get(TIMEOUT)).intValue();
        return new LoadRequest(model, new UrlFetcher(model, intValue));
    }
}
