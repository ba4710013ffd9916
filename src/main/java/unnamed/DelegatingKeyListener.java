/*
 * Wraps another KeyListener and forwards every call to it, except key-downs for DEL and
 * FORWARD_DEL. Those are first offered to MenuItemBinding.handleDeleteKey. When that handler
 * consumes the key, the meta-key state is adjusted and the delegate is skipped. Otherwise the
 * delegate handles the key as usual.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class DelegatingKeyListener implements KeyListener {
    /**
     * Receives every call that the delete handling does not consume.
     */
    public final KeyListener delegate;

    public DelegatingKeyListener(KeyListener keyListener) {
        this.delegate = keyListener;
    }

    @Override // android.text.method.KeyListener
    public final void clearMetaKeyState(View view, Editable editable, int i) {
        this.delegate.clearMetaKeyState(view, editable, i);
    }

    @Override // android.text.method.KeyListener
    public final int getInputType() {
        return this.delegate.getInputType();
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyDown(View view, Editable editable, int i, KeyEvent keyEvent) {
        boolean z;
        // 67 is DEL, 112 is FORWARD_DEL
        switch (i) {
            case 67:
                // The boolean selects the direction: false for a backward delete, true for a
                // forward delete.
                z = MenuItemBinding.handleDeleteKey(editable, keyEvent, false);
                break;
            case 112:
                z = MenuItemBinding.handleDeleteKey(editable, keyEvent, true);
                break;
            default:
                z = false;
                break;
        }
        if (z) {
            // Resets one-shot meta states after the handled press, because the delegate, which
            // would normally do this, never sees this key.
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
        }
        // Short-circuit: the delegate's onKeyDown runs only when the delete handler returned
        // false.
        return z || this.delegate.onKeyDown(view, editable, i, keyEvent);
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyUp(View view, Editable editable, int i, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, i, keyEvent);
    }
}
