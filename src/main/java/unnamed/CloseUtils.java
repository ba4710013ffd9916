/*
 * Static helpers used across the app: shared RxJava default callbacks under several names, a close
 * step for blocks that own a resource, a guarded activity start, a JSON lookup that maps both a
 * missing key and JSON null to Java null, and one-element list builders. The class keeps no state
 * of its own, and every field is a final reference to an RxJava constant.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import org.json.JSONObject;

import java.util.List;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.collections.CollectionsKt;

/**
 * Close helpers, RxJava's shared default callbacks (an error that reaches one goes to
 * RxJavaPlugins.onError), and small list and JSON helpers that the app's code calls.
 */
public final class CloseUtils {
    /**
     * The seven error fields all hold one RxJava consumer, so choosing any of them gives the same
     * handling.
     */
    public static final Consumer<Throwable> errorHandler = Functions.ON_ERROR_MISSING;
    public static final Consumer<Throwable> defaultErrorHandler = Functions.ON_ERROR_MISSING;
    public static final Consumer<Throwable> defaultErrorConsumer = Functions.ON_ERROR_MISSING;
    public static final Consumer<Throwable> errorConsumer = Functions.ON_ERROR_MISSING;
    public static final Consumer<Throwable> ERROR_HANDLER = Functions.ON_ERROR_MISSING;
    public static final Consumer<Throwable> ON_ERROR = Functions.ON_ERROR_MISSING;
    public static final Consumer<Throwable> ERROR_CONSUMER = Functions.ON_ERROR_MISSING;
    /** Drops errors. */
    public static final Consumer<Throwable> ignoreErrors = Functions.emptyConsumer();
    /**
     * The three Runnable fields and the Action field all do nothing when run; they differ only in
     * type.
     */
    public static final Runnable emptyAction = Functions.EMPTY_RUNNABLE;
    public static final Action completeAction = Functions.EMPTY_ACTION;
    public static final Runnable EMPTY_ACTION = Functions.EMPTY_RUNNABLE;
    public static final Runnable noOp = Functions.EMPTY_RUNNABLE;

    private CloseUtils() {
    }

    /** Closes the resource after its block ended, adding a close failure to the block's own one. */
    public static void close(AutoCloseable closeable, Throwable cause) {
        // With a null cause, a close failure is thrown to the caller. With a cause, a close
        // failure is attached to it as suppressed and nothing is thrown here, so the caller must
        // still rethrow the cause.
        AutoCloseableKt.closeFinally(closeable, cause);
    }

    /** Starts the activity; false when no activity handles the intent. */
    public static boolean startActivitySafely(Intent intent, Activity activity) {
        try {
            // Only ActivityNotFoundException becomes false; any other failure from startActivity,
            // such as a SecurityException, still propagates.
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The string under the key, or null when the key is missing or null. */
    public static String optString(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSON null, so optString is reached only
        // for a present value. A non-string value comes back as its text, so {"n":5} gives "5".
        return json.isNull(key) ? null : json.optString(key);
    }

    /**
     * The three list helpers are identical: each returns a one-element list, and a null item gives
     * a list holding null rather than an empty list.
     */
    public static <T> List<T> listOf(T item) {
        return CollectionsKt.listOf(item);
    }

    public static <T> List<T> toList(T item) {
        return CollectionsKt.listOf(item);
    }

    public static <T> List<T> asList(T item) {
        return CollectionsKt.listOf(item);
    }
}
