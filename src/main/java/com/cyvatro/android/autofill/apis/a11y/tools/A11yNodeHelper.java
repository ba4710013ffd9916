/*
 * Inspects accessibility nodes for autofill: it finds a node by resource-id prefix, reads hints,
 * tells web content (and Gecko or Chrome content) apart, and judges whether an input field counts
 * as empty. Web content is recognised through HTML navigation actions together with extras keys
 * matched against nodeName. There are two overload families: the compat-wrapper methods read the
 * action list, while the AccessibilityNodeInfo methods read the getActions bit field and wrap
 * platform calls in try/catch, so a failing call yields false or null.
 */
package com.cyvatro.android.autofill.apis.a11y.tools;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import com.cyvatro.android.autofill.apis.a11y.tools.wrapper.AccessibilityNodeInfoCompat;
import com.cyvatro.android.autofill.tools.StringTool;
import com.cyvatro.android.autofill.windowtree.InputMode;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class A11yNodeHelper {

    /**
     * Lower-cased once so it can be matched against lower-cased extras keys; for example, a key
     * "AccessibilityNodeInfo.hint" becomes "accessibilitynodeinfo.hint", which contains it.
     */
    public static final String nodeName = "AccessibilityNodeInfo".toLowerCase();

    /**
     * Depth-first pre-order search that returns the first node whose resource id starts with
     * "<packageName>:id/". A null child ends only its own branch, because the null check returns
     * null.
     */
    public static AccessibilityNodeInfoCompat findRemoteView(AccessibilityNodeInfoCompat root, String packageName) {
        if(root == null) return null;

        if (StringTool.isEmpty(root.getViewIdResourceName()) == false
                && root.getViewIdResourceName().startsWith(packageName + ":id/")) {
            return root;
        } else {
            int count = root.getChildCount();
            if (count > 0) {
                // All children are fetched before recursing, so the search follows child index
                // order and the first match in that order wins.
                List<AccessibilityNodeInfoCompat> children = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    children.add(root.getChild(i));
                }
                for (AccessibilityNodeInfoCompat c : children) {
                    final AccessibilityNodeInfoCompat remoteView = findRemoteView(c, packageName);
                    if (remoteView != null) return remoteView;
                }
            }
        }

        return null;
    }

    /**
     * Prefers a hint stored in the extras of nodes that expose HTML navigation, taking the first
     * key met while iterating the key set that contains both nodeName and ".hint". Otherwise it
     * falls back to the standard hint text.
     */
    public static CharSequence getHintFromNode(AccessibilityNodeInfoCompat node) {
        if(supportsAnyAction(node, AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT, AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT)){
            Bundle bundle = node.getExtras();
            if(bundle != null) {
                Set<String> bundleKeys = bundle.keySet();
                String hintKey = null;

                for (String key: bundleKeys){
                    if(StringTool.isEmpty(key)) {
                        continue;
                    }

                    String lowerKey = key.toLowerCase();
                    if(lowerKey.contains(nodeName)){
                        if(lowerKey.contains(".hint")) {
                            hintKey = key;
                            break;
                        }
                    }
                }
                if(hintKey != null){
                    // The key is kept in its original case because Bundle lookups are
                    // case-sensitive; the cast throws if the stored value is not a CharSequence.
                    return (CharSequence) bundle.get(hintKey);
                }
            }
        }
        return node.getHintText();
    }

    /**
     * Matches the action by id in the compat action list, so it works for any action id, not only
     * those that fit in a bit field.
     */
    public static boolean supportsAction(AccessibilityNodeInfoCompat accessibilityNodeInfo, int action) {
        if(accessibilityNodeInfo == null) return false;
        List<androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat> actionList = accessibilityNodeInfo.getActionList();
        int i = 0;
        for (int c = actionList.size(); i < c; i++) {
            if (actionList.get(i).getId() == action)
                return true;
        }
        return false;
    }

    public static boolean supportsAnyAction(AccessibilityNodeInfoCompat accessibilityNodeInfo, int...actions){
        for(int action : actions){
            if(supportsAction(accessibilityNodeInfo, action)){
                return true;
            }
        }
        return false;
    }

    /**
     * A node counts as web content only when both signals are present: support for an HTML
     * navigation action and at least one extras key containing nodeName. Failing to read the
     * extras counts as not web.
     */
    public static boolean isWebView(AccessibilityNodeInfo nodeInfo) {
        if(A11yNodeHelper.supportsAnyAction(nodeInfo,
                AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT,
                AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT)){
            Bundle bundle = null;
            try {
                bundle = nodeInfo.getExtras();
            } catch (Throwable e){
            }
            if(bundle != null) {
                Set<String> bundleKeys = bundle.keySet();
                for (String key: bundleKeys){
                    if(StringTool.isEmpty(key)) {
                        continue;
                    }

                    key = key.toLowerCase();
                    if(key.contains(nodeName)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses the same gate as isWebView and also needs ".gecko" in the same key, so a node with only
     * a ".chrome" key returns false here.
     */
    public static boolean isGeckoView(AccessibilityNodeInfo nodeInfo) {
        if(A11yNodeHelper.supportsAnyAction(nodeInfo,
                AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT,
                AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT)){
            Bundle bundle = null;
            try {
                bundle = nodeInfo.getExtras();
            } catch (Throwable e){
            }
            if(bundle != null) {
                Set<String> bundleKeys = bundle.keySet();
                for (String key: bundleKeys){
                    if(StringTool.isEmpty(key)) {
                        continue;
                    }

                    key = key.toLowerCase();
                    if(key.contains(nodeName)){
                        if(key.contains(".gecko")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static boolean isChromeView(AccessibilityNodeInfo nodeInfo) {
        if(A11yNodeHelper.supportsAnyAction(nodeInfo,
                AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT,
                AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT)){
            Bundle bundle = null;
            try {
                bundle = nodeInfo.getExtras();
            } catch (Throwable e){
            }
            if(bundle != null) {
                Set<String> bundleKeys = bundle.keySet();
                for (String key: bundleKeys){
                    if(StringTool.isEmpty(key)) {
                        continue;
                    }

                    key = key.toLowerCase();
                    if(key.contains(nodeName)){
                        if(key.contains(".chrome")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Does the same lookup as the compat overload, but every platform call is guarded. If the
     * extras value cannot be read, it falls through to getHintText, and if that also throws it
     * returns null.
     */
    public static CharSequence getHintFromNode(AccessibilityNodeInfo node) {
        if(A11yNodeHelper.supportsAnyAction(node,
                AccessibilityNodeInfo.ACTION_NEXT_HTML_ELEMENT,
                AccessibilityNodeInfo.ACTION_PREVIOUS_HTML_ELEMENT)){
            Bundle bundle = null;
            try {
                bundle = node.getExtras();
            } catch (Throwable e){
            }
            if(bundle != null) {
                Set<String> bundleKeys = bundle.keySet();
                String hintKey = null;

                for (String key: bundleKeys){
                    if(StringTool.isEmpty(key)) {
                        continue;
                    }

                    String lowerKey = key.toLowerCase();
                    if(lowerKey.contains(nodeName)){
                        if(lowerKey.contains(".hint")) {
                            hintKey = key;
                            break;
                        }
                    }
                }
                if(hintKey != null){
                    try {
                        return (CharSequence) bundle.get(hintKey);
                    } catch (Throwable e){
                    }
                }
            }
        }
        try {
            return node.getHintText();
        } catch (Throwable e){
            return null;
        }
    }

    /**
     * Returns false for anything ElementParserA11y does not treat as text input. Otherwise the
     * answer depends on whether the node is web or native, on the browser engine, on password mode
     * and on the current text, as traced below.
     */
    public static boolean isEmptyEditTextRegardlessOfHint(AccessibilityNodeInfo node) {
        if(!ElementParserA11y.isTextInput(node)){
            return false;
        }

        CharSequence nodeText = null;
        try {
            nodeText = node.getText();
        } catch (Throwable e){
        }
        // Password detection relies on ElementParserA11y.getInputType; any other mode goes down
        // the non-password branches.
        boolean isPasswordField = ElementParserA11y.getInputType(node) == InputMode.MODE_PASSWORD;

        if(node != null && A11yNodeHelper.isWebView(node)) {
            boolean isBrowserView = A11yNodeHelper.isGeckoView(node) || A11yNodeHelper.isChromeView(node);
            // An empty password field in any web node returns true before the browser-engine
            // check.
            if (isPasswordField && StringTool.isEmpty(nodeText)) return true;
            if (isBrowserView) {
                if (isPasswordField && StringTool.isEmpty(nodeText) == false) {
                    SpLog.log("A11yNodeHelper: isBrowserView non-empty password field");
                    // Bullet and asterisk masks are stripped: "••••" leaves "" and returns false,
                    // while "ab•" leaves "ab" and returns true.
                    return StringTool.isEmpty(nodeText.toString()
                            .replace("•", "")
                            .replace("*", "")) == false;
                } else {
                    SpLog.log("A11yNodeHelper: isBrowserView non-empty non-password field");
                    // For non-password fields in Gecko or Chrome content, only truly empty text
                    // returns true.
                    return StringTool.isEmpty(nodeText);
                }
            }
            if(isPasswordField && StringTool.isEmpty(nodeText) == false) {
                SpLog.log("A11yNodeHelper: isWebView non-empty password field");
                return StringTool.isEmpty(nodeText.toString()
                        .replace("•", "")
                        .replace("*", "")) == false;
            } else {
                SpLog.log("A11yNodeHelper: isWebView non-empty non-password field");
                // Outside Gecko and Chrome, web non-password fields return true whatever their
                // text.
                return true;
            }
        } else {
            if(isPasswordField && StringTool.isEmpty(nodeText) == false) {
                SpLog.log("A11yNodeHelper: non-empty password field");
                nodeText = nodeText.toString()
                        .replace("•", "")
                        .replace("*", "");
                // Native password fields return true only when the node offers no
                // ACTION_SET_SELECTION and some character is left after the masks are removed.
                return A11yNodeHelper.supportsAnyAction(node, AccessibilityNodeInfo.ACTION_SET_SELECTION) == false &&
                        StringTool.isEmpty(nodeText) == false;
            } else {
                SpLog.log("A11yNodeHelper: general case");
                // Native non-password fields and empty password fields return true exactly when
                // ACTION_SET_SELECTION is not offered; the text is not consulted.
                return A11yNodeHelper.supportsAnyAction(node, AccessibilityNodeInfo.ACTION_SET_SELECTION) == false;
            }
        }
    }

    /**
     * A node counts as focusable if it says so or if it exposes ACTION_FOCUS; an exception from
     * isFocusable falls through to the action check.
     */
    public static boolean isFocusable(AccessibilityNodeInfo node){
        if(node == null) return false;
        try {
            if (node.isFocusable()) return true;
        } catch (Throwable e){
        }
        return A11yNodeHelper.supportsAnyAction(node, AccessibilityNodeInfo.ACTION_FOCUS);
    }

    public static boolean isFocused(AccessibilityNodeInfo node){
        if(node == null) return false;
        try {
            return node.isFocused();
        } catch (Throwable e){
            return false;
        }
    }

    /**
     * Tests each requested action as a bit mask against getActions and returns true on the first
     * whose bits are all set. A null node, a null or empty array, or a failing getActions gives
     * false.
     */
    public static boolean supportsAnyAction(AccessibilityNodeInfo accessibilityNodeInfo, int...actions){
        if(accessibilityNodeInfo == null || actions == null) return false;
        int bitField;
        try {
            bitField = accessibilityNodeInfo.getActions();
        } catch (Throwable e){
            return false;
        }
        for(int action : actions){
            if ((bitField & action) == action) return true;
        }
        return false;
    }
}
