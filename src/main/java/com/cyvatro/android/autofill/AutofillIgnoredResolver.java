/*
 * Finds the first element flagged for weak detection that currently has focus. It searches a
 * request's fill values first and falls back to every node in the request holder. Focus is read
 * from whichever platform object backs the element: an autofill ViewNode or an
 * AccessibilityNodeInfo.
 */
package com.cyvatro.android.autofill;

import android.app.assist.AssistStructure;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.Nullable;

import com.cyvatro.android.autofill.apis.a11y.tools.A11yNodeHelper;
import com.cyvatro.android.autofill.windowtree.model.WindowNodeElement;

import java.util.List;

public final class AutofillIgnoredResolver {

    private AutofillIgnoredResolver() {}

    @Nullable
    public static WindowNodeElement findFocusedWeakElement(AutofillRequest autofillRequest) {
        // Fill values are searched first, so a focused match there wins over one in the full node
        // list.
        @Nullable WindowNodeElement foundElement = findFocusedWeakElement(autofillRequest.getFillValues());
        if (foundElement != null) {
            return foundElement;
        }
        return findFocusedWeakElement(autofillRequest.getRequestHolder().getAllNodes());
    }

    @Nullable
    public static WindowNodeElement findFocusedWeakElement(List allNodes) {
        if (allNodes != null && !allNodes.isEmpty()) {
            for (Object node : allNodes)
                if (node instanceof WindowNodeElement) {
                    WindowNodeElement nodeElement = ((WindowNodeElement) node);
                    if (nodeElement.isWeakDetection() && isFocused(nodeElement)) {
                        return nodeElement;
                    }
                }
        }
        return null;
    }

    /**
     * Any other reference type, including a null reference, counts as not focused.
     */
    public static boolean isFocused(WindowNodeElement windowNodeElement) {
        Object windowElementReference = windowNodeElement.getWindowElementReference();
        if (windowElementReference instanceof AssistStructure.ViewNode) {
            AssistStructure.ViewNode viewNode = (AssistStructure.ViewNode) windowElementReference;
            return viewNode.isFocused();
        } else if (windowElementReference instanceof AccessibilityNodeInfo) {
            return A11yNodeHelper.isFocused((AccessibilityNodeInfo) windowElementReference);
        }
        return false;
    }
}
