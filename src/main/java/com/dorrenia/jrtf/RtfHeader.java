package com.dorrenia.jrtf;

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
}
