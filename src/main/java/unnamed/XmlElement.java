/*
 * Renders an XML opening tag, or a self-closing tag when selfClosing is set, adding the attribute
 * list held in terminalBuffer when it has entries. reset() and clear() both drop that list after
 * the base reset.
 */
package unnamed;

public final class XmlElement extends XmlNode {
    public XmlElement(int i, XmlBuilder builder) {
        super(i, builder);
    }

    @Override // unnamed.XmlNode
    public final void clear() {
        reset();
    }

    @Override // unnamed.XmlNode
    public final XmlNode reset() {
        super.reset();
        this.terminalBuffer = null;
        return this;
    }

    @Override
    public final String toString() {
        String str;
        if (this.selfClosing) {
            str = "/>";
        } else {
            str = ">";
        }
        AttributeList attributes = this.terminalBuffer;
        // A null or empty list gives a bare tag. Example: tag "a" gives "<a>", or "<a/>" when
        // self-closing; with attributes the list text follows one space, as in "<a " + list + ">".
        if (attributes != null && attributes.size() > 0) {
            return "<" + getTagName() + " " + this.terminalBuffer.toString() + str;
        }
        return "<" + getTagName() + str;
    }
}
