package com.dorrenia.jrtf;

import java.io.IOException;

/**
 * A font table entry: the face name under a font number, written as {\fN name;}.
 */
public class RtfHeaderFont extends RtfHeader {
    public final String name;
    public int number;

    public RtfHeaderFont(String name) {
        this.name = name;
    }

    /** Gives the font the number that RtfText.font(number, ...) refers to. */
    public RtfHeaderFont at(int number) {
        this.number = number;
        return this;
    }

    @Override
    void writeFontTableEntry(Appendable out) throws IOException {
        out.append("{\\f").append(Integer.toString(number)).append(' ');
        Rtf.asRtf(out, name);
        out.append(";}");
    }
}
