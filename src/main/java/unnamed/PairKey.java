/*
 * Key whose equality and hash use only the class identifier, so keys with the same identifier but
 * different descriptor data are equal; getClass rejects a null identifier.
 */
package unnamed;

public final class PairKey {
    public final ClassIdentifier first;
    public final ClassDescriptorData second;

    public PairKey(ClassIdentifier classId, ClassDescriptorData classData) {
        classId.getClass();
        this.first = classId;
        this.second = classData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof PairKey)) {
            return false;
        }
        PairKey pairKey = (PairKey) obj;
        return StreamUtils.equalsSafe(this.first, pairKey.first);
    }

    @Override
    public final int hashCode() {
        return this.first.hashCode();
    }
}
