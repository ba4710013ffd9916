/*
 * Builds an HTML string in `html` one styled text run at a time. Callers set the style flags,
 * fontSize and attributesByTag, then call render for each run. render wraps the run in an optional
 * font-size span, the map's tags and the b/i/u/strike tags, and closes them in the reverse order
 * they were opened. setAlignment and appendHtml add raw markup to the same string between runs.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class HtmlBuilder {
    /**
     * Maps each tag name to a Map from attribute name to value. render emits the tags in the
     * HashMap's iteration order, which is not specified.
     */
    public final HashMap attributesByTag;
    public String html;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public boolean strikethrough;
    /**
     * -1 means no font-size span is written.
     */
    public int fontSize;
    /**
     * 0 is center, 1 is left and 2 is right. It starts at 1.
     */
    public int alignment;

    public final void appendHtml(String html) {
        this.html = StringUtils5.concat(new StringBuilder(), this.html, html);
    }

    public final void render(String string) {
        // Empty runs add nothing at all, not even empty tags.
        if (string.isEmpty()) {
            return;
        }

        StringBuilder openTags = new StringBuilder();
        StringBuilder closeTags = new StringBuilder();
        HashMap attributesByTag = this.attributesByTag;
        Iterator tags = attributesByTag.keySet().iterator();
        while (tags.hasNext()) {
            String tag = (String) tags.next();
            StringBuilder attributes = new StringBuilder();
            Iterator names = ((Map) attributesByTag.get(tag)).keySet().iterator();

            while (names.hasNext()) {
                String name = (String) names.next();
                String attribute = StringUtils5.join(name, "=", (String) ((Map) attributesByTag.get(tag)).get(name));
                String separator;
                // A space goes between attributes and none goes before the first one.
                if (attributes.toString().isEmpty()) {
                    separator = "";
                } else {
                    separator = " ";
                }

                attributes.append(separator);
                attributes.append(attribute);
            }

            openTags.append("<");
            openTags.append(tag);
            // A tag with attributes opens as "<tag " + attributes + " >", with a space before '>'.
            // A tag without attributes opens as plain "<tag>".
            openTags.append(!attributes.toString().isEmpty() ? " " + attributes + " >" : ">");
            // Each close tag is inserted at the front, so tags opened as a then b close as
            // "</b></a>".
            closeTags.insert(0, "</" + tag + ">");
        }

        StringBuilder builder = new StringBuilder();
        builder.append(this.html);
        // The span opens only when fontSize is not -1. The matching "</span>" below checks the
        // same condition, so the two stay paired.
        builder.append(this.fontSize != -1 ? TextUtil.appendLength(new StringBuilder("<span style=\"font-size:"), "pt;\">", this.fontSize) : "");
        builder.append(openTags);
        builder.append(this.bold ? "<b>" : "");
        builder.append(this.italic ? "<i>" : "");
        builder.append(this.underline ? "<u>" : "");
        builder.append(this.strikethrough ? "<strike>" : "");
        builder.append(string);
        builder.append(this.strikethrough ? "</strike>" : "");
        builder.append(this.underline ? "</u>" : "");
        builder.append(this.italic ? "</i>" : "");
        builder.append(this.bold ? "</b>" : "");
        builder.append(closeTags);
        builder.append(this.fontSize != -1 ? "</span>" : "");
        this.html = builder.toString();
    }

    public final void setAlignment(int align) {
        // Calls that repeat the current alignment append nothing. Because the start value is 1,
        // setAlignment(1) on a new builder writes no div. A value outside 0–2 updates the field
        // but appends no markup.
        if (this.alignment != align) {
            this.alignment = align;
            if (align == 0) {
                this.appendHtml("<div style=\"text-align:center;\">");
            } else if (align == 1) {
                this.appendHtml("<div style=\"text-align:left;\">");
            } else if (align == 2) {
                this.appendHtml("<div style=\"text-align:right;\">");
            }
        }
    }

    public HtmlBuilder() {
        super();
        this.attributesByTag = new HashMap();
        this.html = "";
        this.bold = false;
        this.italic = false;
        this.underline = false;
        this.strikethrough = false;
        this.fontSize = -1;
        this.alignment = 1;
    }
}
