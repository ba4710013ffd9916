/*
 * Wraps a platform AccessibilityNodeInfo.CollectionItemInfo as an ObjectPool4; acquire returns the
 * same wrapped object on every call and release does nothing, so the wrapper never recycles it.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemInfoWrapper implements ObjectPool4 {
    public final Object info;

    public CollectionItemInfoWrapper(Object info) {
        this.info = info;
    }

    /**
     * Obtains the platform item info from row and column index and span plus the heading and
     * selected flags, then wraps it.
     */
    public static CollectionItemInfoWrapper ofCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        return new CollectionItemInfoWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected));
    }

    @Override
    public Object acquire() {
        return this.info;
    }

    @Override
    public void release() {
    }
}
