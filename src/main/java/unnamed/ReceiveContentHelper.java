/*
 * Inserts received clip content into a TextView's editable text. The first item with text replaces
 * the current selection, and each later item is appended at the cursor on a new line. Content
 * whose source is 2 is handed back untouched; any other content is consumed and null is returned.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ReceiveContentHelper {
    public static ContentInfo2 handleReceiveContent(View view, ContentInfo2 info) {
        String tag = "ReceiveContent";
        // Level 3 is Log.DEBUG, so the content is formatted into a message only when debug logging
        // is enabled.
        boolean loggable = Log.isLoggable(tag, 3);
        if(loggable) {
            Log.d(tag, new StringBuilder().append("onReceive: ").append(info).toString());
        }

        ContentInfoDelegate delegate = info.delegate;
        if(delegate.getSource() == 2) {
            return info;
        }

        ClipData clip = delegate.getClip();
        int flags = delegate.getFlags();
        // The view must be a TextView with editable text, or these casts throw ClassCastException.
        TextView textView = (TextView)view;
        Editable text = (Editable)textView.getText();
        Context context = textView.getContext();
        boolean replaced = false;
        int index = 0;
        while(index < clip.getItemCount()) {
            ClipData.Item item = clip.getItemAt(index);
            CharSequence itemText;
            // flag bit 1 requests plain text without styling
            if((flags & 1) != 0) {
                itemText = item.coerceToText(context);
                if(itemText instanceof Spanned) {
                    itemText = itemText.toString();
                }
            } else {
                itemText = item.coerceToStyledText(context);
            }

            // Items that yield no text are skipped, so newline separators appear only between
            // items that produced text.
            if(itemText != null) {
                if(!replaced) {
                    int selectionStart = Selection.getSelectionStart(text);
                    int selectionEnd = Selection.getSelectionEnd(text);
                    // Orders and clamps the selection. Start 7 and end 3 become 3 to 7, and the -1
                    // values of a missing selection both become 0, inserting at the beginning.
                    int start = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int end = Math.max(0, Math.max(selectionStart, selectionEnd));
                    // Moving the cursor to the end first leaves it after the inserted text, where
                    // later items are appended.
                    Selection.setSelection(text, end);
                    text.replace(start, end, itemText);
                    replaced = true;
                } else {
                    text.insert(Selection.getSelectionEnd(text), "\n");
                    text.insert(Selection.getSelectionEnd(text), itemText);
                }
            }

            ++index;
        }

        return null;
    }
}
