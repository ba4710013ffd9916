/*
 * Forms one node of the parsed RTF tree and renders it as HTML. A group keeps its children in
 * order, as nested groups, RtfText, RtfControlWord and RtfControlSymbol entries, plus a link to
 * its parent. getHtml walks the children with a fresh RtfToHtmlDelegate, so styles switched on
 * inside a group end with it. A child group's HTML is added through the parent's putText and so is
 * wrapped in the parent's styles at that point. Only entries with context 0 produce output.
 */
package com.cyvatro.android.rtf;

import android.text.Html;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RtfObjectsGroup {

    public final boolean DEBUG = false;
    public final String TAG = getClass().getCanonicalName();

    public RtfObjectsGroup parentGroup;

    /**
     * Mixed entries; getHtml acts on RtfObjectsGroup and RtfObject subclasses and skips anything
     * else.
     */
    public List objects = new ArrayList();

    /**
     * Set at creation; getHtml does not read it.
     */
    public int depth;

    public RtfObjectsGroup() {
    }

    public RtfObjectsGroup(int depth) {
        this.depth = depth;
    }

    public RtfObjectsGroup getParentGroup() {
        return parentGroup;
    }

    public void setParentGroup(RtfObjectsGroup parentGroup) {
        this.parentGroup = parentGroup;
    }

    public List getObjects() {
        return objects;
    }

    public String getHtml() {
        RtfToHtmlDelegate delegate = new RtfToHtmlDelegate();
        for (final Object object : objects) {
            if (object instanceof RtfObjectsGroup) {
                // The child's markup is already escaped and tagged, and putText adds no escaping,
                // so it goes in unchanged inside this group's current styles.
                delegate.putText(((RtfObjectsGroup) object).getHtml());
            } else if ((object instanceof RtfObject) && (((RtfObject) object).getContext() == 0)) {
                if (object instanceof RtfControlWord) {
                    final RtfControlWord controlWordObj = (RtfControlWord) object;
                    String controlWord = controlWordObj.getControlWord();
                    switch (controlWord) {
                        case "\\b":
                            // A parameter of 0 turns the style off and any other value turns it
                            // on, so \b0 ends bold.
                            if (controlWordObj.getValue() == 0)
                                delegate.setBold(false);
                            else
                                delegate.setBold(true);
                            break;
                        case "\\i":
                            if (controlWordObj.getValue() == 0)
                                delegate.setItalics(false);
                            else
                                delegate.setItalics(true);
                            break;
                        case "\\ul":
                            if (controlWordObj.getValue() == 0)
                                delegate.setUnderline(false);
                            else
                                delegate.setUnderline(true);
                            break;
                        case "\\ulnone":
                            // Ends underline whatever its parameter is.
                            delegate.setUnderline(false);
                            break;
                        case "\\strike":
                            if (controlWordObj.getValue() == 0)
                                delegate.setStrike(false);
                            else
                                delegate.setStrike(true);
                            break;
                        case "\\par":
                            delegate.putDirectly("<div>");
                            break;
                        case "\\pard":
                            // \pard drops the font face and color tags but keeps bold, italics,
                            // underline, strike, size and alignment; \plain also resets the four
                            // character styles.
                            delegate.clearTags();
                            break;
                        case "\\plain":
                            delegate.resetStyle();
                            break;
                        case "\\ltrpar":
                            // Alignment codes are 0 center, 1 left, 2 right; left-to-right
                            // paragraphs map to left and right-to-left ones to right.
                            delegate.setAlign(1);
                            break;
                        case "\\rtlpar":
                            delegate.setAlign(2);
                            break;
                        case "\\ql":
                            delegate.setAlign(1);
                            break;
                        case "\\qc":
                            delegate.setAlign(0);
                            break;
                        case "\\qr":
                            delegate.setAlign(2);
                            break;
                        case "\\f":
                            delegate.addTag("font", new HashMap<String, String>() {{
                                // Font name comes from the document, so it is escaped for the attribute value
                                put("face", "\"" + Html.escapeHtml(String.valueOf(controlWordObj.getMiscObjects().get("face")))
                                        .replace("\"", "&quot;") + "\"");
                            }});
                            break;
                        case "\\fs":
                            // \fs counts half-points, so \fs24 gives 12pt; integer division turns
                            // \fs23 into 11pt.
                            delegate.setTextSize((int) (controlWordObj.getValue() / 2));
                            break;
                        case "\\cf":
                            // Components were attached when the word was parsed; r=255, g=0, b=0
                            // formats as color="#ff0000", with the quotes stored in the value
                            // because putText writes name=value as given.
                            delegate.addTag("font", new HashMap<String, String>() {{
                                Integer rInt = (Integer) controlWordObj.getMiscObjects().get("r");
                                String r = Integer.toHexString(rInt);
                                if (r.length() == 1)
                                    r = "0" + r;
                                Integer gInt = (Integer) controlWordObj.getMiscObjects().get("g");
                                String g = Integer.toHexString(gInt);
                                if (g.length() == 1)
                                    g = "0" + g;
                                Integer bInt = (Integer) controlWordObj.getMiscObjects().get("b");
                                String b = Integer.toHexString(bInt);
                                if (b.length() == 1)
                                    b = "0" + b;

                                put("color", "\"" + String.format("#%02x%02x%02x", rInt, gInt, bInt) + "\"");
                            }});
                            break;
                        case "\\row":
                            // A row end becomes a line break and a cell end four non-breaking
                            // spaces, so table content shows as spaced lines.
                            delegate.putDirectly("<br/>");
                            break;
                        case "\\cell":
                            delegate.putDirectly("&nbsp;&nbsp;&nbsp;&nbsp;");
                            break;
                    }
                } else if (object instanceof RtfText) {
                    RtfText text = (RtfText) object;
                    if (text.getContext() == 0) {
                        switch (text.getText()) {
                            // A chunk that is exactly one tab or one newline is written through
                            // putDirectly, outside the style and font tags that putText adds.
                            case "\t":
                                delegate.putDirectly("&nbsp;&nbsp;&nbsp;&nbsp;");
                                break;
                            case "\n":
                                delegate.putDirectly("<br/>");
                                break;
                            default:
                                // Escaping comes first so the inserted <br/> and &nbsp; markup is
                                // not itself escaped.
                                delegate.putText(Html.escapeHtml(text.getText()).replace("\n", "<br/>")
                                        .replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;").replace("%", "%25"));
                                break;
                        }
                    }
                } else if (object instanceof RtfControlSymbol) {
                    // Control symbols stay in the tree but produce no HTML.
                    log("symbol");
                }
            }
        }
        return delegate.getHtml();
    }

    public final void log(String text) {
    }
}
