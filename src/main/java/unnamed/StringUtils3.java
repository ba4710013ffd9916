/*
 * Static helpers that put a prefix before a value or Uri, build a count message in a builder, and
 * take one hash step for a list or boolean field.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

/** Message and hash helpers that the app's code calls. */
public final class StringUtils3 {
    private StringUtils3() {
    }

    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }

    public static String withUri(Uri uri, String prefix) {
        return prefix + uri;
    }

    public static StringBuilder formatCounts(int count, String prefix, String suffix) {
        return new StringBuilder(prefix).append(count).append(suffix);
    }

    /** One step of a data class hash: (hash + the list's hash) * multiplier. */
    public static int hashList(List list, int hash, int multiplier) {
        // The list must be non-null, because a null list throws NullPointerException.
        return (hash + list.hashCode()) * multiplier;
    }

    public static int hashBoolean(int hash, int multiplier, boolean value) {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static int hashWithBoolean(int hash, int multiplier, boolean value) {
        // Same computation as hashBoolean.
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
