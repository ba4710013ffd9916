/*
 * Turns an Android AssistStructure into a WindowStructure of WindowNode trees for autofill.
 * parseWindowStructure takes each window's root ViewNode and its bounding rectangle, then walks
 * every root twice. The first walk, scanForWebViews or its logging twin scanForWebViewsJson,
 * reports URLs, titles and the web-view-app flag to one shared UrlHandler. The second walk,
 * parseAssistStructure, then builds the node trees, and that order matters because parsing keeps
 * rejected classless nodes only once the flag is set. Both walks use evaluateAcceptance to drop
 * hidden, see-through or out-of-bounds nodes unless compatibility mode is on. When autofill
 * logging is enabled, a parallel JSON trace is built and stored.
 */
package com.cyvatro.android.autofill.apis.oreo;

import android.app.assist.AssistStructure;
import android.graphics.Rect;
import android.view.View;
import android.view.autofill.AutofillId;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvatro.android.autofill.apis.oreo.tools.ElementParserOreo;
import com.cyvatro.android.autofill.apptools.PkgInfo;
import com.cyvatro.android.autofill.legacy.InputNodes;
import com.cyvatro.android.autofill.logging.AutofillLogJsonHolder;
import com.cyvatro.android.autofill.tools.AutofillHelperTools;
import com.cyvatro.android.autofill.tools.ClassLowerCaseName;
import com.cyvatro.android.autofill.tools.StringTool;
import com.cyvatro.android.autofill.urls.UrlHandler;
import com.cyvatro.android.autofill.windowtree.ForcedAutofillHolder;
import com.cyvatro.android.autofill.windowtree.WebViewDataListener;
import com.cyvatro.android.autofill.windowtree.WindowTreeTools;
import com.cyvatro.android.autofill.windowtree.model.WindowNode;
import com.cyvatro.android.autofill.windowtree.model.WindowNodeGroup;
import com.cyvatro.android.autofill.windowtree.model.WindowStructure;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.CustomStringSplitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssistStructureWindowStructureParser {
    /**
     * Roots are level 1, so every recursive walk here ignores nodes at level 51 or deeper.
     */
    private static final int MAX_VIEW_HIERARCHY_DEPTH = 50;

    public AssistStructureWindowStructureParser() {}

    /**
     * Vrátí strukturu okna
     * @param targetAppInfoJustNotNull musí být targetAppInfo != no app info
     */
    @NonNull
    public static WindowStructure parseWindowStructure(
            @Nullable PkgInfo targetAppInfoJustNotNull, AssistStructure assistStructure, boolean compatibilityMode) {

        // Roots are gathered in window order, which later fixes each window's Index in the debug
        // JSON.
        final int windowCount = assistStructure.getWindowNodeCount();

        final List<AssistStructure.ViewNode> roots = new ArrayList<>();
        for (int i = 0; i < windowCount; i++) {
            roots.add(assistStructure.getWindowNodeAt(i).getRootViewNode());
        }

        // Only autofill ids and focus state are noted here; nothing from this walk feeds the
        // returned structure.
        if (SpLog.isAutofillLogEnabled()) {
            for (AssistStructure.ViewNode root : roots) {
                collectAutofillIds(root, 1);
            }
        }

        // One UrlHandler is shared by both walks: the scan fills it with URLs, titles and the
        // web-view-app flag, the parse reads that flag, and the handler ends up inside the
        // returned WindowStructure.
        final UrlHandler urlHandler = new UrlHandler(targetAppInfoJustNotNull);
        // Čítač příjmu
        final AtomicInteger acceptedNodesCounter = new AtomicInteger(0);
        final List<WindowNode> windowNodeList = new ArrayList<>();

        // Both timing logs measure from this one timestamp, so the second figure covers scan plus
        // parse, not parse alone.
        final long time = System.currentTimeMillis();

        // 1) Vypočítat window rect pro každý root (bez JSON)
        final Map<AssistStructure.ViewNode, Rect> rootWindowRects = new HashMap<>();
        // Window rectangle from the root's position and size; e.g. left 0, top 24, width 1080,
        // height 2000 gives Rect(0, 24, 1080, 2024). Every descendant of that root is
        // bounds-checked against it.
        for (AssistStructure.ViewNode root : roots) {
            final Rect windowRect = new Rect(
                    root.getLeft(), root.getTop(),
                    root.getLeft() + root.getWidth(), root.getTop() + root.getHeight()
            );
            rootWindowRects.put(root, windowRect);
        }

        // 2) Diagnostika WebView scanu (zápis do JSONArray jen při debug logu)
        final boolean debugLog = SpLog.isAutofillLogEnabled();
        // Both stay null when logging is off; each later use is guarded by debugLog or goes
        // through put, which ignores a null target.
        final JSONObject json = debugLog ? new JSONObject() : null;
        final JSONArray jsonWebViewScan = debugLog ? new JSONArray() : null;

        if (debugLog) {
            try {
                json.put("TargetPackage", targetAppInfoJustNotNull != null ? targetAppInfoJustNotNull.getPkgName() : JSONObject.NULL);
                json.put("WindowNodeCount", windowCount);
            } catch (Throwable ignored) {}
        }

        // Root info do JSON
        if (debugLog) {
            for (AssistStructure.ViewNode root : roots) {
                final JSONObject j = new JSONObject();
                try {
                    // The index is the number of entries already added, so it matches the root's
                    // position in window order.
                    final int idx = jsonWebViewScan.length();
                    j.put("Index", idx);
                    j.put("WindowRect", rectToJson(rootWindowRects.get(root)));
                    // scanForWebViewsJson makes the same acceptance decisions and listener calls
                    // as scanForWebViews, so the UrlHandler gets the same data whichever branch
                    // runs; an exception only cuts this root short and the loop goes on.
                    j.put("Root", scanForWebViewsJson(
                            rootWindowRects.get(root), root, urlHandler, 1, compatibilityMode));
                } catch (Throwable ignored) {
                    // silent - logging nesmí shodit flow
                }
                jsonWebViewScan.put(j);
            }
        } else {
            // Logging OFF
            for (AssistStructure.ViewNode root : roots) {
                scanForWebViews(rootWindowRects.get(root), root, urlHandler, 1, compatibilityMode);
            }
        }

        SpLog.log("AutofillA11y (AssistStructureWindowStructureParser): scan for WebView - " +
                (System.currentTimeMillis() - time));

        // 3) Parsování struktury (zápis do JSONArray jen při debug logu)
        final JSONArray jsonParse = debugLog ? new JSONArray() : null;

        // Second walk over the same roots; the scan has now seen every window, so the web-view-app
        // flag read during parsing is final.
        for (AssistStructure.ViewNode root : roots) {
            final Rect windowRect = rootWindowRects.get(root);

            final JSONObject j;
            final JSONObject treeRootJsonObj;
            if (debugLog) {
                j = new JSONObject();
                treeRootJsonObj = new JSONObject();
            } else {
                j = null;
                treeRootJsonObj = null;
            }

            // Null when the root is too deep, rejected or left with no accepted descendants; such
            // a window is simply left out of windowNodeList.
            final WindowNode node = parseAssistStructure(
                    targetAppInfoJustNotNull.getPkgName(), acceptedNodesCounter, windowRect,
                    root, urlHandler, 1, compatibilityMode, treeRootJsonObj
            );
            if (node != null) {
                windowNodeList.add(node);
            }

            if (debugLog) {
                try {
                    final int idx = jsonParse.length();
                    j.put("Index", idx);
                    j.put("WindowRect", rectToJson(windowRect));
                    j.put("Root", treeRootJsonObj != null ? treeRootJsonObj : JSONObject.NULL);
                    j.put("ParseResult", node != null ? "SUCCESS" : "FAILED");
                } catch (Throwable ignored) {}
                jsonParse.put(j);
            }
        }

        SpLog.log("AutofillA11y (AssistStructureWindowStructureParser): scan for structure - " +
                (System.currentTimeMillis() - time) + "ms; " + "count - " + acceptedNodesCounter.get());

        // Called once, after every window has reported its URLs and titles to the handler.
        urlHandler.checkAppTitle();

        // Text input scan
        final List<WindowNode> inputList = InputNodes.getAllTextInput(windowNodeList);
        final Map<WindowNode, Rect> inputWindowRects = new HashMap<>();
        for (WindowNode textInput: inputList) {
            final AssistStructure.ViewNode element =
                    (AssistStructure.ViewNode) textInput.getWindowElementReference();

            final Rect windowRect = new Rect(
                    element.getLeft(), element.getTop(),
                    element.getLeft() + element.getWidth(), element.getTop() + element.getHeight()
            );
            inputWindowRects.put(textInput, windowRect);
        }

        if (debugLog) {
            try {
                json.put("WebViewScan", jsonWebViewScan);
                json.put("Parse", jsonParse);
                json.put("AcceptedNodeCount", acceptedNodesCounter.get());
                json.put("TextInputNodeCount", inputList.size());
            } catch (Throwable ignored) {}
            AutofillLogJsonHolder.putAssistStructure(json);
        }

        return new WindowStructure(windowNodeList, urlHandler, new ForcedAutofillHolder(false));
    }

    /**
     * Depth-first walk that notes each node's AutofillId and focus state, from level 1 and
     * stopping past level 50. Each platform call is wrapped, so a failing node loses only its own
     * subtree.
     */
    public static void collectAutofillIds(AssistStructure.ViewNode node, int level) {
        if(!SpLog.isAutofillLogEnabled() || node == null || level > MAX_VIEW_HIERARCHY_DEPTH) {
            return;
        }

        try {
            AutofillId autofillId = node.getAutofillId();
            AutofillLogJsonHolder.noteAssistStructureAutofillId(autofillId, node.isFocused());
        } catch (Throwable ignored) {}

        int count;
        // If the child count cannot be read, this node's subtree is skipped.
        try { count = node.getChildCount(); } catch (Throwable t) { return; }

        for (int i = 0; i < count; i++) {
            AssistStructure.ViewNode child = null;
            // A failed getChildAt leaves child null, and the recursive call returns at once on
            // null.
            try { child = node.getChildAt(i); } catch (Throwable ignored) {}
            collectAutofillIds(child, level + 1);
        }
    }

    /**
     * Parsování stromu Oreo struktury okna
     */

    public static WindowNode parseAssistStructure(
            final String appPackage,
            final AtomicInteger acceptedNodesCounter,
            @NonNull Rect windowRect, @Nullable AssistStructure.ViewNode rootNode,
            @Nullable WebViewDataListener urlHandler, int treeLevel,
            final boolean compatibilityMode, @Nullable JSONObject logRoot) {

        // The depth test is checked first, so a null node beyond the limit is logged as
        // MAX_LEVEL_EXCEEDED.
        if (treeLevel > MAX_VIEW_HIERARCHY_DEPTH || rootNode == null) {
            put(logRoot, "Level", treeLevel);
            put(logRoot, "RejectedReason", (treeLevel > MAX_VIEW_HIERARCHY_DEPTH) ? "MAX_LEVEL_EXCEEDED" : "NULL_VIEW");
            return null;
        }

        String className = rootNode.getClassName();
        String viewId = rootNode.getIdEntry();
        // A null text becomes an empty string, which the preview below logs as JSON null.
        String text = rootNode.getText() != null ? rootNode.getText().toString() : "";
        int childCount = rootNode.getChildCount();

        // extra bezpečnostní logy
        int visibility = rootNode.getVisibility();
        float alpha = rootNode.getAlpha();

        // core info
        put(logRoot, "Level", treeLevel);
        put(logRoot, "Class", StringTool.isEmpty(className) ? JSONObject.NULL : className);
        put(logRoot, "Id", StringTool.isEmpty(viewId) ? JSONObject.NULL : viewId);
        // Preview keeps at most 50 characters: a 120-character text logs its first 50, a
        // 10-character text logs all 10.
        put(logRoot, "TextPreview", StringTool.isEmpty(text) ? JSONObject.NULL : text.substring(0, Math.min(50, text.length())));
        put(logRoot, "ChildCount", childCount);
        put(logRoot, "Visibility", visibility);
        put(logRoot, "Alpha", alpha);

        AcceptanceResult acc = evaluateAcceptance(windowRect, rootNode, compatibilityMode);
        put(logRoot, "Acceptance", acc.toJson());

        if (!acc.accepted) {
            // A rejected node is still kept when it has no class name and the earlier scan marked
            // the app as web-view based; it then goes through the leaf or container handling below
            // like an accepted node. With a null handler this exception never applies.
            if (StringTool.isEmpty(rootNode.getClassName()) && urlHandler != null && urlHandler.isWebViewBasedApp()) {
                // speciální případ: prvek bez třídy ve WebView aplikaci se nepřeskakuje
                put(logRoot, "Accepted", Boolean.TRUE); // už je akceptováno výjimečně
            } else {
                put(logRoot, "RejectedReason", "NOT_ACCEPTABLE");
                return null;
            }
        } else {
            put(logRoot, "Accepted", Boolean.TRUE);
        }

        childCount = rootNode.getChildCount();
        if (childCount == 0) {
            // List node
            put(logRoot, "NodeType", "LEAF");
            // Leaf, children and child log objects are created even when logRoot is null, but they
            // only reach the output through logRoot.
            JSONObject logLeaf = new JSONObject();
            put(logRoot, "Element", logLeaf);
            // Leaf building is left to ElementParserOreo; both branches return the same value and
            // differ only in the logged label, and a null leaf is dropped by its parent.
            WindowNode element = ElementParserOreo.parseWindowElementToNode(appPackage, acceptedNodesCounter, rootNode, urlHandler, logLeaf);
            if (element == null) {
                put(logRoot, "LeafResult", "NULL");
                return element;
            } else {
                put(logRoot, "LeafResult", "NODE");
                return element;
            }
        } else {
            // Group node
            put(logRoot, "NodeType", "CONTAINER");
            List<WindowNode> elements = new ArrayList<>();
            JSONArray logChildren = new JSONArray();
            put(logRoot, "Children", logChildren);

            // processed counts non-null children and accepted counts those whose parse returned a
            // node, so accepted always equals elements.size().
            int processed = 0;
            int accepted = 0;
            for (int i = 0; i < childCount; i++) {
                AssistStructure.ViewNode childAt = rootNode.getChildAt(i);
                if (childAt != null) {
                    processed++;
                    childAt.getClassName();
                    JSONObject logChild = new JSONObject();
                    try { logChild.put("Index", i); } catch (Throwable ignored) {}
                    // Every non-null child gets its own log entry in index order, whether it is
                    // kept or not.
                    WindowNode parsedChild = parseAssistStructure(appPackage, acceptedNodesCounter, windowRect, childAt, urlHandler, treeLevel + 1, compatibilityMode, logChild);
                    if (parsedChild == null) {
                        put(logChild, "ParseResult", "NULL");
                        logChildren.put(logChild);
                    } else {
                        accepted++;
                        put(logChild, "ParseResult", "ACCEPTED");
                        logChildren.put(logChild);
                        elements.add(parsedChild);
                    }
                }
            }
            put(logRoot, "ProcessedChildren", processed);
            put(logRoot, "AcceptedChildren", accepted);
            put(logRoot, "FinalChildren", elements.size());

            // A container whose children were all rejected disappears, so its parent sees null
            // just as for a rejected leaf.
            if (elements.isEmpty()) {
                put(logRoot, "ContainerResult", "EMPTY_CONTAINER");
                return null;
            }

            // Pokud je vnořena pouze jedna, tak tuto hodnotu vracím. Nikoliv group
            if (elements.size() == 1) {
                put(logRoot, "ContainerResult", "SINGLE_CHILD");
                return elements.get(0);
            }

            put(logRoot, "ContainerResult", "MULTIPLE_CHILDREN");
            // Only containers with two or more kept children become a WindowNodeGroup, holding the
            // ViewNode, its class name and the kept children in child order.
            return new WindowNodeGroup(rootNode, rootNode.getClassName(), elements);
        }
    }



    /**
     * Detekuje, zda aktuální prvek je HTML kontejner.
     */
    public static boolean isWebContainer(AssistStructure.ViewNode node) {
        // First test: the last dot-separated part of the class name, lower-cased, must contain the
        // name ClassLowerCaseName gives for WebView.class; e.g. android.webkit.WebView yields
        // webview. As a contains test, longer names including that text also match.
        String className = node.getClassName();
        if (!StringTool.isEmpty(className)) {
            String[] parts = CustomStringSplitter.splitString(className, ".");
            final String lastNodePartInLC = parts[parts.length - 1].toLowerCase();
            final String webViewNameInLc = ClassLowerCaseName.getSimpleNameInLC(WebView.class);
            if (lastNodePartInLC.contains(webViewNameInLc)) {
                return true;
            }
        }
        // Otherwise a node counts as web content when it has HTML info with attributes or a
        // non-empty web domain.
        return (node.getHtmlInfo() != null && node.getHtmlInfo().getAttributes() != null) || !StringTool.isEmpty(node.getWebDomain());
    }

    // Vrátí true pokud má být node akceptován ve stromu; false tedy pokud nikol
    public static boolean isNodeCanBeAccepted(Rect windowRect, AssistStructure.ViewNode node, final boolean compatibilityMode) {
        return evaluateAcceptance(windowRect, node, compatibilityMode).accepted;
    }

    /**
     * Vyhodnocení akceptace nodu včetně důvodu a dat pro logy.
     * V režimu compatibility vždycky akceptuje.
     */
    public static AcceptanceResult evaluateAcceptance(Rect windowRect, AssistStructure.ViewNode node, boolean compatibilityMode) {
        // The first match wins: compatibility mode accepts, then anything not VISIBLE gives
        // HIDDEN, then low alpha or matching colors give INVISIBLE, then failed bounds give
        // OUTSIDE_BOUNDS, else ACCEPTED. extra always carries visibility and alpha.
        JSONObject extra = new JSONObject();
        try {
            extra.put("Visibility", node.getVisibility());
            extra.put("Alpha", node.getAlpha());
        } catch (Throwable ignored) {}

        if (compatibilityMode) {
            return new AcceptanceResult(true, "COMPATIBILITY_MODE", extra);
        }

        // Both INVISIBLE and GONE are rejected, and a rejected node is not descended into, apart
        // from the classless web-view case in parseAssistStructure.
        if (node.getVisibility() != View.VISIBLE) {
            return new AcceptanceResult(false, "HIDDEN", extra);
        }

        // Text counts as visible when alpha is above 0.25 and either color is undefined or the
        // colors are not similar. E.g. alpha 0.2 gives INVISIBLE whatever the colors; alpha 1.0
        // with similar defined colors gives INVISIBLE; alpha 1.0 with an undefined background goes
        // on to the bounds test. A NaN alpha passes, since every comparison with NaN is false.
        final int textColor = node.getTextColor();
        final int textBackgroundColor = node.getTextBackgroundColor();
        // Velmi vysoká průhlednost prvku nebo podobná barva textu a pozadí znamená neviditelný text
        if (!(node.getAlpha() <= 0.25f)
                && (textColor == AssistStructure.ViewNode.TEXT_COLOR_UNDEFINED
                || textBackgroundColor == AssistStructure.ViewNode.TEXT_COLOR_UNDEFINED
                || !WindowTreeTools.isSimilarColor(textColor, textBackgroundColor))) {

            // Nebyla nalezena validní (in)-viditelnost. Zkontroluju tedy velikost
            if (!isViewVisible(windowRect, node)) {
                // On a failed bounds check both rectangles are logged so the rejection can be
                // compared by hand.
                try {
                    extra.put("ViewRect", rectToJson(new Rect(node.getLeft(), node.getTop(),
                            node.getLeft() + node.getWidth(), node.getTop() + node.getHeight())));
                    extra.put("WindowRect", rectToJson(windowRect));
                } catch (Throwable ignored) {}
                return new AcceptanceResult(false, "OUTSIDE_BOUNDS", extra);
            }

            return new AcceptanceResult(true, "ACCEPTED", extra);
        } else {
            // Text je neviditelný
            try {
                extra.put("TextColor", node.getTextColor());
                extra.put("TextBackgroundColor", node.getTextBackgroundColor());
            } catch (Throwable ignored) {}
            return new AcceptanceResult(false, "INVISIBLE", extra);
        }
    }

    /**
     * Metoda detekuje, zda je view v rámci viditelného prostoru
     */
    public static boolean isViewVisible(Rect windowRect, AssistStructure.ViewNode node) {
        // ViewNode.getLeft and getTop are offsets from the parent, so this rectangle is in parent
        // coordinates while windowRect comes from the root; WindowTreeTools.isSizeValid decides
        // the result.
        Rect viewRect = new Rect(node.getLeft(), node.getTop(), node.getLeft() + node.getWidth(), node.getTop() + node.getHeight());
        return WindowTreeTools.isSizeValid(windowRect, viewRect);
    }

    /**
     * Vyhledávání pro url a názvy stránek hostovaných v objektu HTML
     */
    public static void scanForWebViews(Rect windowRect, AssistStructure.ViewNode rootNode, WebViewDataListener urlListener, int treeLevel, final boolean compatibilityMode) {
        // A node that is too deep or not accepted ends the walk for its whole subtree, and without
        // a listener nothing is scanned. rootNode must be non-null; callers skip null children.
        if (treeLevel > MAX_VIEW_HIERARCHY_DEPTH || urlListener == null || !isNodeCanBeAccepted(windowRect, rootNode, compatibilityMode)) return;

        // Each web container, nested ones included, marks the app and reports its texts: a URL
        // found among them is reported alone, otherwise every text is reported as a title.
        if (isWebContainer(rootNode)) {
            // Detekuju zda se jedná o Web based App. Pokud ano, tak střádám texty za účelem nalezení url
            urlListener.setWebViewBasedApp();
            ArrayList<String> texts = ElementParserOreo.getTexts(rootNode);
            if (!texts.isEmpty()) {
                String url = AutofillHelperTools.searchWebViewUrl(texts);
                if (!StringTool.isEmpty(url)) {
                    urlListener.onUrlFound(url);
                }else for (String text: texts) {
                    urlListener.onTitleFound(text);
                }
            }
        }

        int childrenCount = rootNode.getChildCount();
        if (childrenCount == 0) return;
        List<AssistStructure.ViewNode> children = new ArrayList<>();
        for (int i = 0; i < childrenCount; i++) {
            children.add(rootNode.getChildAt(i));
        }
        for (AssistStructure.ViewNode childNode : children) {
            if(childNode != null) {
                scanForWebViews(windowRect, childNode, urlListener, treeLevel + 1, compatibilityMode);
            }
        }
    }

    /**
     * Logging twin of scanForWebViews with the same stops, checks and listener calls, but it
     * always returns a log object. Class, id, counts, visibility and alpha are logged before the
     * depth check, so skipped nodes still show them; the parent adds Index after the call.
     */
    @NonNull
    public static JSONObject scanForWebViewsJson(@NonNull Rect windowRect, AssistStructure.ViewNode rootNode,
                                                  WebViewDataListener urlListener, int treeLevel, boolean compatibilityMode) {
        JSONObject logNode = new JSONObject();
        put(logNode, "Level", treeLevel);
        put(logNode, "Class", StringTool.isEmpty(rootNode.getClassName()) ? JSONObject.NULL : rootNode.getClassName());
        put(logNode, "Id", StringTool.isEmpty(rootNode.getIdEntry()) ? JSONObject.NULL : rootNode.getIdEntry());
        put(logNode, "ChildCount", rootNode.getChildCount());
        put(logNode, "Visibility", rootNode.getVisibility());
        put(logNode, "Alpha", rootNode.getAlpha());

        if (treeLevel > MAX_VIEW_HIERARCHY_DEPTH || urlListener == null) {
            put(logNode, "Skipped", true);
            put(logNode, "SkipReason", treeLevel > MAX_VIEW_HIERARCHY_DEPTH ? "MAX_LEVEL" : "NO_LISTENER");
            return logNode;
        }

        AcceptanceResult acc = evaluateAcceptance(windowRect, rootNode, compatibilityMode);
        put(logNode, "Acceptance", acc.toJson());

        if (!acc.accepted) {
            put(logNode, "Skipped", true);
            put(logNode, "SkipReason", "NOT_ACCEPTABLE");
            return logNode;
        }

        put(logNode, "Skipped", false);

        // Logika web container
        boolean isWeb = isWebContainer(rootNode);
        put(logNode, "IsWebContainer", isWeb);
        if (isWeb) {
            urlListener.setWebViewBasedApp();
            ArrayList<String> texts = ElementParserOreo.getTexts(rootNode);
            // Unlike scanForWebViews, a null text list is tolerated here and logged as zero.
            put(logNode, "TextsCount", texts != null ? texts.size() : 0);
            if (texts != null && !texts.isEmpty()) {
                String url = AutofillHelperTools.searchWebViewUrl(texts);
                if (!StringTool.isEmpty(url)) {
                    put(logNode, "UrlFound", url);
                    urlListener.onUrlFound(url);
                } else {
                    JSONArray jArr = new JSONArray();
                    for (String text: texts) {
                        jArr.put(text);
                        urlListener.onTitleFound(text);
                    }
                    put(logNode, "TitlesFound", jArr);
                }
            }
        }

        // Děti – JSON pro každé dítě
        int childrenCount = rootNode.getChildCount();
        if (childrenCount == 0) {
            return logNode;
        }

        JSONArray children = new JSONArray();
        put(logNode, "Children", children);

        for (int i = 0; i < childrenCount; i++) {
            AssistStructure.ViewNode childNode = rootNode.getChildAt(i);
            if (childNode != null) {
                JSONObject childLog = scanForWebViewsJson(windowRect, childNode, urlListener, treeLevel + 1, compatibilityMode);
                try { childLog.put("Index", i); } catch (Throwable ignored) {}
                children.put(childLog);
            }
        }
        return logNode;
    }


    /**
     * Keys are Left, Top, Right and Bottom; a null rectangle gives an empty object rather than
     * JSON null.
     */
    public static JSONObject rectToJson(@Nullable Rect r) {
        JSONObject o = new JSONObject();
        if (r != null) {
            try {
                o.put("Left", r.left);
                o.put("Top", r.top);
                o.put("Right", r.right);
                o.put("Bottom", r.bottom);
            } catch (Throwable ignored) {}
        }
        return o;
    }



    /**
     * No-op on a null target, which lets the parse code pass a null log object when logging is
     * off. A null value is stored as JSONObject.NULL, since org.json removes the key when put is
     * given null.
     */
    public static void put(@Nullable JSONObject o, @NonNull String k, @Nullable Object v) {
        if (o == null) return;
        try { o.put(k, v == null ? JSONObject.NULL : v); } catch (Throwable ignored) {}
    }

    /** Logging: Výsledek kontroly, zda nod bude akceptován ve stromu */
    public static class AcceptanceResult {
        /**
         * accepted drives the decision; reason is one of the labels set in evaluateAcceptance, and
         * extra holds visibility, alpha and any bounds or color data.
         */
        public final boolean accepted;
        @Nullable public final String reason;
        @Nullable public final JSONObject extra;

        public AcceptanceResult(boolean accepted, @Nullable String reason, @Nullable JSONObject extra) {
            this.accepted = accepted;
            this.reason = reason;
            this.extra = extra;
        }

        /**
         * Log form of the result; a null reason or extra becomes JSON null.
         */
        public JSONObject toJson() {
            JSONObject o = new JSONObject();
            try {
                o.put("Accepted", accepted);
                o.put("Reason", reason == null ? JSONObject.NULL : reason);
                o.put("Extra", extra == null ? JSONObject.NULL : extra);
            } catch (Throwable ignored) {}
            return o;
        }
    }

}
