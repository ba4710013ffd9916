/*
 * Pairs a key with a Provider4 extra, but identity comes from the key alone. Two pairs with equal
 * keys and different extras are equal and hash alike.
 */
package unnamed;

public final class KeyedPair {

    public final Object key;
    public final Provider4 extra;

    public KeyedPair(Object obj, Provider4 provider) {
        this.key = obj;
        this.extra = provider;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || KeyedPair.class != obj.getClass()) {
            return false;
        }
        KeyedPair keyedPair = (KeyedPair) obj;
        // A null key throws NullPointerException here and in hashCode.
        return this.key.equals(keyedPair.key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

}
