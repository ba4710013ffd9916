/*
 * Holds one run of body text with its style label and context; rendering reads only the text.
 */
package com.cyvatro.android.rtf;

public class RtfText extends RtfObject {
    public String text;
    public String style;

    public RtfText(String text, String style, int context) {
        super(context);
        this.text = text;
        this.style = style;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return getClass().getCanonicalName() + ": \"" + text.replace(" ", "-") + "\"; " + style + "; " + getContext();
    }
}
