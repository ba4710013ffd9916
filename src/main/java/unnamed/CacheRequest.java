/*
 * Value object pairing a generation number with a force flag; equality and hashing use both
 * fields, so it can serve as a key in hash-based collections.
 */
package unnamed;

public final class CacheRequest {
    public final long generation;
    public final boolean force;

    public CacheRequest(long generation, boolean force) {
        this.generation = generation;
        this.force = force;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheRequest)) {
            return false;
        }
        CacheRequest other = (CacheRequest) obj;
        if (this.generation != other.generation) {
            return false;
        }
        return this.force == other.force;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination. For example, generation 5 with force true gives 5 *
        // 31 + 1231 = 1386, since Boolean.hashCode(true) is 1231.
        int hash = (Long.hashCode(this.generation) * 31)
                + Boolean.hashCode(this.force);
        return hash;
    }

    @Override
    public final String toString() {
        return "CacheRequest(generation=" + this.generation + ", force=" + this.force + ")";
    }
}
