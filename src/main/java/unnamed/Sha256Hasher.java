/*
 * Wraps a SHA-256 MessageDigest created at construction, recording its digest length and whether
 * the digest can be cloned. Serialization writes a stateless SerializedForm whose readResolve
 * builds a fresh hasher, so the digest itself never enters the stream.
 */
package unnamed;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256Hasher extends HashFunctionBase implements Serializable {
    public final String description;
    public final boolean cloneable;
    public final int digestLength;
    public final MessageDigest digest;

    public Sha256Hasher() {
        super(0);
        MessageDigest instance;
        String name = "SHA-256";
        try {
            // Java platforms are required to support SHA-256, so a lookup failure is only passed
            // to ErrorLog.rethrow.
            instance = MessageDigest.getInstance(name);
        } catch (NoSuchAlgorithmException e) {
            ErrorLog.rethrow(e);
            throw null;
        }
        this.digest = instance;
        this.digestLength = instance.getDigestLength();
        this.description = "Hashing.sha256()";
        // isCloneable clones this.digest, so it must run after the digest field is assigned.
        this.cloneable = isCloneable();
    }

    private boolean isCloneable() {
        try {
            this.digest.clone();
            return true;
        } catch (CloneNotSupportedException unused) {
            return false;
        }
    }

    @Override
    public String toString() {
        return this.description;
    }

    // The digest cannot be serialized, so a form that rebuilds the hasher is written instead.
    private Object writeReplace() {
        return new SerializedForm();
    }

    private static final class SerializedForm implements Serializable {
        private static final long serialVersionUID = 0;

        private Object readResolve() {
            return new Sha256Hasher();
        }
    }

}
