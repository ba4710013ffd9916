/*
 * Classifies accessibility nodes as web content, with one set of methods for the platform
 * AccessibilityNodeInfo and a mirror set for the AccessibilityNodeInfoCompat wrapper. A node
 * counts as web-capable when it offers the next or previous HTML element action. isWebContainer
 * combines three tests: native web content, a package under org.mozilla., and legacy web content.
 * The platform versions catch exceptions from parent, child-count and package lookups and fall
 * back to no parent, a negative answer, or false, while the compat versions call those methods
 * directly.
 */
package com.cyvatro.android.autofill.apis.a11y.tools;

import android.view.accessibility.AccessibilityNodeInfo;

import com.cyvatro.android.autofill.apis.a11y.tools.wrapper.AccessibilityNodeInfoCompat;

public class WebInterfaceUtils {

    public static boolean supportsWebActions(AccessibilityNodeInfo node) {
        return A11yNodeHelper.supportsAnyAction(node, AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT, AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT);
    }

    /**
     * True for a web-capable node whose parent is also web-capable, or that has children: a
     * web-capable node with 3 children under a plain parent returns true, and the same node with
     * no children returns false.
     */
    public static boolean hasNativeWebContent(AccessibilityNodeInfo node) {
        if (node == null) {
            return false;
        }

        if (supportsWebActions(node)) {
            AccessibilityNodeInfo parent = null;
            try {
                parent = node.getParent();
            } catch (Throwable e) {
                // treated as having no parent
            }
            if (supportsWebActions(parent)) {
                return true;
            }

            boolean hasChildrens = false;
            try {
                hasChildrens = node.getChildCount() > 0;
            } catch (Throwable e) {
                // treated as having no children
            }
            return hasChildrens;
        }
        return false;
    }

    /**
     * A web-capable node that is not from Firefox qualifies only as a leaf whose parent is not
     * web-capable, e.g. a web-capable node with no children under a plain container returns true.
     */
    public static boolean hasLegacyWebContent(AccessibilityNodeInfo node) {
        if (node == null) {
            return false;
        }

        if (supportsWebActions(node) && !isNodeFromFirefox(node)) {
            AccessibilityNodeInfo parent = null;
            try {
                parent = node.getParent();
            } catch (Throwable e) {
                // treated as having no parent
            }
            if (supportsWebActions(parent)) {
                return false;
            }

            boolean hasChildrens = false;
            try {
                // Here the flag is true when the child count is 0.
                hasChildrens = node.getChildCount() == 0;
            } catch (Throwable e) {
                // treated as not legacy web content
            }
            return hasChildrens;
        }
        return false;
    }

    public static boolean isWebContainer(AccessibilityNodeInfo node) {
        if (node == null) {
            return false;
        }

        // The tests are or-ed, so evaluation stops at the first true one.
        return hasNativeWebContent(node) || isNodeFromFirefox(node) || hasLegacyWebContent(node);
    }

    /**
     * Any package name under the org.mozilla. prefix matches; a null or unreadable package name
     * gives false.
     */
    public static boolean isNodeFromFirefox(AccessibilityNodeInfo node) {
        if (node == null) {
            return false;
        }
        CharSequence chp;
        try {
            chp = node.getPackageName();
        } catch (Throwable e) {
            return false;
        }
        String packageName = chp != null ? chp.toString() : "";
        return packageName.startsWith("org.mozilla.");
    }

    public static boolean supportsWebActions(AccessibilityNodeInfoCompat node) {
        return A11yNodeHelper.supportsAnyAction(node, AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT, AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT);
    }

    public static boolean hasNativeWebContent(AccessibilityNodeInfoCompat node) {
        if (node == null) {
            return false;
        }

        if (supportsWebActions(node)) {
            // Unlike the platform version, exceptions from getParent and getChildCount reach the
            // caller.
            AccessibilityNodeInfoCompat parent = node.getParent();
            if (supportsWebActions(parent)) {
                return true;
            }

            return node.getChildCount() > 0;
        }
        return false;
    }

    public static boolean hasLegacyWebContent(AccessibilityNodeInfoCompat node) {
        if (node == null) {
            return false;
        }

        if (supportsWebActions(node) && !isNodeFromFirefox(node)) {
            AccessibilityNodeInfoCompat parent = node.getParent();
            if (supportsWebActions(parent)) {
                return false;
            }

            return node.getChildCount() == 0;
        }
        return false;
    }

    public static boolean isWebContainer(AccessibilityNodeInfoCompat node) {
        if (node == null) {
            return false;
        }

        return hasNativeWebContent(node) || isNodeFromFirefox(node) || hasLegacyWebContent(node);
    }

    public static boolean isNodeFromFirefox(AccessibilityNodeInfoCompat node) {
        if (node == null) {
            return false;
        }
        String packageName = node.getPackageName() != null ? node.getPackageName().toString() : "";
        return packageName.startsWith("org.mozilla.");
    }

}
