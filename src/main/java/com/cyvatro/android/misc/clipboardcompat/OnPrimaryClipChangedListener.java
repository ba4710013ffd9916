/*
 * Callback that notifyPrimaryClipChanged invokes on each registered listener, on the thread that
 * notifies.
 */
package com.cyvatro.android.misc.clipboardcompat;

/** Called when the primary clip changes. */
public interface OnPrimaryClipChangedListener {

    void onPrimaryClipChanged();
}
