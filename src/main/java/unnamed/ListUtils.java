/*
 * Static wrappers over Kotlin collection functions and Activity.runOnUiThread, with no state of
 * their own; listOf and singleton make the same call.
 */
package unnamed;

import android.app.Activity;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** List and UI-thread helpers that the app's code calls. */
public final class ListUtils {
    private ListUtils() {
    }

    public static <T> void sortWith(List<T> items, Comparator<? super T> comparator) {
        // Sorts the given list in place, so it must be mutable.
        CollectionsKt.sortWith(items, comparator);
    }

    public static <T> List<T> listOf(T item) {
        return CollectionsKt.listOf(item);
    }

    public static <T> List<T> singleton(T item) {
        return CollectionsKt.listOf(item);
    }

    public static void postToActivity(Activity activity, Runnable task) {
        // Runs the task at once when already on the UI thread, and otherwise posts it.
        activity.runOnUiThread(task);
    }
}
