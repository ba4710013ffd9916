/*
 * Keeps a MaskLayoutManager informed of whether this dialog is on screen. onStart reports the
 * opening and attaches a window focus listener to the dialog, and onStop detaches the listener and
 * reports the closing before the superclass stops.
 */
package com.cyvatro.android.dialogs;

import androidx.fragment.app.DialogFragment;

public class SpDialogFragment extends DialogFragment {

    public final MaskLayoutManager maskLayoutManager = new MaskLayoutManager();

    @Override
    public void onStart() {
        super.onStart();
        maskLayoutManager.notifyDialogOpened();
        setupWindowFocusListener();
    }

    @Override
    public void onStop() {
        removeWindowFocusListener();
        maskLayoutManager.notifyDialogClosed();
        super.onStop();
    }

    public final void setupWindowFocusListener() {
        // With no Dialog there is no window to watch, so nothing is attached.
        if (getDialog() == null) {
            return;
        }

        maskLayoutManager.setupWindowFocusListener(getDialog(), getActivity());
    }

    public final void removeWindowFocusListener() {
        maskLayoutManager.removeWindowFocusListener();
    }
}
