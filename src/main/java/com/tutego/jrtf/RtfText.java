package com.tutego.jrtf;

import java.io.IOException;

/**
 * Represents text enriched with optional color, font, font size, bold, italic, etc.
 * These are static methods to implement the builder pattern.
 */
public class RtfText {
    /**
     * Already-formatted RTF. rtf(Appendable) appends it verbatim.
     */
    public final CharSequence rtf;

    public RtfText(CharSequence rtf) {
        this.rtf = rtf;
    }


    public void rtf(final Appendable a) throws IOException {
        a.append(rtf);
    }

    /**
     * Builds the text with the default style. The objects are not separated by spaces.
     * 
     * @param objects these objects in an array will be transformed to a string.
     *                    A <code>null</code> entry is skipped. Rtf-aware objects determine their own representation.
     *
     * @return a RTF text.
     * 
     * @see #textJoinWithSpace(boolean, Object...)
     */
    public static RtfText text(final Object... objects) {
        return textJoinWithSpace(false, objects);
    }

    /**
     * Builds the text with the default style.
     *
     * @param separateByBlank  put blank characters between words.
     * @param objects          these objects in an array will be transformed to a string.
     *                         A <code>null</code> entry is skipped. Rtf-aware objects determine their own representation.
     *
     * @return a RTF text.
     * @throws RtfException
     */
    public static RtfText textJoinWithSpace(final boolean separateByBlank, final Object... objects) {
        // Null or no objects give an empty text.
        if (objects == null || objects.length == 0)
            return new RtfText("");

        final StringBuilder builder = new StringBuilder(1024);
        for (int i=0; i<objects.length; i++) {
        	if (objects[i] == null)
        		continue;
        	// A blank goes in only when the previous entry was non-null. For example, ("a", null,
        	// "b") gives "ab", while ("a", "b") gives "a b".
        	if (separateByBlank && i > 0 && objects[i-1] != null)
        		builder.append(' ');
        	try {
        		// RtfText values are inserted without further escaping. All other objects go
        		// through Rtf.asRtf on their toString.
        		if (objects[i] instanceof RtfText)
        			((RtfText) objects[i]).rtf(builder);
        		else if (objects[i] instanceof RtfPara)
        			throw new RtfException("RtfPara in method text() is not allowed. "
        					+ "There is no sensible toString() method declared");
        		else
        			Rtf.asRtf(builder, objects[i].toString());
        	} catch (IOException ex) {
        		throw new RtfException(ex);
        	}
        }
        // The builder itself is kept as the CharSequence, not a String copy.
        return new RtfText(builder);
    }

    /**
     * Set a different font for this text.
     * 
     * @param fontNumber the font number to be used e.g. with the header line
     *                  <pre>{@code
     *                  {\fonttbl
     *                    {\f1 FONT}
     *                    ...
     *                    {\f5 NEWFONT}
     *                  }
     *                  }</pre>
     * @param text       the text to style
     * @return -
     */
    public static RtfText font(final int fontNumber, final Object text) {
    	// A single Object is wrapped into a one-element array, so a null text gives an empty group
    	// such as "{\f1 }".
    	RtfText text2 = text(text);
        // For example, font(2, "Hi") gives "{\f2 Hi}". The space ends the control word.
        final StringBuilder b = new StringBuilder().
                append("{\\f").
                append(fontNumber).
                append(' ').
                append(text2.rtf).
                append('}');
        return new RtfText(b);
    }

    /**
     * Change the font size for a certain text.
     * 
     * @param fontSize the new font size in half points as an integer equal to or greater 0.
     * @param text the text to style
     * @return -
     */
    public static RtfText fontSize(final int fontSize, final Object text) {
    	// The size is in half points, so 24 means 12 pt and produces "{\fs24 ...}". Zero is
    	// accepted.
    	if (fontSize < 0) 
    		throw new IllegalArgumentException("Font size can't be negative");
    	RtfText text2 = text(text);
    	final StringBuilder b = new StringBuilder().
                append("{\\fs").
                append(fontSize).
                append(' ').
                append(text2.rtf).
                append('}');
    	return new RtfText(b);
    }

}
