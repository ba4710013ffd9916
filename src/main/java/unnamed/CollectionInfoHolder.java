/*
 * Wraps one object that get returns. The static factory wraps a non-hierarchical
 * AccessibilityNodeInfo.CollectionInfo built from row count, column count and selection mode. The
 * no-argument constructor holds a fresh Object and builds a main-looper Handler whose callback is
 * a HandlerCallback of kind 5 over this holder.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionInfoHolder implements ActionListener2 {
    public static CollectionInfoHolder sInstance;
    public final Object value;

    public CollectionInfoHolder(Object info) {
        this.value = info;
    }

    public static CollectionInfoHolder
    obtainCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new CollectionInfoHolder(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }

    @Override
    public Object get() {
        return value;
    }

    public CollectionInfoHolder() {
        value = new Object();
        new Handler(Looper.getMainLooper(), new HandlerCallback(this, 5));
    }
}
