/*
 * Forwards edits in a text field to the host's change listener: its before hook runs ahead of each
 * change and its after hook once the change is applied.
 */
package unnamed;

import android.text.Editable;

public final class FieldTextWatcher extends AbstractTextWatcher {
    public final EditorHost host;

    public FieldTextWatcher(EditorHost host) {
        this.host = host;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.host.getChangeListener().onAfterChanged();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.host.getChangeListener().onBeforeChanged();
    }
}
