/*
 * Turns the accessibility node trees of the current windows into a WindowStructure of WindowNode
 * elements. parseWindowStructure makes two passes over the root nodes. First, scanForWebViews
 * finds web containers and reports their URL or title texts to a UrlHandler. Then
 * parseAccessibilityNodeInfo rebuilds each tree, keeping acceptable nodes and collapsing
 * single-child chains. The scan must come first, because the parse reads the web-view flag it
 * sets. Each root's rectangle is the size bound for every node beneath it.
 */
package com.cyvatro.android.autofill.apis.a11y;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

import com.cyvatro.android.autofill.apis.a11y.tools.ElementParserA11y;
import com.cyvatro.android.autofill.apis.a11y.tools.RectHelper;
import com.cyvatro.android.autofill.apis.a11y.tools.WebInterfaceUtils;
import com.cyvatro.android.autofill.apis.a11y.tools.wrapper.AccessibilityNodeInfoCompat;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.legacy.InputNodes;
import com.cyvatro.android.autofill.tools.AutofillHelperTools;
import com.cyvatro.android.autofill.tools.StringTool;
import com.cyvatro.android.autofill.urls.UrlHandler;
import com.cyvatro.android.autofill.windowtree.ForcedAutofillHolder;
import com.cyvatro.android.autofill.windowtree.WebViewDataListener;
import com.cyvatro.android.autofill.windowtree.WindowTreeTools;
import com.cyvatro.android.autofill.windowtree.model.WindowNode;
import com.cyvatro.android.autofill.windowtree.model.WindowNodeGroup;
import com.cyvatro.android.autofill.windowtree.model.WindowStructure;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Parser AccessibilityNodeInfo to WindowStructure
 */
class AccessibilityNodeInfoWindowStructureParser {

    public AccessibilityNodeInfoWindowStructureParser() {
    }

    public static WindowStructure parseWindowStructure(PkgInfo pkgInfo, List<AccessibilityNodeInfoCompat> rootNodes, ForcedAutofillHolder forcedAutofillHolder) {
        UrlHandler urlHandler = new UrlHandler(pkgInfo);
        List<WindowNode> windowNodes = new ArrayList<>();
        // Shared by all roots and handed to ElementParserA11y, so the count logged below covers
        // the whole window, not one tree.
        final AtomicInteger itemCounter = new AtomicInteger(0);

        long before = System.currentTimeMillis();
        Map<AccessibilityNodeInfoCompat, Rect> rectMap = new HashMap<>();
        for (AccessibilityNodeInfoCompat rootNode : rootNodes) {
            final Rect parentRect = RectHelper.getCorrectRect(rootNode);
            rectMap.put(rootNode, parentRect);
            // The UrlHandler serves as the WebViewDataListener here. Scanning starts at depth 1,
            // so the 50-level cap still reaches nodes at depth 50.
            scanForWebViews(parentRect, rootNode, urlHandler, 1);
        }
        SpLog.medium("AutofillA11y (AccessibilityNodeInfoWindowStructureParser): scan for WebView - " + (System.currentTimeMillis() - before));

        before = System.currentTimeMillis();
        for (AccessibilityNodeInfoCompat rootNode : rootNodes) {
            final Rect parentRect = rectMap.get(rootNode);
            windowNodes.add(parseAccessibilityNodeInfo(pkgInfo.getPkgName(),itemCounter, parentRect, rootNode, urlHandler));
        }
        SpLog.medium("AutofillA11y (AccessibilityNodeInfoWindowStructureParser): scan for structure - " + (System.currentTimeMillis() - before) + "ms; count - " + itemCounter.get());

        // Runs after both passes, once any URL or titles from web containers have been reported to
        // the handler.
        urlHandler.checkAppTitle();

        Map<WindowNode, Rect> inputRects = new HashMap<>();
        for (Object inputNode : InputNodes.getAllTextInput(windowNodes)) {
            inputRects.put((WindowNode) inputNode, RectHelper.getCorrectRect((AccessibilityNodeInfo) ((WindowNode) inputNode).getWindowElementReference()));
        }

        return new WindowStructure(windowNodes, urlHandler, forcedAutofillHolder);
    }

    /**
     * @return WindowNode if node can be accepted otherwise return null
     */
    public static WindowNode parseAccessibilityNodeInfo(final String pkgName,
                                                        final AtomicInteger itemCounter,
                                                        final Rect parentNodeNullable,
                                                        final AccessibilityNodeInfoCompat nodeNullable,
                                                        final WebViewDataListener webViewDataListener) {
        if (nodeNullable == null) {
            return null;
        }
        // A node that fails the visibility or size check is kept only when its class name is empty
        // and the listener reports a web-view-based app; otherwise it is dropped with its subtree.
        // Example: an invisible android.widget.EditText is dropped, while an invisible unnamed
        // node in a detected web view is parsed.
        if (!isNodeCanBeAccepted(parentNodeNullable, nodeNullable) && (!StringTool.isEmpty(nodeNullable.getClassName()) || webViewDataListener == null || !webViewDataListener.isWebViewBasedApp())) {
            return null;
        }

        int childCount = nodeNullable.getChildCount();
        // Leaves are turned into elements by ElementParserA11y; only inner nodes go through the
        // recursion below.
        if (childCount == 0) {
            return ElementParserA11y.parseWindowElementToNode(pkgName, itemCounter, nodeNullable, webViewDataListener);
        }

        List<WindowNode> windowNodes = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            AccessibilityNodeInfoCompat child = nodeNullable.getChild(i);
            if (child == null) {
                continue;
            }
            // The root's rectangle, not this node's, is passed on, and this recursion has no depth
            // limit, unlike scanForWebViews.
            WindowNode windowNode = parseAccessibilityNodeInfo(pkgName, itemCounter, parentNodeNullable, child, webViewDataListener);
            if (windowNode != null) {
                windowNodes.add(windowNode);
            }
        }

        WindowNode windowNode = null;
        // No accepted children gives null. A single child is returned in place of this node, so
        // single-child chains collapse. Two or more are wrapped in a WindowNodeGroup carrying this
        // node's class name, or an empty string.
        if (!windowNodes.isEmpty()) {
            if (windowNodes.size() == 1) {
                windowNode = windowNodes.get(0);
            } else {
                windowNode = new WindowNodeGroup(nodeNullable.unwrap(), nodeNullable.getClassName() == null ? "" : nodeNullable.getClassName().toString(), windowNodes);
            }
        }

        return windowNode;
    }

    /**
     * Requires the node to be visible to the user and to have a size that
     * WindowTreeTools.isSizeValid accepts against the root rectangle.
     */
    public static boolean isNodeCanBeAccepted(final Rect visibleParenRect, final AccessibilityNodeInfoCompat node) {
        final Rect rect = RectHelper.getCorrectRect(node);
        return node.isVisibleToUser() && WindowTreeTools.isSizeValid(visibleParenRect, rect);
    }

    public static void scanForWebViews(final Rect visibleParenRect, final AccessibilityNodeInfoCompat node, final WebViewDataListener webViewDataListener , final int depth) {
        // Bounds the recursion so very deep trees cannot overflow the stack.
        final int maxRecursionDepth = 50;
        if (depth > maxRecursionDepth) {
            return;
        }
        // A rejected node ends the scan for its whole subtree, so web views inside invisible
        // containers are not found.
        if (webViewDataListener == null || !isNodeCanBeAccepted(visibleParenRect, node)){
            return;
        }

        if(WebInterfaceUtils.isWebContainer(node)){
            webViewDataListener.setWebViewBasedApp();
            ArrayList<String> texts = ElementParserA11y.getTexts(node);

            if(!texts.isEmpty()){
                // If a URL can be extracted from the container's texts, only the URL is reported;
                // otherwise every text is reported as a possible title.
                String url = AutofillHelperTools.searchWebViewUrl(texts);
                if(!StringTool.isEmpty(url)) {
                    webViewDataListener.onUrlFound(url);
                } else {
                    for (String text : texts) {
                        webViewDataListener.onTitleFound(text);
                    }
                }
            }
        }
        // Children of a web container are scanned too, so nested containers are also reported.
        final int childCount = node.getChildCount();
        if (childCount == 0) {
            return;
        }
        final List<AccessibilityNodeInfoCompat> children = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            children.add(node.getChild(i));
        }
        for (AccessibilityNodeInfoCompat child : children) {
            if (child == null) {
                continue;
            }
            scanForWebViews(visibleParenRect, child, webViewDataListener, depth + 1);
        }
    }
}
