package com.dorrenia.jrtf;

import java.io.IOException;

/**
 * An RTF document built in steps: Rtf.rtf().header(fonts...).section(paragraphs...).out() gives
 * {\rtf1\ansi\deff0{\fonttbl ...} paragraphs }. The last paragraph is written as final.
 */
public class Rtf {
    private RtfHeader[] headers = new RtfHeader[0];
    private RtfPara[] paragraphs = new RtfPara[0];

    public static Rtf rtf() {
        return new Rtf();
    }

    public Rtf header(RtfHeader... headers) {
        this.headers = headers == null ? new RtfHeader[0] : headers;
        return this;
    }

    public Rtf section(RtfPara... paragraphs) {
        this.paragraphs = paragraphs == null ? new RtfPara[0] : paragraphs;
        return this;
    }

    /** The whole document. */
    public StringBuilder out() {
        StringBuilder out = new StringBuilder(1024);
        try {
            out.append("{\\rtf1\\ansi\\deff0");
            if (headers.length > 0) {
                out.append("{\\fonttbl");
                for (RtfHeader header : headers) {
                    header.writeFontTableEntry(out);
                }
                out.append('}');
            }
            out.append('\n');
            for (int i = 0; i < paragraphs.length; i++) {
                paragraphs[i].rtf(out, i == paragraphs.length - 1);
            }
            out.append('}');
        } catch (IOException e) {
            throw new RtfException(e);
        }
        return out;
    }

    /**
     * Appends text as RTF: \, { and } escaped, tabs and line breaks as \tab and \line, and every
     * character outside ASCII as \\uN followed by '?' for readers without Unicode.
     */
    public static void asRtf(Appendable out, String text) throws IOException {
        if (text == null) return;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                case '{':
                case '}':
                    out.append('\\').append(c);
                    break;
                case '\t':
                    out.append("\\tab ");
                    break;
                case '\r':
                    break;
                case '\n':
                    out.append("\\line ");
                    break;
                default:
                    if (c < 0x80) {
                        out.append(c);
                    } else {
                        // \\u takes a signed 16-bit number.
                        out.append("\\u").append(Integer.toString((short) c)).append('?');
                    }
            }
        }
    }
}
