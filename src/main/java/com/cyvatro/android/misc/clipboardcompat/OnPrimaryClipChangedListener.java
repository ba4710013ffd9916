package com.cyvatro.android.misc.clipboardcompat;

/**
 * Called when the primary clip changes. Only the notice is passed, no clip data.
 */
public interface OnPrimaryClipChangedListener {
    void onPrimaryClipChanged();
}
