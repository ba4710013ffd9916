/*
 * Value record for a key's status, numeric id, type and prefix. It is compared field by field and
 * printed in parentheses, with the two strings in quotes.
 */
package unnamed;

import java.util.Objects;

public final class KeyStatusInfo {
    public final KeyStatus status;
    public final int keyId;
    public final String keyType;
    public final String keyPrefix;

    public KeyStatusInfo(KeyStatus keyStatus, int keyId, String keyType, String keyPrefix) {
        this.status = keyStatus;
        this.keyId = keyId;
        this.keyType = keyType;
        this.keyPrefix = keyPrefix;
    }

    @Override
    public final boolean equals(Object obj) {
        // A self comparison reaches the field checks and passes them all. keyType and keyPrefix
        // must be non-null, since equals calls them directly, while status is compared by
        // reference.
        if (!(obj instanceof KeyStatusInfo)) {
            return false;
        }
        KeyStatusInfo other = (KeyStatusInfo) obj;
        if (this.status != other.status || this.keyId != other.keyId || !this.keyType.equals(other.keyType) || !this.keyPrefix.equals(other.keyPrefix)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Objects.hash covers the same four fields that equals compares, so equal records hash
        // alike.
        return Objects.hash(this.status, Integer.valueOf(this.keyId), this.keyType, this.keyPrefix);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("(status=");
        sb.append(this.status);
        sb.append(", keyId=");
        sb.append(this.keyId);
        sb.append(", keyType='");
        sb.append(this.keyType);
        sb.append("', keyPrefix='");
        sb.append(this.keyPrefix);
        sb.append("')");
        return sb.toString();
    }
}
