package com.tutego.jrtf;

/**
 * Represents paragraphs with text contents.
 */
public abstract class RtfTextPara extends RtfPara {
    /**
     * <ul>
     * <li>qr: right aligned text</li>
     * <li>qc: centered text</li>
     * <li>qj: justified text on both sides</li>
     * <li>q: everything reset (default)</li>
     * <li>li1000: left indention by 1000 twips</li>
     * <li>ri1000: right indention by 1000 twips</li>
     * <li>fi300: first line indention by 300 twips</li>
     * </ul>
     */
    public final StringBuilder parfmt = new StringBuilder(512);  // paragraph formatting
    /**
     * Tab stops that are already set, or new tab definitions, for this paragraph.
     */
    public final StringBuilder tabdef = new StringBuilder(512);  // existing tabs or new tab definition

    // <ul>
	// <li>brdrl: left border</li>
 	// <li>brdrr: right border</li>
	// <li>brdrb: bottom border</li>
	// <li>brdrt: top border</li>
	// <li>brdrw#: width in points</li>
	// <li>brdrs: single border</li>
	// <li>brdrth: thick border</li>
	// <li>brdrdb: double border</li>
	// <li>brdrdot: dotted border</li>
	// <li>brdrdash: dashed border</li>
	// <li>brsp: border spacing in twips (can only be specified after the brdrw command)</li>
	// <li>brdrcf#: border color using color number previously defined in the color table</li>
 	// </ul>
	public final StringBuilder brdrdef = new StringBuilder(512); // border definition;

 	// Cell shading.
    // <ul>
    // <li>clcbpat: color for background pattern (foreground color)</li>
    // <li>clcfpat: color for pattern color (background color)</li>
    // <li>clcfpatSS: percentage shading; cell shading is ignored when set to zero</li>
    // </ul>
	public final StringBuilder cellfmt = new StringBuilder(32);

    /**
     * Order is borders, then paragraph formatting, then tabs. cellfmt is not included here.
     */
    public CharSequence textparFormatRtf() {
        // A new builder on each call, so callers cannot change the fields through the result.
        final StringBuilder l = new StringBuilder(512);
        l.append(brdrdef).append(parfmt).append(tabdef);
        return l;
    }
}
