/*
 * Inspects accessibility nodes to find the app's own views, read a field's hint and decide whether
 * a field counts as having a value. Nodes come either through the NodeWrapper/NodeInfoHolder pair
 * or as raw AccessibilityNodeInfo objects. Web content is recognised when a node offers action id
 * 1024 or 2048 and has an extras key whose lower-cased text contains the lower-cased class name.
 * Keys of that kind also carry the hint (".hint") and engine markers (".gecko", ".chrome"). The
 * raw-node methods wrap each platform call in try/catch, so a failing call falls back or yields
 * false or null instead of throwing; the wrapper-based methods have no such guards.
 */
package unnamed;

import android.os.BaseBundle;
import android.view.accessibility.AccessibilityNodeInfo;

import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.List;

public abstract class A11yNodeHelper
{
    /**
     * Computed once as "accessibilitynodeinfo"; every extras key is lower-cased before the
     * contains test, so key matching ignores case.
     */
    public static final String CLASS_NAME_LOWER = "AccessibilityNodeInfo".toLowerCase();
    
    // Depth-first search for the first node whose view id belongs to this app.
    public static NodeWrapper findSpNode(final NodeWrapper node) {
        if (node != null) {
            final NodeInfoHolder holder = node.holder;
            // Both checks need a holder with a non-empty view id; a null holder or a null or empty
            // id skips straight to the children.
            if (!StringUtils.isEmpty((holder == null) ? null : holder.node.getViewIdResourceName())) {
                final NodeInfoHolder holder1 = node.holder;
                if (((holder1 == null) ? null : holder1.node.getViewIdResourceName()).startsWith("com.cyvatro.android:id/")) {
                    return node;
                }
            }
            final int childCount = node.getChildCount();
            if (childCount > 0) {
                // All children are fetched before any recursion, so the search is pre-order: this
                // node first, then each child's whole subtree in index order, returning the first
                // hit. A null child simply yields null from the recursive call.
                final ArrayList<NodeWrapper> list = new ArrayList<>();
                for (int i = 0; i < childCount; ++i) {
                    list.add(node.getChild(i));
                }
                for (final NodeWrapper child : list) {
                    final NodeWrapper spNode = findSpNode(child);
                    if (spNode != null) {
                        return spNode;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * When the node offers action 1024 or 2048, returns the value of the first extras key
     * containing the class name and ".hint"; for example, "AccessibilityNodeInfo.hint" lower-cases
     * to a match. Otherwise it returns the node's own hint text. A matched key whose value is null
     * returns null without the fallback, and a value that is not a CharSequence makes the cast
     * throw. The node must be non-null; a null holder gives null.
     */
    public static CharSequence getHint(final NodeWrapper node) {
        if (hasAnyAction(node, 1024, 2048)) {
            final NodeInfoHolder holder = node.holder;
            final BaseBundle bundle = (holder == null) ? null : holder.node.getExtras();
            if (bundle != null) {
                String hintKey = null;
                for (final String key : bundle.keySet()) {
                    if (StringUtils.isEmpty(key)) {
                        continue;
                    }
                    final String lowerCase = key.toLowerCase();
                    if (lowerCase.contains(CLASS_NAME_LOWER) && lowerCase.contains(".hint")) {
                        hintKey = key;
                        break;
                    }
                }
                if (hintKey != null) {
                    return (CharSequence) bundle.get(hintKey);
                }
            }
        }
        final NodeInfoHolder holder = node.holder;
        if (holder == null) {
            return null;
        }
        return holder.node.getHintText();
    }
    
    /**
     * Same lookup as getHint for a raw node, but every platform call is guarded. A throwing
     * getExtras, bundle.get or cast falls through to getHintText, and a throwing getHintText
     * returns null. A null node therefore returns null: hasAnyActionOf gives false, then
     * getHintText throws and is caught.
     */
    public static CharSequence getHintFromInfo(final AccessibilityNodeInfo accessibilityNodeInfo) {
        if (hasAnyActionOf(accessibilityNodeInfo, 1024, 2048)) {
            BaseBundle extras = null;
            try {
                extras = accessibilityNodeInfo.getExtras();
            }
            catch (Throwable t) {}
            if (extras != null) {
                String hintKey = null;
                for (final String key : extras.keySet()) {
                    if (StringUtils.isEmpty(key)) {
                        continue;
                    }
                    final String lowerCase = key.toLowerCase();
                    if (lowerCase.contains(CLASS_NAME_LOWER) && lowerCase.contains(".hint")) {
                        hintKey = key;
                        break;
                    }
                }
                if (hintKey != null) {
                    try {
                        return (CharSequence) extras.get(hintKey);
                    }
                    catch (Throwable t2) {}
                }
            }
        }
        try {
            return accessibilityNodeInfo.getHintText();
        }
        catch (Throwable t3) {
            return null;
        }
    }
    
    /**
     * A null node, or a field FieldClassifier rejects by input type and class name, gives false.
     * Web nodes follow the per-marker rules below. All other nodes give true only when the node
     * lacks action 131072. For a non-empty password there is one more condition: text must remain
     * after removing bullet and asterisk mask characters.
     */
    public static boolean hasValue(final AccessibilityNodeInfo accessibilityNodeInfo) {
        final boolean supported;
        if (accessibilityNodeInfo == null) {
            supported = false;
        } else {
            final InputType inputType = ActivityLauncher.getInputType(accessibilityNodeInfo);
            CharSequence className = null;
            try {
                className = accessibilityNodeInfo.getClassName();
            }
            catch (Throwable t) {}
            supported = FieldClassifier.isSupportedField(inputType, className != null ? className.toString() : null);
        }
        if (!supported) {
            return false;
        }
        CharSequence text = null;
        try {
            text = accessibilityNodeInfo.getText();
        }
        catch (Throwable t) {}
        final boolean isPassword = ActivityLauncher.getInputType(accessibilityNodeInfo) == InputType.PASSWORD;
        if (accessibilityNodeInfo != null) {
            // Web content exposes accessibility extras whose keys carry the node class name.
            boolean isWebView = false;
            if (hasAnyActionOf(accessibilityNodeInfo, 1024, 2048)) {
                BaseBundle extras = null;
                try {
                    extras = accessibilityNodeInfo.getExtras();
                }
                catch (Throwable t) {}
                if (extras != null) {
                    for (final String key : extras.keySet()) {
                        if (!StringUtils.isEmpty(key) && key.toLowerCase().contains(CLASS_NAME_LOWER)) {
                            isWebView = true;
                            break;
                        }
                    }
                }
            }
            if (isWebView) {
                // The ".gecko" and ".chrome" markers are found like the web check, each by its own
                // getExtras call and key scan; both flags can be true at once.
                boolean isGecko = false;
                if (hasAnyActionOf(accessibilityNodeInfo, 1024, 2048)) {
                    BaseBundle extras2 = null;
                    try {
                        extras2 = accessibilityNodeInfo.getExtras();
                    }
                    catch (Throwable t) {}
                    if (extras2 != null) {
                        for (final String key : extras2.keySet()) {
                            if (!StringUtils.isEmpty(key)) {
                                final String lowerCase = key.toLowerCase();
                                if (lowerCase.contains(CLASS_NAME_LOWER) && lowerCase.contains(".gecko")) {
                                    isGecko = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                boolean isChrome = false;
                if (hasAnyActionOf(accessibilityNodeInfo, 1024, 2048)) {
                    BaseBundle extras3 = null;
                    try {
                        extras3 = accessibilityNodeInfo.getExtras();
                    }
                    catch (Throwable t) {}
                    if (extras3 != null) {
                        for (final String key : extras3.keySet()) {
                            if (!StringUtils.isEmpty(key)) {
                                final String lowerCase = key.toLowerCase();
                                if (lowerCase.contains(CLASS_NAME_LOWER) && lowerCase.contains(".chrome")) {
                                    isChrome = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                // A web password field with empty text counts as filled, whichever marker is
                // present.
                if (isPassword && StringUtils.isEmpty(text)) {
                    return true;
                }
                // Neither marker: a non-empty password counts only if something survives mask
                // stripping. For example, "••••" strips to empty and gives false, while "•a*"
                // leaves "a" and gives true. Any other field here gives true.
                if (!isChrome && !isGecko) {
                    if (isPassword && !StringUtils.isEmpty(text)) {
                        SpLog.log("A11yNodeHelper: isWebView non-empty password field");
                        return !StringUtils.isEmpty(text.toString().replace("\u2022", "").replace("*", ""));
                    }
                    SpLog.log("A11yNodeHelper: isWebView non-empty non-password field");
                    return true;
                }
                if (isPassword && !StringUtils.isEmpty(text)) {
                    SpLog.log("A11yNodeHelper: isBrowserView non-empty password field");
                    return !StringUtils.isEmpty(text.toString().replace("\u2022", "").replace("*", ""));
                }
                SpLog.log("A11yNodeHelper: isBrowserView non-empty non-password field");
                // With either marker, a non-password field gives true only when its text is null
                // or empty per StringUtils.isEmpty.
                return StringUtils.isEmpty(text);
            }
        }
        if (isPassword && !StringUtils.isEmpty(text)) {
            SpLog.log("A11yNodeHelper: non-empty password field");
            final String stripped = text.toString().replace("\u2022", "").replace("*", "");
            return !hasAnyActionOf(accessibilityNodeInfo, 131072) && !StringUtils.isEmpty(stripped);
        }
        SpLog.log("A11yNodeHelper: general case");
        return !hasAnyActionOf(accessibilityNodeInfo, 131072);
    }
    
    /**
     * Compares the ids in the holder's action list against each requested id, and any single match
     * returns true. A null node, a null holder or an empty list gives false.
     */
    public static boolean hasAnyAction(final NodeWrapper node, final int... array) {
        for (final int action : array) {
            if (node != null) {
                final NodeInfoHolder holder = node.holder;
                final List list = (holder == null) ? null : holder.getActionList();
                for (int j = 0, size = (list == null) ? 0 : list.size(); j < size; ++j) {
                    if (((NodeAction) list.get(j)).getId() == action) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Tests each requested value against the getActions bitmask; for example, actions 3072 & 1024
     * equals 1024, so the result is true. A multi-bit value needs all its bits set. A null node, a
     * throwing getActions or no match gives false.
     */
    public static boolean hasAnyActionOf(final AccessibilityNodeInfo accessibilityNodeInfo, final int... array) {
        if (accessibilityNodeInfo != null) {
            int actions;
            try {
                actions = accessibilityNodeInfo.getActions();
            }
            catch (Throwable t) {
                return false;
            }
            for (final int action : array) {
                if ((actions & action) == action) {
                    return true;
                }
            }
        }
        return false;
    }
}
