/*
 * Puts plain-text reads, writes and change notification over the system clipboard service behind
 * the compat interface. Listeners are held by the base class in mPrimaryClipChangedListeners. One
 * internal listener is registered with the system clipboard when the first listener is added and
 * removed when the last one goes, and it calls notifyPrimaryClipChanged on each change. Every
 * write goes through setPrimaryClip, which replaces a clip that has no text with one holding an
 * invisible separator character.
 */
package com.cyvatro.android.misc.clipboardcompat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

final class ClipboardManagerCompatImplHC extends ClipboardManagerCompatImplBase {
    public final Context context;
    public final ClipboardManager mClipboardManager;
    /**
     * One shared instance, so register and unregister in the methods below refer to the same
     * object.
     */
    public final ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            notifyPrimaryClipChanged();
        }
    };

    public ClipboardManagerCompatImplHC(final Context context) {
        this.context = context;
        mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void addPrimaryClipChangedListener(OnPrimaryClipChangedListener listener) {
        super.addPrimaryClipChangedListener(listener);
        synchronized (mPrimaryClipChangedListeners) {
            // A size of one right after adding means the list was empty before, so the system
            // listener is attached only on that empty-to-one transition.
            if (mPrimaryClipChangedListeners.size() == 1) {
                mClipboardManager.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener);
            }
        }
    }

    @Override
    public void removePrimaryClipChangedListener(OnPrimaryClipChangedListener listener) {
        super.removePrimaryClipChangedListener(listener);
        synchronized (mPrimaryClipChangedListeners) {
            // Detach from the system clipboard only once no compat listeners remain.
            if (mPrimaryClipChangedListeners.isEmpty()) {
                mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
            }
        }
    }

    @Override
    public CharSequence getText() {
        // The service lookup in the constructor may have returned null.
        if (null == mClipboardManager) {
            return null;
        }
        return getText(mClipboardManager.getPrimaryClip());
    }

    @Override
    public void setText(CharSequence text) {
        if (mClipboardManager != null) {
            // The label is the current time in milliseconds; getText reads only item text, never
            // the label.
            ClipData clip = ClipData.newPlainText(String.valueOf(System.currentTimeMillis()), text);
            setPrimaryClip(clip);
        }
    }

    @Override
    public boolean hasText() {
        // TextUtils.isEmpty treats null and "" alike, so a missing service or a textless clip both
        // give false.
        return !TextUtils.isEmpty(getText());
    }

    /**
     * Scans for any item with non-empty text; if one exists, the result is item 0 coerced to text
     * with the stored context, else null (also for a null or itemless clip).
     */
    public final String getText(ClipData clip) {
        if (clip != null && clip.getItemCount() > 0) {
            for (int n = 0; n < clip.getItemCount();n++) {
                if (!TextUtils.isEmpty(clip.getItemAt(n).getText())) {
                    return clip.getItemAt(0).coerceToText(context).toString();
                }
            }
        }

        return null;
    }

    public void setPrimaryClip(ClipData clip) {
        // Clips with no readable text (null, itemless or empty) are swapped before they reach the
        // system clipboard.
        if (TextUtils.isEmpty(getText(clip))) {
            // An empty clip is replaced with an invisible separator character
            String paste = String.valueOf('\u2063');
            clip = ClipData.newPlainText(String.valueOf(System.currentTimeMillis()), paste);
        }

        mClipboardManager.setPrimaryClip(clip);
    }
}
