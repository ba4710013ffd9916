/*
 * Abstract clipboard contract: ClipboardManagerCompatImplBase supplies listener registration, and
 * concrete subclasses supply reading and writing the text.
 */
package com.cyvatro.android.misc.clipboardcompat;

/** The clipboard as the app uses it: text in and out, and change listeners. */
public abstract class ClipboardManagerCompat {

    public abstract void addPrimaryClipChangedListener(OnPrimaryClipChangedListener listener);

    public abstract void removePrimaryClipChangedListener(OnPrimaryClipChangedListener listener);

    public abstract CharSequence getText();

    public abstract void setText(CharSequence text);

    public abstract boolean hasText();
}
