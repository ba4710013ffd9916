/*
 * Builds an HTML page from window-tree nodes. The caller gets a builder from startHtml, appends
 * each node's value-free markup with addTag, and then calls endHtml. endHtml cleans the collected
 * markup and wraps it in a single form inside a complete document.
 */
package com.cyvatro.android.autofill.apis.a11y.tools;

import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.tools.StringTool;
import com.cyvatro.android.autofill.urls.UrlHandler;
import com.cyvatro.android.autofill.windowtree.InputMode;
import com.cyvatro.android.autofill.windowtree.model.WindowNode;

public class HtmlBuilderTool {
    public static StringBuilder startHtml() {
        return new StringBuilder();
    }

    public static void addTag(StringBuilder sb, WindowNode node) {
        sb.append(node.asHtmlWithoutValues());
    }

    /**
     * The title joins the package's unique id and the handler's main URL with " - ", so both
     * arguments must be non-null. Nested form tags are stripped first, leaving one outer form
     * around all fields.
     */
    public static String endHtml(StringBuilder sb, PkgInfo pkgInfo, UrlHandler handler) {
        final String title = pkgInfo.getUniquePkgId() + " - " + handler.getUrlInfo().getMainUrl();

        String form = sb.toString();
        form = cleanupFromFormTags(form);

        String html = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<meta charset=\"UTF-8\">\n" +
                "<title>" + title + "</title>\n" +
                "</head>\n" +
                "\n" +
                "<body>\n" +
                "<form method=\"post\" action=\"index.html\">" +
                form +
                "</form>\n" +
                "</body>\n" +
                "</html>\n";
        return html;
    }

    public static String cleanupFromFormTags(String input) {
        String output = input;
        output = StringTool.replaceAll(output, "<!--(.*?)-->", "");
        output = StringTool.replaceAll(output, "<input type='" + InputMode.MODE_UNKNOWN.getTagName() + "'(.*?)>", "");
        // Repeats the replacements until a pass changes nothing. Each replacement shortens the
        // string, so the loop ends; for example, four spaces shrink to two and then to one over
        // two passes.
        while (true) {
            String outputtmp = output;
            outputtmp = outputtmp.replace("  ", " ");
            outputtmp = outputtmp.replace("> <", "><");
            outputtmp = outputtmp.replace("<form>", "");
            outputtmp = outputtmp.replace("</form>", "");

            if (output.equals(outputtmp))
                return output;
            output = outputtmp;
        }
    }
}
