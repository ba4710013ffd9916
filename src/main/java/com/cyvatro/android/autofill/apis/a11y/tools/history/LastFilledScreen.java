/*
 * Remembers the screen that was last filled and the items used for it, both identified by a key
 * that toHtml builds from the request's nodes as "windowId-html". setNodesList stores that key in
 * lastFilledScreen, and the add and remove methods use the same key for the map of items.
 * clearNodes resets both and also clears the shared FillHistory.
 */
package com.cyvatro.android.autofill.apis.a11y.tools.history;

import android.view.accessibility.AccessibilityNodeInfo;

import com.cyvatro.android.autofill.AutofillRequest;
import com.cyvatro.android.autofill.SpItemAutofill;
import com.cyvatro.android.autofill.apis.a11y.tools.HtmlBuilderTool;
import com.cyvatro.android.autofill.windowtree.model.WindowNode;
import com.cyvatro.android.misc.LRUMap;

import java.util.List;
import java.util.Set;

public class LastFilledScreen {

    public String lastFilledScreen = "";

    // map holds last used account.
    public LRUMap<String, Set<SpItemAutofill>>
            accountLoginLRUMap = new LRUMap<>(1);

    public LastFilledScreen() {
    }

    public void addSpItemAutofillToHistory(AutofillRequest request, Set<SpItemAutofill> spItemAutofills) {
        accountLoginLRUMap.put(toHtml(request), spItemAutofills);
    }

    public void removeSpItemAutofillsFromHistory(AutofillRequest request) {
        accountLoginLRUMap.remove(toHtml(request));
    }

    /**
     * The window id is taken from the first node whose element reference provides one; window 42
     * gives "42-" followed by the html. If no node provides an id, the empty string is returned,
     * so every such request shares that key.
     */
    public String toHtml(AutofillRequest request) {

        StringBuilder sb       = HtmlBuilderTool.startHtml();
        int           windowId = Integer.MIN_VALUE;

        for (WindowNode node : (List<WindowNode>) request.getRequestHolder().getAllNodes()) {

            if (node != null) {

                if (windowId == Integer.MIN_VALUE) {
                    AccessibilityNodeInfo info = (AccessibilityNodeInfo) node.getWindowElementReference();
                    if (info != null) {
                        windowId = info.getWindowId();
                    }
                }

                HtmlBuilderTool.addTag(sb, node);
            }
        }

        if (windowId == Integer.MIN_VALUE) {
            return "";
        }

        String html = HtmlBuilderTool.endHtml(sb, request.getRequestHolder().getPkgInfo(), request.getRequestHolder().getUrl());
        return windowId + "-" + html;
    }

    public void clearNodes() {
        lastFilledScreen = "";
        accountLoginLRUMap.clear();
        FillHistory.clear();
    }

    public void setNodesList(AutofillRequest request) {

        // A request with no fill values clears all remembered screens, items and FillHistory
        // instead of being recorded.
        if (request.getFillValues().isEmpty()) {
            clearNodes();
            return;
        }

        lastFilledScreen = toHtml(request);
    }
}
