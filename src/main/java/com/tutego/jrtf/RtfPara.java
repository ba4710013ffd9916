package com.tutego.jrtf;

import java.io.IOException;

/**
 * Represents any paragraph.
 */
public abstract class RtfPara {

    /**
     * Uses the NORMAL style, which writes \s0.
     */
    public static RtfTextPara p(final RtfText... text) {
        return p(RtfHeaderStyle.NORMAL, text);
    }

    public static RtfTextPara p(final RtfHeaderStyle style, final RtfText... text) {
        // Null or empty text gives a bare \par that ignores both style and finalPara.
        if (text == null || text.length == 0)
            return new RtfTextPara() {
                public void rtf(final Appendable out, final boolean finalPara) throws IOException {
                    out.append("\\par");
                }
            };

        return new RtfTextPara() {
            public void rtf(final Appendable out, final boolean finalPara) throws IOException {
                // The braces limit the style and paragraph formatting to this paragraph.
                out.append("{");
                out.append("\\s").append(Integer.toString(style.getId()));
                out.append(textparFormatRtf());
                for (final RtfText r : text) r.rtf(out);
                // \par is written inside the group only when finalPara is false.
                if (!finalPara)
                    out.append("\\par");
                out.append("}\n");
            }

        };
    }

    /**
     * Generate RTF source code for the paragraph.
     * 
     * @param form       the Appendable to fill with the data.
     * @param finalPara  if there are no subsequent paras, this flag is <code>true</code>, otherwise false.
     * @throws IOException -
     */
    public abstract void rtf(Appendable form, boolean finalPara) throws IOException;
}
