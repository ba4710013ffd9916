/*
 * Static wrappers that turn an array into a list through Kotlin's collection functions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/** Kotlin's array-to-list functions that the app's code calls. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static <T> List<T> asList(T[] items) {
        // The list wraps the array itself, so a write through either shows in both.
        return ArraysKt.asList(items);
    }

    public static <T> ArrayList<T> arrayListOf(T[] items) {
        return CollectionsKt.arrayListOf(items);
    }

    public static <T> ArrayList<T> mutableListOf(T[] items) {
        // This builds the same new ArrayList as arrayListOf, a copy that the caller may grow.
        return CollectionsKt.arrayListOf(items);
    }
}
