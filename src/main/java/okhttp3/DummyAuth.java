package okhttp3;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the data compression proxy's client authentication, which can't be had: a
 * Chrome-Proxy header naming the current time and a session id derived from it.
 */
public final class DummyAuth {

    private DummyAuth() {
    }

    /**
     * Header name at index 0, its value at index 1.
     */
    public static String[] getHeaderPair() {
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        return new String[]{"Chrome-Proxy", "ps=" + timestamp + "-0-0-0, sid=" + md5Hex(timestamp)};
    }

    private static String md5Hex(String value) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes())) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
