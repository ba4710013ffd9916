/*
 * Customizes accessibility for a view according to the mode fixed at construction. Mode 5 presents
 * a NestedScrollView as a ScrollView: events carry its scroll position and range, the node offers
 * scroll actions based on where it sits in that range, and scroll actions move it by one visible
 * page. Modes 0 to 4 and the default only adjust the node info after the framework delegate has
 * filled it in. Depending on the mode, they report a Button class, drop the parent in some cases,
 * clear the collection info, clear the scrollable flag, or hide the node from the user.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public final class ScrollViewAccessibilityDelegate extends AccessibilityDelegateBase {
    public final int mode;

    public ScrollViewAccessibilityDelegate(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        boolean scrollable = true;
        // Only mode 5 adds scroll details to events; every other mode keeps the base behavior.
        switch (this.mode) {
            case 5:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                accessibilityEvent.setClassName(ScrollView.class.getName());
                // A scroll range of zero or less means the content fits, so the event is marked as
                // not scrollable.
                if (nestedScrollView.getScrollRange() <= 0) {
                    scrollable = false;
                }
                accessibilityEvent.setScrollable(scrollable);
                accessibilityEvent.setScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setScrollY(nestedScrollView.getScrollY());
                accessibilityEvent.setMaxScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setMaxScrollY(nestedScrollView.getScrollRange());
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        int mode = this.mode;
        // Each case lets the framework delegate fill info.nodeInfo first and then overrides parts
        // of it, so the overrides take effect.
        View.AccessibilityDelegate accessibilityDelegate = this.frameworkDelegate;
        switch (mode) {
            case 0:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
                info.setClassName(Button.class.getName());
                return;
            case 1:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
                // The parent is cleared only when the host's importance for accessibility is 4 or
                // 2; other values keep the framework's parent.
                if (host.getImportantForAccessibility() == 4 || host.getImportantForAccessibility() == 2) {
                    info.nodeInfo.setParent(null);
                    return;
                }
                return;
            case 2:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
                info.nodeInfo.setCollectionInfo(null);
                return;
            case 3:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
                info.setScrollable(false);
                return;
            case 4:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
                info.nodeInfo.setCollectionInfo(null);
                return;
            case 5:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
                NestedScrollView nestedScrollView = (NestedScrollView) host;
                info.setClassName(ScrollView.class.getName());
                // A disabled view, or one with no scroll range, gets neither the scrollable flag
                // nor any scroll action.
                if (nestedScrollView.isEnabled()) {
                    int scrollRange = nestedScrollView.getScrollRange();
                    if (scrollRange > 0) {
                        info.setScrollable(true);
                        // Backward and up are offered unless the view is already at the top, and
                        // forward and down unless it is at scrollRange; for example, with range
                        // 500, scrollY 0 offers only forward and down, and scrollY 500 offers only
                        // backward and up.
                        if (nestedScrollView.getScrollY() > 0) {
                            info.addAction(NodeAction.SCROLL_BACKWARD);
                            info.addAction(NodeAction.SCROLL_UP);
                        }
                        if (nestedScrollView.getScrollY() < scrollRange) {
                            info.addAction(NodeAction.SCROLL_FORWARD);
                            info.addAction(NodeAction.SCROLL_DOWN);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
                info.nodeInfo.setVisibleToUser(false);
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int action, Bundle arguments) {
        boolean handled = true;
        // targetX (0) serves as both the horizontal target and the lower bound when scrolling
        // backward.
        int targetX = 0;
        switch (this.mode) {
            case 5:
                // The base class gets the first chance; if it handles the action, no scrolling
                // happens here.
                if (super.performAccessibilityAction(view, action, arguments)) {
                    return handled;
                }
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                if (!nestedScrollView.isEnabled()) {
                    return false;
                }
                int height = nestedScrollView.getHeight();
                Rect visibleRect = new Rect();
                // When the view is untransformed and partly visible, the page height is the
                // visible part; for example, a 1000-pixel view with 600 on screen pages by 600
                // minus padding.
                if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(visibleRect)) {
                    height = visibleRect.height();
                }
                int target;
                // Action 4096 and accessibilityActionScrollDown move forward, 8192 and
                // accessibilityActionScrollUp move backward, and any other action returns false.
                if (action == 4096) {
                    target = (height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop();
                    // Example: a visible height of 600 with top padding 20 and bottom padding 30
                    // gives a page of 550; at scrollY 100 with range 400, the target is min(650,
                    // 400) = 400.
                    target = Math.min(nestedScrollView.getScrollY() + target, nestedScrollView.getScrollRange());
                    // When the target equals the current position, nothing moves and false reports
                    // the action as unhandled; otherwise u receives the offsets from the current
                    // position to targetX and target.
                    if (target != nestedScrollView.getScrollY()) {
                        nestedScrollView.u(targetX - nestedScrollView.getScrollX(), target - nestedScrollView.getScrollY(), handled);
                        return handled;
                    }
                    return false;
                } else if (action == 8192 || action == android.R.id.accessibilityActionScrollUp) {
                    target = (height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop();
                    // Scrolling backward from scrollY 100 with the same 550 page gives max(-450,
                    // 0) = 0, the top.
                    target = Math.max(nestedScrollView.getScrollY() - target, targetX);
                    if (target != nestedScrollView.getScrollY()) {
                        nestedScrollView.u(targetX - nestedScrollView.getScrollX(), target - nestedScrollView.getScrollY(), handled);
                        return handled;
                    }
                    return false;
                } else if (action != android.R.id.accessibilityActionScrollDown) {
                    return false;
                } else {
                    target = (height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop();
                    target = Math.min(nestedScrollView.getScrollY() + target, nestedScrollView.getScrollRange());
                    if (target != nestedScrollView.getScrollY()) {
                        nestedScrollView.u(targetX - nestedScrollView.getScrollX(), target - nestedScrollView.getScrollY(), handled);
                        return handled;
                    }
                    return false;
                }
            default:
                return super.performAccessibilityAction(view, action, arguments);
        }
    }
}
