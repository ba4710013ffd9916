/*
 * Value holder for a device's discovery identity, made of name, stickyId and uid, with equality,
 * hashing and printing over all three fields.
 */
package unnamed;

public final class DiscoveryInfo {
    public String name;
    public String stickyId;
    public String uid;

    @Override
    public final boolean equals(Object other) {
        // All three fields must be non-null, or equals, hashCode and toString can throw
        // NullPointerException. The same instance is equal without any field being read.
        if (this != other) {
            return other instanceof DiscoveryInfo
                    && this.uid.equals(((DiscoveryInfo) other).uid)
                    && this.name.equals(((DiscoveryInfo) other).name)
                    && this.stickyId.equals(((DiscoveryInfo) other).stickyId);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.stickyId.hashCode() + StringUtils5.combineHash(uid.hashCode() * 31, 31, name);
    }

    @Override
    public final String toString() {
        return StringUtils5.appendAndBuild(TextUtil.newBuilder("DiscoveryInfo(uid=", this.uid, ", name=", this.name, ", stickyId="), this.stickyId, ")");
    }
}
