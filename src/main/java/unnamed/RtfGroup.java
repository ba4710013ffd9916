/*
 * Turns a parsed RTF group tree into an HTML string. Each group walks its children in order and
 * writes into its own HtmlBuilder. Nested groups are converted recursively and their HTML is
 * rendered into the parent's builder, so formatting set inside a group does not leak out of it.
 * Control words change the builder's formatting or append markup, and text nodes are escaped and
 * appended.
 */
package unnamed;

import android.text.Html;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RtfGroup {
   public RtfGroup parent;
   /**
    * Mixed list of nested RtfGroup objects and RtfNode children; a child of any other type is
    * ignored.
    */
   public ArrayList children;

   public final String toHtml() {
      HtmlBuilder builder = new HtmlBuilder();
      Iterator iterator = this.children.iterator();

      while (iterator.hasNext()) {
         Object child = iterator.next();
         if (child instanceof RtfGroup) {
            String html = ((RtfGroup) child).toHtml();
            builder.render(html);
         } else if (child instanceof RtfNode && ((RtfNode) child).kind == 0) {
            if (child instanceof LogEntry) {
               LogEntry logEntry = (LogEntry) child;
               HashMap attributes = logEntry.attributes;
               long value = logEntry.timestamp;
               String command = logEntry.label;

               // Switches on the hash of the control word and then checks the exact string, so a
               // different word that shares a hash falls through without effect.
               switch (command.hashCode()) {
                  case -1560724067:
                  case -1550450334:
                     // "\\intbl" and "\\trowd" produce no output
                     break;
                  case -1554337042:
                     if (command.equals("\\plain")) {
                        // \plain drops the font attributes and all four style flags, while
                        // alignment and font size are left as they are.
                        builder.attributesByTag.clear();
                        builder.bold = false;
                        builder.italic = false;
                        builder.underline = false;
                        builder.strikethrough = false;
                     }
                     break;
                  case -1046423597:
                     if (command.equals("\\ltrpar")) {
                        // Alignment codes: 0 for centre (\qc), 1 for left (\ql and \ltrpar) and 2
                        // for right (\qr and \rtlpar).
                        builder.setAlignment(1);
                     }
                     break;
                  case -874827437:
                     if (command.equals("\\rtlpar")) {
                        builder.setAlignment(2);
                     }
                     break;
                  case -846025970:
                     if (command.equals("\\strike")) {
                        // A parameter of 0 turns the style off, and any other value turns it on.
                        builder.strikethrough = value != 0L;
                     }
                     break;
                  case -796269141:
                     if (command.equals("\\ulnone")) {
                        builder.underline = false;
                     }
                     break;
                  case 2950:
                     if (command.equals("\\b")) {
                        builder.bold = value != 0L;
                     }
                     break;
                  case 2954:
                     if (command.equals("\\f")) {
                        // The face is wrapped in quotes for use as an attribute value; it is
                        // merged into any existing font attributes so that a colour set earlier is
                        // kept.
                        AbstractMap fontMap = new AttributeMap();
                        fontMap.put("face", "\"" + attributes.get("face") + "\"");
                        Map existing = (Map) builder.attributesByTag.get("font");
                        if (existing == null) {
                           existing = new HashMap();
                        }
                        existing.putAll(fontMap);
                        builder.attributesByTag.put("font", existing);
                     }
                     break;
                  case 2957:
                     if (command.equals("\\i")) {
                        builder.italic = value != 0L;
                     }
                     break;
                  case 91583:
                     if (command.equals("\\cf")) {
                        AbstractMap colorMap = new AttributeMap();
                        // Formats the colour as two lowercase hex digits per channel: r=255, g=0,
                        // b=16 gives "#ff0010".
                        colorMap.put("color", "\"" + String.format("#%02x%02x%02x", attributes.get("r"), attributes.get("g"), attributes.get("b")) + "\"");
                        Map existing = (Map) builder.attributesByTag.get("font");
                        if (existing == null) {
                           existing = new HashMap();
                        }
                        existing.putAll(colorMap);
                        builder.attributesByTag.put("font", existing);
                     }
                     break;
                  case 91689:
                     if (command.equals("\\fs")) {
                        // RTF gives font size in half-points, so 24 becomes 12 and an odd value
                        // such as 25 is truncated to 12.
                        builder.fontSize = (int) (value / 2);
                     }
                     break;
                  case 92014:
                     if (command.equals("\\qc")) {
                        builder.setAlignment(0);
                     }
                     break;
                  case 92023:
                     if (command.equals("\\ql")) {
                        builder.setAlignment(1);
                     }
                     break;
                  case 92029:
                     if (command.equals("\\qr")) {
                        builder.setAlignment(2);
                     }
                     break;
                  case 92147:
                     if (command.equals("\\ul")) {
                        builder.underline = value != 0L;
                     }
                     break;
                  case 2851525:
                     if (command.equals("\\par")) {
                        builder.appendHtml("<div>");
                     }
                     break;
                  case 2853886:
                     if (command.equals("\\row")) {
                        builder.appendHtml("<br/>");
                     }
                     break;
                  case 88013758:
                     if (command.equals("\\cell")) {
                        builder.appendHtml("&nbsp;&nbsp;&nbsp;&nbsp;");
                     }
                     break;
                  case 88397375:
                     if (command.equals("\\pard")) {
                        // \pard clears only the font attributes; the bold, italic, underline and
                        // strike flags carry on.
                        builder.attributesByTag.clear();
                     }
                     break;
                  default:
                     break;
               }
            } else if (child instanceof RtfText) {
               RtfText rtfText = (RtfText) child;
               String text = rtfText.text;
               if (rtfText.kind == 0) {
                  // A lone tab or newline maps straight to markup. Other text is escaped first, so
                  // the "<br/>" and "&nbsp;" inserted afterwards are not escaped themselves.
                  switch (text) {
                     case "\t":
                        builder.appendHtml("&nbsp;&nbsp;&nbsp;&nbsp;");
                        break;
                     case "\n":
                        builder.appendHtml("<br/>");
                        break;
                     default:
                        // "%" is written as "%25" in the rendered text.
                        String escaped = Html.escapeHtml(text).replace("\n", "<br/>").replace("\t", "&nbsp;&nbsp;&nbsp;&nbsp;").replace("%", "%25");
                        builder.render(escaped);
                  }
               }
            }
         }
      }

      // Returns the HTML accumulated by this group's builder, including the output of all nested
      // groups.
      return builder.html;
   }
}
