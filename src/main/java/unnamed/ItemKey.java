/*
 * Value key pairing a class with a numeric id; equals and hashCode both use the two fields, so
 * equal keys hash alike.
 */
package unnamed;

public final class ItemKey {
    public final Class type;
    public final long id;

    public ItemKey(Class type, long id) {
        this.type = type;
        this.id = id;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemKey)) return false;
        ItemKey other = (ItemKey) o;
        return type.equals(other.type) && id == other.id;
    }

    @Override
    public final int hashCode() {
        int result = type.hashCode();
        // For a type hash h and id 5, Long.hashCode gives 5, so the result is 31*h + 5.
        result = 31 * result + Long.hashCode(id);
        return result;
    }

    @Override
    public final String toString() {
        return "ItemKey(type=" + type + ", id=" + id + ")";
    }
}
