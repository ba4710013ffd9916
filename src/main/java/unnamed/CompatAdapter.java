/*
 * Holds an integer kind tag plus static helpers that each build a message from their arguments and
 * throw, so a caller can fail in one call. None of the static helpers returns normally. The
 * IOException, InvalidKeyException and GeneralSecurityException helpers rethrow their checked
 * exception through sneakyThrow, so they need no throws clause. throwIOExceptionPrefixed instead
 * declares IOException, so its callers must handle it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

public final class CompatAdapter {
    /**
     * Only a() (in CompatAdapterUncalled) reads this; 7 is the only value it treats specially.
     */
    public final int kind;

    public CompatAdapter(final int kind) {
        this.kind = kind;
    }

    /**
     * The char cast appends ch as a character, not as its decimal value; for example prefix "bad
     * ", value 5 and ch 41 give "bad 5)".
     */
    public static void throwIllegalArgumentWithChar(int ch, Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).append((char) ch).toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIllegalArgumentConcat(Object first, Object second, Object third) {
        // The leading "" forces string concatenation, so null arguments print as "null" and
        // numeric arguments are joined, not added.
        String message = "" + first + second + third;
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentPrefixed(Object value, String prefix) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

    public static void throwAssertionErrorJoined(Object value, String prefix, Object suffix) {
        String message = new StringBuilder(prefix).append(value).append(suffix).toString();
        throw new AssertionError(message);
    }

    public static void throwIOException(String message) {
        // The IOException is thrown and caught at once so sneakyThrow can rethrow it unchecked;
        // callers still receive the IOException itself.
        try {
            throw new IOException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalStateOfFor(String prefix, Object value, Object owner, Object target) {
        // The message reads prefix, value, " of ", owner, " for ", target; the (Object) casts
        // select append(Object).
        throw new IllegalStateException(new StringBuilder(prefix).append(value).append((Object) " of ").append(owner)
                .append((Object) " for ").append(target).toString());
    }

    public static void throwIllegalStateJoined(String prefix, Object first, Object second, Object third, Object fourth) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString());
    }

    public static void throwIllegalStateWithValue(String prefix, Object value, Throwable cause) {
        // The cause stays chained, so its stack trace appears under the IllegalStateException.
        throw new IllegalStateException(new StringBuilder(prefix).append(value).toString(), cause);
    }

    public static void throwIllegalStateWithCause(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    public static void throwIllegalStateAppendInt(StringBuilder builder, Object value, int number) {
        // The caller's builder is modified in place; a builder holding "at " with value "index "
        // and number 3 gives "at index 3".
        builder.append(value);
        builder.append(number);
        String message = builder.toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalStateAppend(StringBuilder builder, Object first, Object second, Object third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        String message = builder.toString();
        throw new IllegalStateException(message);
    }

    public static void throwRuntime(Throwable cause) {
        throw new RuntimeException(cause);
    }

    public static void throwIllegalArgumentOf(Object first, Object second, Object third) {
        throw new IllegalArgumentException("" + first + second + third);
    }

    /**
     * Unlike the sneaky helpers, this declares IOException, so callers must catch or declare it.
     */
    public static void throwIOExceptionPrefixed(Object value, String prefix) throws IOException {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IOException(message);
    }

    public static void throwInvalidKey(String message) {
        try {
            // The same catch-and-rethrow pattern lets InvalidKeyException escape a method without
            // a throws clause.
            throw new InvalidKeyException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIllegalArgumentJoined(String prefix, Object first, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).append(third).toString());
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwIllegalArgumentBuilt(String prefix, Object first, Object second, Object third) {
        String message = new StringBuilder(prefix).append(first).append(second).append(third).toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * AssertionError is an Error, so catch (Exception) blocks do not stop it.
     */
    public static void throwAssertionErrorPrefixed(Object value, String prefix) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new AssertionError(message);
    }

    public static void throwGeneralSecurity(String message) {
        try {
            throw new GeneralSecurityException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime and T is inferred as RuntimeException at each call,
        // so the checked throwable passes through unchanged. The RuntimeException return type only
        // lets callers write throw sneakyThrow(...); no value is ever returned.
        throw (T) thrown;
    }
}
