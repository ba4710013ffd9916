/*
 * Static helpers that call View.startDragAndDrop and View.setPointerIcon directly; the drag helper
 * returns the platform's result.
 */
package unnamed;

import android.content.ClipData;
import android.view.PointerIcon;
import android.view.View;

public abstract class ViewDragUtils {
    public static boolean startDragAndDropCompat(View v, ClipData data, View.DragShadowBuilder shadowBuilder, Object localState, int flags) {
        return v.startDragAndDrop(data, shadowBuilder, localState, flags);
    }

    public static void setPointerIconCompat(View v, PointerIcon pointerIcon) {
        v.setPointerIcon(pointerIcon);
    }
}
