/*
 * Derives AES key bytes from a 24-character password, salted by the user name, and holds them
 * XOR-masked in an XByteArr. getKey returns an unmasked copy.
 */
package com.cyvatro.android.core.enc;

import com.cyvatro.android.core.exception.SpUnexpectedStateException;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SpcAesKey {

    final private XByteArr key;

    public SpcAesKey(String spcUsername, String aesPassword24char) {
        final byte[] spcAesKey = Pbkdf2AesKeyGenerator.getInstance().generateAesKey(aesPassword24char,
                getSalt(spcUsername), 5000);
        this.key = new XByteArr(spcAesKey);
    }

    /**
     * The salt is the 16-byte MD5 digest of the lowercased name in UTF-8, so names that differ
     * only in case, such as "Alice" and "alice", give the same salt and the same key.
     */
    private byte[] getSalt(String spcUsername) {
        MessageDigest dig;
        try {
            dig = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 digest is rethrown unchecked, so constructors need no throws clause.
            throw new SpUnexpectedStateException("Could not find ", e);
        }
        dig.reset();
        dig.update(spcUsername.toLowerCase().getBytes(Charset.forName("UTF-8")));
        return dig.digest();
    }

    public byte[] getKey() {
        return key == null ? null : key.getValue();
    }
}
