/*
 * Wraps a window's callback and forwards every call to the original unchanged. Before forwarding
 * touch, key, key shortcut, trackball and generic motion events, it runs the onUserInteraction
 * hook. Only events whose action is ACTION_DOWN fire the hook, so a drag or a key press counts
 * once rather than for every move or release. The hook runs even when the original callback then
 * consumes or ignores the event. Focus, attach, menu, panel, search, action mode and accessibility
 * calls pass straight through without touching the hook.
 */
package com.cyvatro.android.core;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

/** Wraps a window callback and runs a hook whenever a user input event starts. */
public record InactivityWindowCallback(Window.Callback originalCallback, Runnable onUserInteraction)
        implements Window.Callback {

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first contact of a gesture fires the hook; ACTION_MOVE and ACTION_UP events
        // just pass through.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction().run();
        }
        return originalCallback().dispatchTouchEvent(event);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        // A held-down key sends repeated ACTION_DOWN events, so the hook can run several times
        // during one long press.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            onUserInteraction().run();
        }
        return originalCallback().dispatchKeyEvent(event);
    }

    /**
     * Gaining or losing focus does not count as interaction.
     */
    @Override public void onWindowFocusChanged(boolean hasFocus) {
        originalCallback().onWindowFocusChanged(hasFocus);
    }

    @Override public void onAttachedToWindow() {
        originalCallback().onAttachedToWindow();
    }

    @Override public void onDetachedFromWindow() {
        originalCallback().onDetachedFromWindow();
    }

    @Override public boolean dispatchTrackballEvent(MotionEvent event) {
        // Applies the same ACTION_DOWN rule as touch events to trackball presses.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction().run();
        }
        return originalCallback().dispatchTrackballEvent(event);
    }

    @Override public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        originalCallback().onWindowAttributesChanged(attrs);
    }

    @Override public void onContentChanged() {
        originalCallback().onContentChanged();
    }

    @Override public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        // Shortcut key events follow the same down-only rule as dispatchKeyEvent.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            onUserInteraction().run();
        }
        return originalCallback().dispatchKeyShortcutEvent(event);
    }

    @Override public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Accessibility events never run the hook.
        return originalCallback().dispatchPopulateAccessibilityEvent(event);
    }

    @Override public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Hover and scroll events from generic motion sources carry other action codes, so they
        // pass through without running the hook.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction().run();
        }
        return originalCallback().dispatchGenericMotionEvent(event);
    }

    @Override public View onCreatePanelView(int featureId) {
        return originalCallback().onCreatePanelView(featureId);
    }

    @Override public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return originalCallback().onCreatePanelMenu(featureId, menu);
    }

    @Override public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return originalCallback().onPreparePanel(featureId, view, menu);
    }

    @Override public boolean onMenuOpened(int featureId, Menu menu) {
        return originalCallback().onMenuOpened(featureId, menu);
    }

    @Override public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return originalCallback().onMenuItemSelected(featureId, item);
    }

    @Override public void onPanelClosed(int featureId, Menu menu) {
        originalCallback().onPanelClosed(featureId, menu);
    }

    @Override public boolean onSearchRequested() {
        return originalCallback().onSearchRequested();
    }

    @Override public boolean onSearchRequested(SearchEvent searchEvent) {
        return originalCallback().onSearchRequested(searchEvent);
    }

    /**
     * The returned action mode comes from the original callback; the wrapper adds nothing to it.
     */
    @Override public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return originalCallback().onWindowStartingActionMode(callback);
    }

    @Override public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return originalCallback().onWindowStartingActionMode(callback, type);
    }

    @Override public void onActionModeStarted(ActionMode action) {
        originalCallback().onActionModeStarted(action);
    }

    @Override public void onActionModeFinished(ActionMode mode) {
        originalCallback().onActionModeFinished(mode);
    }
}
