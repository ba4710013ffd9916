/*
 * Chooses which bounds to report for a node. It normally returns the on-screen bounds. It returns
 * the bounds in parent instead when the screen rectangle has collapsed to zero width or height,
 * the parent rectangle has that extent, and the two share the other axis and one edge.
 */
package com.cyvatro.android.autofill.apis.a11y.tools;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

import com.cyvatro.android.autofill.apis.a11y.tools.wrapper.AccessibilityNodeInfoCompat;

public class RectHelper {
    public static Rect getCorrectRect(AccessibilityNodeInfoCompat node) {
        if(null==node)
            return null;
        Rect bs = new Rect();
        node.getBoundsInScreen(bs);
        Rect br = new Rect();
        node.getBoundsInParent(br);
        // Example: screen (100,50,100,80) has width 0, while parent (100,50,160,80) has width 60
        // with equal top, bottom and left, so the parent rect is returned.
        if(((0 == bs.width()) && (0 != br.width()) && (br.top == bs.top) && (br.bottom == bs.bottom) &&
                ((br.left == bs.left) || (br.right == bs.right))) ||
            ((0 == bs.height()) && (0 != br.height()) && (br.left == bs.left) && (br.right == bs.right) &&
                ((br.top == bs.top) || (br.bottom == bs.bottom)))
        )
            return br;
        return bs;
    }

    public static Rect getCorrectRect(AccessibilityNodeInfo node) {
        if(null==node)
            return null;
        Rect bs = new Rect();
        // A failed read leaves that Rect all zeros, and the same comparison still runs on it.
        try { node.getBoundsInScreen(bs); } catch (Throwable ignored) { }
        Rect br = new Rect();
        try { node.getBoundsInParent(br); } catch (Throwable ignored) { }
        if(((0 == bs.width()) && (0 != br.width()) && (br.top == bs.top) && (br.bottom == bs.bottom) &&
                ((br.left == bs.left) || (br.right == bs.right))) ||
                ((0 == bs.height()) && (0 != br.height()) && (br.left == bs.left) && (br.right == bs.right) &&
                        ((br.top == bs.top) || (br.bottom == bs.bottom)))
                )
            return br;
        return bs;
    }
}
