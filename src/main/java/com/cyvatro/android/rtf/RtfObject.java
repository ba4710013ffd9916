/*
 * Base for tree entries; only entries with context 0 are rendered.
 */
package com.cyvatro.android.rtf;

public abstract class RtfObject {
    public int context;

    public RtfObject(int context) {
        this.context = context;
    }

    public int getContext() {
        return context;
    }
}
