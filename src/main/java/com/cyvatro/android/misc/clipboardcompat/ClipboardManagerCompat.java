package com.cyvatro.android.misc.clipboardcompat;

/**
 * The clipboard as the app uses it: plain text, and listeners told when the primary clip changes.
 */
public abstract class ClipboardManagerCompat {

    public abstract void addPrimaryClipChangedListener(OnPrimaryClipChangedListener listener);

    public abstract void removePrimaryClipChangedListener(OnPrimaryClipChangedListener listener);

    public abstract CharSequence getText();

    public abstract void setText(CharSequence text);

    public abstract boolean hasText();
}
