/*
 * Text leaf whose node name is "#text". copyDeep and clone both return the superclass deep copy
 * cast to TextNode. toString and outerHtmlHead render the value through EntityEscaper.
 * endsWithSpace tests a builder's last character.
 */
package unnamed;

public class TextNode extends TextLeaf {
	@Override
	public String nodeNameValue() {
		return "#text";
	}
	
	@Override
	public LayoutNode copyDeep() {
		return cloneText();
	}
	
	@Override
	public Object clone() {
		return cloneText();
	}
	
	public TextNode cloneText() {
		return (TextNode) super.copyDeep();
	}
	
	public TextNode(String value) {
		super(value);
	}
	
	@Override
	public final String toString() {
		return outerHtml();
	}
	
	@Override
	public void outerHtmlHead(NodeKey accum, NodeValue settings) {
		EntityEscaper.escape(accum, getCoreValue(), settings, 1);
	}

	/**
	 Whether the builder is not empty and its last character is a space.
	 */
	public static boolean endsWithSpace(StringBuilder accum) {
		return accum.length() != 0 && accum.charAt(accum.length() - 1) == ' ';
	}
}
