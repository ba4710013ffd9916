/*
 * Wraps an editor's InputConnection so that deletes go to TextEditHelper first. When the helper
 * handles a delete, the call ends there; otherwise it reaches the wrapped connection. At
 * construction, if emoji support exists and reports load state 1, the emoji metadata version and a
 * replace-all flag of false are written into the EditorInfo extras.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final TextView textView;
    public final TextEditHelper helper;

    public EmojiInputConnection(final EditorInfo outAttrs, final InputConnection target, final TextView textView) {
        super(target, false);
        final TextEditHelper helper = new TextEditHelper(29);
        this.textView = textView;
        this.helper = helper;
        // Writing the extras is skipped when emoji support is absent, not in load state 1, or when
        // no EditorInfo is given; the helper and view are set in every case.
        if (EmojiSupport.instance != null) {
            final EmojiSupport instance = EmojiSupport.get();
            if (instance.getLoadState() != 1) {
                return;
            }
            if (outAttrs == null) {
                return;
            }
            // The extras bundle is created when missing so the two entries can be added.
            if (outAttrs.extras == null) {
                outAttrs.extras = new Bundle();
            }
            final EmojiMetadataHelper metadataHelper = instance.helper;
            final BaseBundle extras = outAttrs.extras;
            final FlatTable metadataList = ((AccountLinkBinding) metadataHelper.metadataRepo).metadataList;
            // A zero offset means the metadata table lacks that field, so version 0 is written
            // instead of reading the buffer.
            final int offset = metadataList.offset(4);
            extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion", offset != 0 ? ((ByteBuffer) metadataList.buffer).getInt(offset + metadataList.position) : 0);
            outAttrs.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
        }
    }

    @Override
    public final boolean deleteSurroundingText(final int beforeLength, final int afterLength) {
        // The helper returning true short-circuits the call, so the wrapped connection's delete
        // runs only for deletes the helper did not handle.
        return this.helper.handleDelete(this, this.textView.getEditableText(), beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(final int beforeLength, final int afterLength) {
        // Same as deleteSurroundingText, but the lengths count code points; the final true passes
        // that to the helper.
        return this.helper.handleDelete(this, this.textView.getEditableText(), beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
