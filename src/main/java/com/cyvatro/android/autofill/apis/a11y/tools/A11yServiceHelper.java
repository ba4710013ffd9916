/*
 * Locates the root node of the application window belonging to a given package and bundles it with
 * its bounds. getActiveWindows scans the service's window list first and falls back to the root of
 * the active window. getAppDetails builds on it and returns null when no window is found or
 * reading the bounds throws.
 */
package com.cyvatro.android.autofill.apis.a11y.tools;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y;
import com.cyvatro.android.autofill.apis.a11y.tools.wrapper.AccessibilityNodeInfoCompat;
import com.cyvatro.android.logging.SpLog;

import java.util.List;

public class A11yServiceHelper {
    public AutofillServiceA11y autofillServiceA11y = null;

    public A11yServiceHelper(AutofillServiceA11y autofillServiceA11y) {
        this.autofillServiceA11y = autofillServiceA11y;
    }

    /**
     * Returns the first TYPE_APPLICATION window, in getWindows order, whose root package equals
     * packageName, wrapped in the compat type. Roots from other packages are recycled before
     * moving on.
     */
    public final AccessibilityNodeInfoCompat getActiveWindows(String packageName){
        List<AccessibilityWindowInfo> windows = autofillServiceA11y.getWindows();
        if(windows != null) {
            for (AccessibilityWindowInfo windowInfo : windows) {
                if (windowInfo == null) continue;
                try {
                    if (windowInfo.getType() == AccessibilityWindowInfo.TYPE_APPLICATION) {
                        AccessibilityNodeInfo root = windowInfo.getRoot();
                        if (root == null) continue;
                        if (!TextUtils.equals(packageName, root.getPackageName())) {
                            root.recycle();
                            continue;
                        }
                        return AccessibilityNodeInfoCompat.wrap(root);
                    }
                } catch (Throwable e) {
                    // Exceptions are logged and the scan continues; a ClassCastException is
                    // skipped without logging.
                    if(!(e instanceof ClassCastException)) SpLog.logException(e);
                } finally {
                    // This also runs on the return above, so the window info is recycled while its
                    // wrapped root is handed back.
                    windowInfo.recycle();
                }
            }
        }
        // Fallback when the window list is null or holds no matching window: the active window's
        // root is used if its window is an application window from the same package.
        final AccessibilityNodeInfo rootInActiveWindow = autofillServiceA11y.getRootInActiveWindow();
        if(rootInActiveWindow != null) {
            final AccessibilityWindowInfo window = rootInActiveWindow.getWindow();
            try {
                if(window != null && window.getType() == AccessibilityWindowInfo.TYPE_APPLICATION){
                    if (TextUtils.equals(packageName, rootInActiveWindow.getPackageName())) {
                        return AccessibilityNodeInfoCompat.wrap(rootInActiveWindow);
                    }
                } else {
                    rootInActiveWindow.recycle();
                }
            } finally {
                if (window != null) window.recycle();
            }
        }
        return null;
    }

    public AppDetails getAppDetails(String packageName) {
        AccessibilityNodeInfoCompat root = getActiveWindows(packageName);
        if(root != null) try {
            // Bounds come from RectHelper.getCorrectRect; an exception there is logged and yields
            // null instead of a partial AppDetails.
            Rect bounds = RectHelper.getCorrectRect(root);
            return new AppDetails(packageName, bounds, root);
        } catch (Throwable e){
            SpLog.logException(e);
            return null;
        } else {
            return null;
        }
    }
}
