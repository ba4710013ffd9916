/*
 * Value pair of a long id and a payload, compared and hashed on both, with a record-style
 * toString.
 */
package unnamed;

public final class LongKeyPair extends Strings {
    public final long id;
    public final EntryPayload value;

    public LongKeyPair(long j, EntryPayload payload) {
        this.id = j;
        this.value = payload;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LongKeyPair) {
            LongKeyPair other = (LongKeyPair) obj;
            // value must be non-null, since its equals is called directly.
            if (this.id == other.id && this.value.equals(other.value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For id 1, Long.hashCode gives 1, so the hash is 31 plus the payload's hash.
        return this.value.hashCode() + (Long.hashCode(this.id) * 31);
    }

    @Override
    public final String toString() {
        Object[] values = {Long.valueOf(this.id), this.value};
        // Splitting the string on semicolons gives labels a and b, paired by index with id and
        // value, for output like LongKeyPair[a=5, b=...].
        String[] strArr = "a;b".split(";", 0);
        StringBuilder sb = new StringBuilder();
        sb.append(LongKeyPair.class.getSimpleName());
        sb.append("[");
        for (int i = 0; i < strArr.length; i++) {
            sb.append(strArr[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != strArr.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
