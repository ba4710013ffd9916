package com.tutego.jrtf;

import java.io.IOException;

/**
 * Represents RTF info in the header.
 */
public abstract class RtfHeader {
    /**
     * Returns a new RtfHeaderFont on every call.
     */
    public static RtfHeaderFont font(final String name) {
        return new RtfHeaderFont(name);
    }

    /** Writes this entry into the font table; entries of other kinds write nothing there. */
    void writeFontTableEntry(Appendable out) throws IOException {
    }
}
