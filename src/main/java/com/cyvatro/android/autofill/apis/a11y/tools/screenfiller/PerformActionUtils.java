/*
 * Wraps AccessibilityNodeInfo.performAction so that any throwable is logged and turned into false,
 * which lets callers treat a throw like a refused action.
 */
package com.cyvatro.android.autofill.apis.a11y.tools.screenfiller;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import com.cyvatro.android.logging.SpLog;

/**
 * Runs accessibility actions on another app's nodes; a node that went stale or a refused action
 * counts as not done.
 */
class PerformActionUtils {

    public static boolean performAction(AccessibilityNodeInfo node, int action) {
        return performAction(node, action, null);
    }

    public static boolean performAction(AccessibilityNodeInfo node, int action, Bundle arguments) {
        try {
            // A null bundle takes the one-argument overload.
            return arguments == null ? node.performAction(action) : node.performAction(action, arguments);
        } catch (Throwable e) {
            SpLog.logException(e);
            return false;
        }
    }
}
