/*
 * Stores option values in an ArrayMap and writes each key and value into a MessageDigest through
 * that option's callback; equality, hash and text come from the map alone.
 */
package unnamed;

import java.security.MessageDigest;

public final class Options implements Key {

    public final ArrayMap values = new ArrayMap(0);

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        for (int i = 0; i < values.size; i++) {
            Option option = (Option) values.keyAt(i);
            Object value = values.valueAt(i);

            DigestUpdater cb = option.callback;
            // The key string is encoded once and cached on the Option, so later digests reuse the
            // same bytes.
            if (option.cachedBytes == null) {
                option.cachedBytes = option.key.getBytes(CHARSET);
            }
            byte[] keyBytes = option.cachedBytes;
            cb.update(keyBytes, value, messageDigest);
        }
    }

    public final Object getValue(Option option) {
        // An option absent from the map falls back to its own value field; a key that is mapped
        // explicitly to null returns null.
        return values.containsKey(option)
                ? values.get(option) : option.value;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + values + "}";
    }
}
