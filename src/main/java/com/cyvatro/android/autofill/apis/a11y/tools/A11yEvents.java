/*
 * Filters accessibility events so that only the kinds the autofill code reacts to get through.
 * eventShouldBeSkipped is the entry point and combines the three category checks below, each of
 * which matches either the event type or the event's action id. Events with no package name, or
 * from the package in the literal, are dropped first, and long clicks are kept before the category
 * checks run.
 */
package com.cyvatro.android.autofill.apis.a11y.tools;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.cyvatro.android.autofill.tools.StringTool;

public class A11yEvents {
    /**
     * Returns true to drop the event. The package checks run first, so a long click from the
     * listed package is still dropped.
     */
    public boolean eventShouldBeSkipped(AccessibilityEvent event) {
        // A null or empty package name is skipped here, which also keeps the toString call on the
        // next line from running on null.
        if(StringTool.isEmpty(event.getPackageName())) return true;
        if("com.cyvatro.android".equals(event.getPackageName().toString())) return true;

        if(isLongClick(event)) return false;

        // An event is kept when any category matches; for example, a TYPE_VIEW_SCROLLED event
        // matches isWindowChanged and is not skipped.
        return !isFocusOrClickEvent(event) && !isTextInput(event) && !isWindowChanged(event);
    }

    public boolean isLongClick(AccessibilityEvent event){
        return event.getEventType() == AccessibilityEvent.TYPE_VIEW_LONG_CLICKED ||
                event.getAction() == AccessibilityNodeInfo.ACTION_LONG_CLICK;
    }

    public boolean isFocusOrClickEvent(AccessibilityEvent event){
        return event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED ||
                event.getAction() == AccessibilityNodeInfo.ACTION_CLICK ||

                event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED ||
                event.getAction() == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS ||
                event.getAction() == AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS ||

                event.getEventType() == AccessibilityEvent.TYPE_VIEW_FOCUSED ||
                event.getAction() == AccessibilityNodeInfo.ACTION_FOCUS ||
                event.getAction() == AccessibilityNodeInfo.ACTION_CLEAR_FOCUS;
    }

    public boolean isTextInput(AccessibilityEvent event){
        return event.getEventType() == AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED ||
                event.getAction() == AccessibilityNodeInfo.ACTION_SET_TEXT ||

                event.getEventType() == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED ||
                event.getAction() == AccessibilityNodeInfo.ACTION_SET_SELECTION ||

                event.getAction() == AccessibilityNodeInfo.ACTION_CLEAR_SELECTION;
    }

    public boolean isWindowChanged(AccessibilityEvent event){
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOWS_CHANGED) return true;
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) return true;
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return true;

        return event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED ||
                event.getAction() == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD ||
                event.getAction() == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD;
    }
}
