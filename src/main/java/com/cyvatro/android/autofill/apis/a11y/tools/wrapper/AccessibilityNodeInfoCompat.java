/*
 * Wraps an AndroidX AccessibilityNodeInfoCompat so that every getter tolerates a missing node and
 * parent/child navigation is looked up only once. The first call to getParent, getChild or
 * getChildCount runs cache. cache wraps the parent and each child into new wrappers and stores
 * them together with the child count. Later calls return these stored objects, which reflect the
 * tree as it was at that first call. Each wrapper that holds a node adds one to ReferenceCount
 * when built; when finalized it subtracts one and recycles the node. toString adds bounds, flags
 * and action names resolved by reflection.
 */
package com.cyvatro.android.autofill.apis.a11y.tools.wrapper;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class AccessibilityNodeInfoCompat {
    /**
     * May be null, in which case accessors return null, 0 or false instead of throwing. finalize
     * also sets it to null.
     */
    public androidx.core.view.accessibility.AccessibilityNodeInfoCompat infoCompat;

    /**
     * Holds one entry per child index. A child the framework could not return is stored as null,
     * so indexes still line up.
     */
    public List<AccessibilityNodeInfoCompat> nodeInfoCompatList = new ArrayList<>(); // optimalization for infoCompat.getChild()
    public AccessibilityNodeInfoCompat parentAccessibilityNodeInfoCompat = null; // optimalization for infoCompat.getParent()
    public int childCount = 0; // optimalization for infoCompat.getChildCount()
    /**
     * Set at the start of cache, so if a lookup throws, later calls do not retry and see only what
     * was already stored.
     */
    public volatile boolean isCached = false;

    public AccessibilityNodeInfoCompat(androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        if (info != null) {
            // Only wrappers that hold a node are counted, which matches finalize, where the
            // decrement also happens only when a node is held.
            ReferenceCount.plusOneNode();
        }

        infoCompat = info;
    }

    public final void cache(){
        if (!isCached) {
            isCached = true;

            if (infoCompat != null){
                // Parent and children are re-wrapped from their platform nodes. Going to a parent
                // and back down therefore yields a new wrapper object, though equals still matches
                // it by the underlying node.
                androidx.core.view.accessibility.AccessibilityNodeInfoCompat parent = infoCompat.getParent();
                if (parent != null) {
                    parentAccessibilityNodeInfoCompat = wrap(parent.unwrap());
                }

                // The count is fixed when cached. getChild with an index at or beyond it throws
                // IndexOutOfBoundsException from the list.
                childCount = infoCompat.getChildCount();
                androidx.core.view.accessibility.AccessibilityNodeInfoCompat child;
                for (int i = 0; i < childCount; i++) {
                    child = infoCompat.getChild(i);
                    nodeInfoCompatList.add(child == null ? null : wrap(child.unwrap()));
                }
            }

        }
    }

    public static AccessibilityNodeInfoCompat wrap(AccessibilityNodeInfo info) {
        // Null in gives null out, with no change to the counter.
        if (info == null) return null;
        return new AccessibilityNodeInfoCompat(androidx.core.view.accessibility.AccessibilityNodeInfoCompat.wrap(info));
    }

    public AccessibilityNodeInfo unwrap() {
        if (infoCompat == null) return null;
        try {
            // If unwrapping throws, the result is null.
            return infoCompat.unwrap();
        } catch (Throwable t){
            return null;
        }
    }

    public boolean isVisibleToUser() {
        return infoCompat != null && infoCompat.isVisibleToUser();
    }

    public void getBoundsInScreen(Rect outBounds) {
        if (infoCompat != null) infoCompat.getBoundsInScreen(outBounds);
    }

    /**
     * Gets the node bounds in parent coordinates.
     *
     * @param outBounds The output node bounds.
     */
    public void getBoundsInParent(Rect outBounds) {
        if (infoCompat != null) infoCompat.getBoundsInParent(outBounds);
    }

    /**
     * Returns an integer mask of the actions that this node supports.
     *
     * @return An integer mask where each bit corresponds to an action supported by this node.
     */
    public int getActions() {
        // Without a node the mask is 0, meaning no supported actions.
        return infoCompat != null ? infoCompat.getActions()
                : 0;
    }

    public Bundle getExtras() {
        return infoCompat == null ? null
                : infoCompat.getExtras();
    }

    public String getViewIdResourceName() {
        return infoCompat == null ? null
                : infoCompat.getViewIdResourceName();
    }

    public CharSequence getPackageName() {
        return infoCompat == null ? null
                : infoCompat.getPackageName();
    }

    public CharSequence getClassName() {
        return infoCompat == null ? null
                : infoCompat.getClassName();
    }

    public CharSequence getHintText() {
        return infoCompat == null ? null
                : infoCompat.getHintText();
    }

    public CharSequence getText() {
        return infoCompat == null ? null
                : infoCompat.getText();
    }

    public CharSequence getContentDescription() {
        return infoCompat == null ? null
                : infoCompat.getContentDescription();
    }

    public AccessibilityNodeInfoCompat getParent() {
        if (infoCompat == null) return null;
        cache();
        return parentAccessibilityNodeInfoCompat;
    }

    public AccessibilityNodeInfoCompat getChild(int index) {
        if (infoCompat == null) return null;
        cache();
        return nodeInfoCompatList.get(index);
    }

    public boolean isFocusable() {
        return infoCompat != null && infoCompat.isFocusable();
    }

    public boolean isFocused() {
        return infoCompat != null && infoCompat.isFocused();
    }

    public boolean isChecked() {
        return infoCompat != null && infoCompat.isChecked();
    }

    public boolean isPassword() {
        return infoCompat != null && infoCompat.isPassword();
    }

    public boolean isClickable() {
        return infoCompat != null && infoCompat.isClickable();
    }

    public boolean isLongClickable() {
        return infoCompat != null && infoCompat.isLongClickable();
    }

    public int getChildCount() {
        if (infoCompat == null) return 0;
        cache();
        return childCount;
    }

    public int getInputType() {
        return infoCompat == null ? 0
                : infoCompat.getInputType();
    }

    public List<androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat> getActionList() {
        return infoCompat == null ? null
                : infoCompat.getActionList();
    }

    @Override
    public int hashCode() {
        // Hash and equality both delegate to the wrapped node, so two wrappers of the same node
        // are equal and share a hash, which makes them usable as map keys.
        return infoCompat == null ? 0
                : infoCompat.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null) return false;
        // The classes must match exactly, so a subclass instance never equals an instance of this
        // class.
        if (getClass() != object.getClass()) return false;

        AccessibilityNodeInfoCompat other = (AccessibilityNodeInfoCompat) object;
        return infoCompat == null ? other.infoCompat == null : infoCompat.equals(other.infoCompat);
    }

    @Override
    public String toString() {
        // Returns null rather than a string when no node is held.
        if (infoCompat == null) return null;

        try {
            StringBuilder builder = new StringBuilder();

            builder.append(super.toString());

            Rect bounds = new Rect();

            // One Rect is reused, and each bounds call overwrites it before it is appended.
            getBoundsInParent(bounds);
            builder.append("; boundsInParent: " + bounds);

            getBoundsInScreen(bounds);
            builder.append("; boundsInScreen: " + bounds);

            builder.append("; packageName: ").append(getPackageName());
            builder.append("; className: ").append(getClassName());
            builder.append("; text: ").append(getText());
            builder.append("; contentDescription: ").append(getContentDescription());
            builder.append("; viewId: ").append(getViewIdResourceName());
            builder.append("; checkable: ").append(infoCompat.isCheckable());
            builder.append("; checked: ").append(isChecked());
            builder.append("; focusable: ").append(isFocusable());
            builder.append("; focused: ").append(isFocused());
            builder.append("; selected: ").append(infoCompat.isSelected());
            builder.append("; clickable: ").append(isClickable());
            builder.append("; longClickable: ").append(isLongClickable());
            builder.append("; enabled: ").append(infoCompat.isEnabled());
            builder.append("; password: ").append(isPassword());
            builder.append("; scrollable: " + infoCompat.isScrollable());
            builder.append("; [");

            int masks = getActions();
            Field[] fields = AccessibilityNodeInfo.class.getFields();

            // Resolve each set action bit to the name of the matching ACTION_* constant
            while (masks != 0) {
                // Isolates the lowest set bit. For a mask of 0b0110, numberOfTrailingZeros is 1,
                // so action is 0b0010; clearing it leaves 0b0100 for the next pass.
                int action = 1 << Integer.numberOfTrailingZeros(masks);

                masks &= ~action;

                boolean isInFields = false;
                // Considers every public static int field whose name starts with ACTION and
                // appends the name of each one equal to the bit.
                for (Field field : fields) {
                    if (field.getName().startsWith("ACTION")
                            && Modifier.isStatic(field.getModifiers())
                            && field.getType().equals(Integer.TYPE)) {
                        // Reflection errors here fall through to the outer catch, which returns
                        // the node's own toString.
                        if (((Integer) field.get(null)).intValue() == action) {
                            isInFields = true;
                            builder.append(field.getName());
                            if (masks != 0) builder.append(", ");
                        }
                    }
                }

                // A bit that matches no constant is printed as ACTION_UNKNOWN.
                if (!isInFields) {
                    builder.append("ACTION_UNKNOWN");
                    if (masks != 0) builder.append(", ");
                }
            }

            builder.append("]");
            return builder.toString();
        } catch (Throwable t) {
            return infoCompat.toString();
        }
    }

    @Override
    public void finalize() throws Throwable {
        if (infoCompat != null) {
            ReferenceCount.minusOneNode();
            infoCompat.recycle();
            infoCompat = null;
        }

        super.finalize();
    }
}
