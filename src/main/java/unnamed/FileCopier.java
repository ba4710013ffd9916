/*
 * Static utilities whose only shared state is a main-thread Handler created when the class loads.
 * The file copy opens both streams, delegates to the stream copy and closes them. encode and
 * decode are inverse hex conversions, and digest runs UTF-8 bytes through SHA-256 into encode. All
 * three context helpers wrap the given context in the app's styled theme.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stream, file, hex, digest and main-thread helpers that the app's code calls. */
public final class FileCopier {
    /** A handler on the main thread. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * handler and mainHandler are the same object, so either name posts to the main looper.
     */
    public static final Handler handler = mainHandler;

    /**
     * The lookup table for nibble values 0 to 15.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private FileCopier() {
    }

    /** Copies everything the input holds to the output; neither is closed. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        // The loop stops only when read returns -1, and total counts the bytes written. If the
        // reads return 8192, 8192 and 3616, the result is 20000.
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }

    /** Copies a file over another one. */
    public static void copy(File source, File destination) throws IOException {
        // try-with-resources closes both streams even when copying fails, the output first because
        // resources close in reverse order. An existing destination file is truncated.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            copy(in, out);
        }
    }

    /** Bytes as upper-case hex digits. */
    public static String encode(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte gives two digits: the high nibble is shifted down and masked with 0xF
            // because the shift keeps the sign bit, then the low nibble follows. Byte -1 gives
            // "FF" and 10 gives "0A".
            chars[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
            chars[2 * i + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(chars);
    }

    /** Hex digits (either case) as bytes. */
    public static byte[] decode(String hex) {
        // The length is halved by integer division, so a trailing odd digit is ignored; "ABC"
        // yields the single byte 0xAB.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Character.digit reads either case, so "ab" and "AB" both give 0xAB.
            bytes[i] = (byte) ((Character.digit(hex.charAt(2 * i), 16) << 4) | Character.digit(hex.charAt(2 * i + 1), 16));
        }
        return bytes;
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /** The SHA-256 digest of the text's UTF-8 bytes, as hex digits. */
    public static String digest(String text) {
        try {
            // SHA-256 always yields 32 bytes, so the result is always 64 upper-case hex digits.
            return encode(MessageDigest.getInstance("SHA-256").digest(toBytes(text)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256, so this is wrapped unchecked and
            // callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String text) {
        return digest(text);
    }

    /** An HTTP connection to the URL with the given connect and read timeout in milliseconds. */
    public static HttpURLConnection openConnection(int timeoutMillis, String url) throws IOException {
        // openConnection does not connect yet; the timeouts set here apply when the caller
        // connects or reads. The cast expects an http or https URL.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        return connection;
    }

    /** The keys of a bundle with their values, for the log; "null" for no bundle. */
    public static String describeBundle(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            // A length above 1 means an entry already follows "{", so a separator is needed. Keys
            // a=1 and b=2 give "{a=1, b=2}".
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(key).append('=').append(bundle.get(key));
        }
        return builder.append('}').toString();
    }

    /** Whether the app runs on ChromeOS (the Android runtime there names its devices *_cheets). */
    public static boolean isChromeOs() {
        // The pattern must match the whole string. "foo_cheets" and "cheets_bar" match, but
        // "cheets" alone does not, because each side needs at least one character.
        return Build.DEVICE != null && Build.DEVICE.matches(".+_cheets|cheets_.+");
    }

    /** The context under the app's theme, so that the app's styled layouts inflate from a service too. */
    public static Context contextOf(Context context) {
        // Each call builds a new wrapper that keeps the base context and changes only the theme.
        return new ContextThemeWrapper(context, StyleIds.Theme_StyledActionBar);
    }

    public static Context getThemedContext(Context context) {
        return contextOf(context);
    }

    public static Context wrapContext(Context context) {
        return contextOf(context);
    }
}
