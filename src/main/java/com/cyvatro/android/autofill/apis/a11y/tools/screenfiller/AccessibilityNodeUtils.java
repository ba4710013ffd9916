/*
 * Prepares and fills a text field through accessibility actions. One routine climbs from a node
 * through its ancestors that report the same package name and sends a focus action to each
 * focusable, unfocused ancestor, outermost first. The other sets a node's text with the set-text
 * action. Both send their actions through PerformActionUtils.
 */
package com.cyvatro.android.autofill.apis.a11y.tools.screenfiller;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import com.cyvatro.android.autofill.apis.a11y.tools.A11yNodeHelper;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccessibilityNodeUtils {

    public static void performFocusToParents(AccessibilityNodeInfo accessibilityNodeInfo) {
        List<AccessibilityNodeInfo> accessibilityNodeInfoList = new ArrayList<>();
        AccessibilityNodeInfo parent;
        // A missing package name counts as the empty string, so such a node only climbs through
        // ancestors that also report no package.
        String currentPackage = accessibilityNodeInfo.getPackageName() != null
                ? accessibilityNodeInfo.getPackageName().toString()
                : "";

        // Walk up the tree while the ancestors belong to the same package
        while (true) {
            try {
                // getParent can throw on a stale node, and any failure ends the climb as if the
                // root had been reached.
                parent = accessibilityNodeInfo.getParent();
            } catch (Throwable t){
                parent = null;
            }

            // Meeting an ancestor that was already collected stops the walk, so a parent chain
            // that loops back cannot spin forever.
            boolean parentIsInList = accessibilityNodeInfoList.contains(parent);

            if (parentIsInList || parent == null) {
                break;
            }

            String parentPackage = parent.getPackageName() != null ? parent.getPackageName().toString() : "";

            // The climb stops at the first ancestor from another package, so focus actions never
            // reach views outside the starting node's package.
            if (currentPackage.equals(parentPackage)) {
                accessibilityNodeInfoList.add(parent);
                accessibilityNodeInfo = parent;
            } else {
                break;
            }
        }

        // The list was built from the nearest parent outward. Reversing it makes focus run from
        // the outermost ancestor down to the direct parent. The starting node itself is never in
        // the list.
        Collections.reverse(accessibilityNodeInfoList);
        for (AccessibilityNodeInfo node : accessibilityNodeInfoList) {
            if (A11yNodeHelper.isFocusable(node) && !A11yNodeHelper.isFocused(node)) {
                SpLog.logError("AutofillA11y (FormFiller): performFocusToParents() - " + PerformActionUtils.performAction(node, AccessibilityNodeInfo.ACTION_FOCUS) + " - " + node.getClassName());
            }
        }
    }

    public static boolean insertValue(AccessibilityNodeInfo accessibilityNodeInfo, String inputValue) {
        // A null node does nothing and reports false.
        if (accessibilityNodeInfo != null) {
            Bundle arguments = new Bundle();
            arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, inputValue);
            return PerformActionUtils.performAction(accessibilityNodeInfo, AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
        } else {
            return false;
        }
    }
}
