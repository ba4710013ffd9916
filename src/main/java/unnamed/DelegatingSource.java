/*
 * Wraps an SPItemsGroup; the getClass call rejects null with a NullPointerException.
 */
package unnamed;

import com.cyvatro.android.model.SPItemsGroup;

public final class DelegatingSource implements HostContainer {
    public final SPItemsGroup source;

    public DelegatingSource(SPItemsGroup source) {
        source.getClass();
        this.source = source;
    }
}
