/*
 * Accessibility delegate for RecyclerView children that routes each callback to a per-view
 * ViewAccessibilityDelegate when one is registered in a weak map, and otherwise to the base class
 * or to originalDelegate. Node-info initialisation and action handling also consult the host
 * RecyclerView: only when its Q() is false and a layout manager exists do they reach the layout
 * manager and the per-view delegates; otherwise they go straight to the fallback. Each method
 * reads the map on every call, so adding or removing an entry changes routing from the next
 * callback on.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class RecyclerAccessibilityDelegate extends ViewAccessibilityDelegate {
    /**
     * Weak keys let entries disappear once a view is otherwise unreachable; this class only reads
     * the map, so a view without an entry always takes the fallback path.
     */
    public final WeakHashMap delegates = new WeakHashMap();
    public final RecyclerViewHost recyclerHost;

    public RecyclerAccessibilityDelegate(RecyclerViewHost recyclerHost) {
        this.recyclerHost = recyclerHost;
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // Falls back to originalDelegate directly rather than super, as
        // onRequestSendAccessibilityEvent also does.
        ViewAccessibilityDelegate itemDelegate = (ViewAccessibilityDelegate) this.delegates.get(view);
        if (itemDelegate != null) {
            return itemDelegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
        }
        return this.originalDelegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    @Override
    public final AccessibilityNodeProviderWrapper getAccessibilityNodeProvider(View view) {
        ViewAccessibilityDelegate itemDelegate = (ViewAccessibilityDelegate) this.delegates.get(view);
        if (itemDelegate != null) {
            return itemDelegate.getAccessibilityNodeProvider(view);
        }
        // Without an item delegate the node provider comes from the base class.
        return super.getAccessibilityNodeProvider(view);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        ViewAccessibilityDelegate itemDelegate = (ViewAccessibilityDelegate) this.delegates.get(view);
        if (itemDelegate != null) {
            itemDelegate.onInitializeAccessibilityEvent(view, accessibilityEvent);
        } else {
            super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoWrapper nodeInfo) {
        // Unwrapped platform node, needed because originalDelegate is a View.AccessibilityDelegate
        // and takes the raw type.
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
        RecyclerViewHost recyclerViewHost = this.recyclerHost;
        RecyclerView recyclerView = recyclerViewHost.recyclerView;
        RecyclerView recyclerView2 = recyclerViewHost.recyclerView;
        boolean z = recyclerView.Q();
        View.AccessibilityDelegate accessibilityDelegate = this.originalDelegate;
        // Both locals name the same RecyclerView; if Q() is true or there is no layout manager,
        // only the original delegate fills the node.
        if (!z && recyclerView2.getLayoutManager() != null) {
            // W runs first, so the delegate called next sees the node after W has handled it.
            recyclerView2.getLayoutManager().W(view, nodeInfo);
            ViewAccessibilityDelegate itemDelegate = (ViewAccessibilityDelegate) this.delegates.get(view);
            if (itemDelegate != null) {
                itemDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                return;
            } else {
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                return;
            }
        }
        accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
    }

    @Override
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // Same lookup-then-super pattern as onInitializeAccessibilityEvent.
        ViewAccessibilityDelegate itemDelegate = (ViewAccessibilityDelegate) this.delegates.get(view);
        if (itemDelegate != null) {
            itemDelegate.onPopulateAccessibilityEvent(view, accessibilityEvent);
        } else {
            super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        }
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        // Looked up by the parent viewGroup, not the child view that produced the event.
        ViewAccessibilityDelegate itemDelegate = (ViewAccessibilityDelegate) this.delegates.get(viewGroup);
        if (itemDelegate != null) {
            return itemDelegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
        }
        return this.originalDelegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        RecyclerViewHost recyclerViewHost = this.recyclerHost;
        RecyclerView recyclerView = recyclerViewHost.recyclerView;
        RecyclerView recyclerView2 = recyclerViewHost.recyclerView;
        // Stays false unless a delegate reports the action handled.
        boolean z = false;
        // Same gate as node-info initialisation: when it fails, super handles the action and
        // per-view delegates are never asked.
        if (!recyclerView.Q() && recyclerView2.getLayoutManager() != null) {
            ViewAccessibilityDelegate itemDelegate = (ViewAccessibilityDelegate) this.delegates.get(view);
            if (itemDelegate != null) {
                z = itemDelegate.performAccessibilityAction(view, i, bundle);
            } else {
                z = super.performAccessibilityAction(view, i, bundle);
            }
            // A handled action returns true at once.
            if (z) {
                return true;
            }
            androidx.recyclerview.widget.k recycler = recyclerView2.getLayoutManager().b.c;
            // An unhandled action inside the gate reports false.
            return false;
        }
        return super.performAccessibilityAction(view, i, bundle);
    }

    @Override
    public final void sendAccessibilityEvent(View view, int i) {
        // Per-view delegate wins; otherwise the base class sends the event.
        ViewAccessibilityDelegate itemDelegate = (ViewAccessibilityDelegate) this.delegates.get(view);
        if (itemDelegate != null) {
            itemDelegate.sendAccessibilityEvent(view, i);
        } else {
            super.sendAccessibilityEvent(view, i);
        }
    }

    @Override
    public final void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent) {
        ViewAccessibilityDelegate itemDelegate = (ViewAccessibilityDelegate) this.delegates.get(view);
        if (itemDelegate != null) {
            itemDelegate.sendAccessibilityEventUnchecked(view, accessibilityEvent);
        } else {
            super.sendAccessibilityEventUnchecked(view, accessibilityEvent);
        }
    }
}
