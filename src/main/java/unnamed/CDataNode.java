/*
 * A text node that serializes as a CDATA section named "#cdata". Its three clone methods all
 * return the TextNode clone cast back to CDataNode.
 */
package unnamed;

public final class CDataNode extends TextNode {
    public CDataNode(String text) {
        super(text);
    }

    @Override
    public final String nodeName() {
        return "#cdata";
    }

    @Override
    public final void outerHtmlHead(AutofillUtils accum, NodeValue out) {
        // The text is appended between the CDATA markers exactly as returned, with no escaping,
        // and the out argument is not used.
        accum.appendString("<![CDATA[").appendString(getText()).appendString("]]>");
    }

    @Override
    public final TextNode cloneText() {
        return (CDataNode) super.cloneText();
    }

    @Override
    public final Object clone() {
        return (CDataNode) super.cloneText();
    }

    @Override
    public final LayoutNode cloneElement() {
        return (CDataNode) super.cloneText();
    }
}
