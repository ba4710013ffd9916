/*
 * Static forwarders to the Kotlin standard library. The size methods return the size of an
 * Iterable that is a Collection and defaultSize for any other Iterable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;

/** Kotlin iterable functions that the app's code calls, delegating to kotlin.collections.CollectionsKt. */
public final class IterableUtils {
    private IterableUtils() {
    }

    public static int sizeHint(Iterable<?> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    public static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    public static int sizeOrDefault(Iterable<?> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    /**
     * Gives null for an empty iterable, so a null first element looks the same as no element.
     */
    public static <T> T firstOrNull(Iterable<? extends T> items) {
        return CollectionsKt.firstOrNull(items);
    }

    public static <T> ArrayList<T> toList(Collection<? extends T> items) {
        // Always builds a new ArrayList, so changes to it do not reach the source collection.
        return new ArrayList<>(items);
    }
}
