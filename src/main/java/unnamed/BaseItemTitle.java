/*
 * Static utility holder: a lock-guarded slot for a shared executor, plus string helpers for
 * literal splitting and URL host extraction.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

/** The list differ's shared background executor, and string and URL helpers that the app's code calls. */
public final class BaseItemTitle {
    /** Guards the creation of sharedExecutor. */
    public static final Object lock = new Object();
    /** The pool that list differs compute on, made by the first adapter that needs it. */
    public static ExecutorService sharedExecutor;

    /**
     * The private constructor keeps the holder from being instantiated.
     */
    private BaseItemTitle() {
    }

    /** The text split at every occurrence of the separator (a plain string, not a pattern). */
    public static String[] split(String text, String separator) {
        // Quoting makes characters such as '.' or '|' match literally. As with String.split,
        // trailing empty strings are dropped, so split("a,b,,", ",") gives [a, b].
        return text.split(Pattern.quote(separator));
    }

    /**
     * Gives the same result as split, including the dropped trailing empties.
     */
    public static String[] splitOn(String text, String separator) {
        return split(text, separator);
    }

    /** The lower-case host of a URL (one without a scheme is read as http), or null when it has none. */
    public static String toDomain(String url) {
        // Null and empty input both return null before any parsing.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String trimmed = url.trim();
        Uri uri = Uri.parse(trimmed.contains("://") ? trimmed : "http://" + trimmed);
        String host = uri.getHost();
        // Locale.ROOT keeps lower-casing the same on every device language; for example, an 'I'
        // never turns into a dotless i under a Turkish locale.
        return TextUtils.isEmpty(host) ? null : host.toLowerCase(Locale.ROOT);
    }
}
