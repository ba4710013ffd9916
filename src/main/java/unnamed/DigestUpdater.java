package unnamed;

import java.security.MessageDigest;

/**
 * Single-method interface, so a lambda can supply the digest update.
 */
public interface DigestUpdater {
	/**
	 * Updates the given message digest.
	 */
	void update(byte[] u, Object toUpdate, MessageDigest messageDigest);
}
