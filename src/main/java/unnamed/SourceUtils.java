/*
 * Static helpers backed by one main-thread Handler and one cached thread pool. execute, runAsync,
 * runInBackground and post all hand the task to the pool. launch, postToMain and runOnMain always
 * post to the main looper, even when called from the main thread. runOnUiThread runs the task at
 * once on the main thread. The remaining helpers wrap Kotlin's closeFinally, list copying,
 * visibility changes and EditText reads and writes.
 */
package unnamed;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cyvatro.android.core.enc.XHelper;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.io.CloseableKt;

/** Thread, close and form helpers that the app's code calls. */
public final class SourceUtils {
    /**
     * Bound to the main looper when the class loads, so tasks posted here run on the UI thread
     * whatever thread the caller is on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The cached pool reuses idle threads and creates new ones without bound. Idle threads end
     * after sixty seconds.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private SourceUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the task on a background thread. */
    public static void execute(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void runAsync(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void runInBackground(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void post(Runnable task) {
        // Despite its name, this goes to the background pool, not to the main thread.
        BACKGROUND.execute(task);
    }

    public static void launch(Runnable task) {
        // Always posts, even on the main thread, so the task runs after the current message has
        // finished.
        MAIN.post(task);
    }

    /** Runs the task on the main thread: at once when called there, else posted. */
    public static void runOnUiThread(Runnable task) {
        if (isMainThread()) {
            // On the main thread the task runs synchronously, before this call returns.
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    /** Posts the task to the main thread. */
    public static void postToMain(Runnable task) {
        MAIN.post(task);
    }

    public static void runOnMain(Runnable task) {
        MAIN.post(task);
    }

    /** Closes the resource after the block ended, adding a close failure to the block's own one. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        // With a null cause, a failure in close is thrown on its own; otherwise it is added to the
        // cause as suppressed.
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeAfterError(Cursor cursor, Throwable cause) {
        // Same close handling as closeFinally, applied to a Cursor.
        CloseableKt.closeFinally(cursor, cause);
    }

    public static <T> ArrayList<T> toArrayList(Collection<? extends T> items) {
        // Returns a new list, so later changes to either collection do not affect the other.
        return new ArrayList<>(items);
    }

    public static void setVisible(View view, boolean visible) {
        // Hidden views use GONE, so they take no layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The field's text XOR-encoded, or null when the field is empty. */
    public static byte[] textOrNull(EditText field) {
        String text = field.getText().toString();
        // Empty text gives null rather than an empty array. Otherwise the bytes come from
        // XHelper.getXoredBytes.
        return TextUtils.isEmpty(text) ? null : XHelper.getXoredBytes(text);
    }

    /** Shows the value in the field, and its row only when there is a value. */
    public static void showValue(String value, EditText field, View row) {
        field.setText(value);
        // The field text is always set, even when the row ends up GONE. A null value counts as
        // empty.
        row.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }
}
