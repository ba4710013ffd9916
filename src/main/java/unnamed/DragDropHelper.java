/*
 * Handles a drop by requesting drag-and-drop permissions from the activity, wrapping the dropped
 * clip data in a content payload and handing it to the content dispatcher for the target view. The
 * text-view variant first moves the cursor to the drop point inside a batch edit, so the
 * dispatched content is placed there. Both methods always report the drop as handled by returning
 * true.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

public abstract class DragDropHelper {
    public static boolean handleDropOnTextView(DragEvent dragEvent, TextView textView, Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);
        // Converts the drop coordinates to a character offset so the selection can be collapsed to
        // that point before dispatch.
        int offsetForPosition = textView.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());
        // The batch edit groups the selection change with the dispatched insertion, and the
        // finally block ends it even if dispatch throws.
        textView.beginBatchEdit();
        try {
            Selection.setSelection((Spannable) textView.getText(), offsetForPosition);
            ClipData clipData = dragEvent.getClipData();
            ContentBuilder builder;
            // On API 31 and above the wrapper builder is used; older releases fill the compat
            // builder's fields directly, with the same clip and source value 3 on both paths.
            if (Build.VERSION.SDK_INT >= 31) {
                builder = new MultiTypeWrapper(clipData, 3);
            } else {
                ContentBuilderCompat compat = new ContentBuilderCompat();
                builder = compat;
                compat.clip = clipData;
                compat.source = 3;
            }
            ContentDispatcher.dispatch(textView, builder.build());
        } finally {
            textView.endBatchEdit();
        }
        return true;
    }

    public static boolean handleDropOnView(DragEvent dragEvent, View view, Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);
        ClipData clipData = dragEvent.getClipData();
        ContentBuilder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new MultiTypeWrapper(clipData, 3);
        } else {
            ContentBuilderCompat compat = new ContentBuilderCompat();
            builder = compat;
            compat.clip = clipData;
            compat.source = 3;
        }
        ContentDispatcher.dispatch(view, builder.build());
        return true;
    }
}
