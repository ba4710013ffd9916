/*
 * Listener registry for clipboard implementations: add and remove lock the list, and
 * notifyPrimaryClipChanged calls every listener registered at that moment.
 */
package com.cyvatro.android.misc.clipboardcompat;

import java.util.ArrayList;

/** Holds the listeners and tells each of them about a change. */
abstract class ClipboardManagerCompatImplBase extends ClipboardManagerCompat {

    /**
     * Duplicates are kept, so a listener added twice is called twice and needs two removals.
     */
    public final ArrayList<OnPrimaryClipChangedListener> mPrimaryClipChangedListeners = new ArrayList<>();

    @Override
    public void addPrimaryClipChangedListener(OnPrimaryClipChangedListener listener) {
        synchronized (mPrimaryClipChangedListeners) {
            mPrimaryClipChangedListeners.add(listener);
        }
    }

    @Override
    public void removePrimaryClipChangedListener(OnPrimaryClipChangedListener listener) {
        synchronized (mPrimaryClipChangedListeners) {
            mPrimaryClipChangedListeners.remove(listener);
        }
    }

    public final void notifyPrimaryClipChanged() {
        ArrayList<OnPrimaryClipChangedListener> listeners;
        synchronized (mPrimaryClipChangedListeners) {
            // The list is copied under the lock and the listeners are called outside it, so a
            // listener may add or remove listeners while being notified; such changes take effect
            // from the next notification.
            listeners = new ArrayList<>(mPrimaryClipChangedListeners);
        }
        for (OnPrimaryClipChangedListener listener : listeners) {
            listener.onPrimaryClipChanged();
        }
    }
}
