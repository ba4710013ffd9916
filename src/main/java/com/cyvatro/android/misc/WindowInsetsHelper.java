package com.cyvatro.android.misc;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads views clear of the system bars and keyboard on API 35 and up. Below that, every method
 * returns without installing a listener.
 */
public class WindowInsetsHelper {
    
    /**
     * Checks if edge-to-edge is available (Android API 35+)
     */
    public static boolean isEdgeToEdgeAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    /**
     * Sets up keyboard handling (IME insets only)
     */
    public static void setupKeyboardOnlyInsets(Activity activity) {
        if (!isEdgeToEdgeAvailable()) return;

        View decorView = activity.getWindow().getDecorView();
        // Only one inset listener is kept per view, so this replaces any listener already set on
        // the decor view.
        ViewCompat.setOnApplyWindowInsetsListener(decorView, (v, insets) -> {
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
            // Left, top and right padding are forced to 0 on every pass, so padding set elsewhere
            // on the decor view is dropped.
            v.setPadding(0, 0, 0, imeInsets.bottom);
            // The insets are returned unconsumed so child views still receive them.
            return insets;
        });
    }

    /**
     * Sets up all system insets handling (status bar, navigation bar, and IME)
     */
    public static void setupAllInsets(Activity activity) {
        if (!isEdgeToEdgeAvailable()) return;

        View decorView = activity.getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(decorView, (v, insets) -> {
            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
            Insets navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());

            // The bottom takes the larger inset because the keyboard covers the navigation bar
            // area when shown. For example, nav 48 px and IME 800 px gives 800, not 848.
            v.setPadding(
                systemInsets.left,
                systemInsets.top,
                systemInsets.right,
                Math.max(navInsets.bottom, imeInsets.bottom)
            );
            return insets;
        });
    }

    /**
     * Sets up system insets handling (status bar, navigation bar, and IME).
     * Use this to accommodate system bars and keyboard without covering them
     */
    public static void setupSystemBarAndKeyboardInsets(Activity activity) {
        if (!isEdgeToEdgeAvailable()) return;

        View decorView = activity.getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(decorView, (v, insets) -> {
            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
            // Only the IME inset goes to the bottom, so with the keyboard hidden the bottom
            // padding is 0.
            v.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, imeInsets.bottom);
            return insets;
        });
    }

    /**
     * Adds bottom padding for Android 15 edge-to-edge navigation bar enforcement.
     * Use this on main content containers to ensure content doesn't overlap with navigation bar.
     */
    public static void applyNavigationBarBottomPaddingToScroll(final ViewGroup container) {
        if (container == null || !isEdgeToEdgeAvailable()) return;
        // With clipping to padding off, scrolled content can draw into the padded area instead of
        // stopping at it.
        container.setClipToPadding(false);
        ViewCompat.setOnApplyWindowInsetsListener(container, (v, windowInsets) -> {
            Insets nav = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
            // The bottom padding from the layout is overwritten, not added to; the other three
            // sides keep their current values.
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), nav.bottom);
            return windowInsets;
        });

        // Posted so the insets are dispatched again once the container is laid out, which runs the
        // listener just set.
        container.post(() -> ViewCompat.requestApplyInsets(container));
    }

    /**
     * Sets up system insets handling for dialogs (status bar, navigation bar, and IME).
     *
     * This handler keeps dialog content from overlapping with system bars when the dialog
     * window extends to full screen.
     */
    public static void setupSystemBarAndKeyboardInsets(Dialog dialog) {
        if (!isEdgeToEdgeAvailable()) return;
        
        Window window = dialog.getWindow();
        // With no window there is no decor view to pad, and the dialog is left unchanged.
        if (window == null) return;
        
        // Apply insets to the dialog's root view
        View decorView = window.getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(decorView, (v, insets) -> {
            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());

            v.setPadding(
                systemInsets.left,
                systemInsets.top,
                systemInsets.right,
                imeInsets.bottom  // Only the IME bottom inset is applied
            );
            return insets;
        });
    }

    /**
     * Applies bottom padding to bottom-sheet content for Android 15 edge-to-edge,
     * so controls stay reachable above the navigation bar / gesture area.
     *
     * The padding is applied as an increase on top of {@code baseBottom}
     * (the bottom padding the view had when this method was called).
     *
     * @param contentRoot    root view of the sheet content.
     * @param addImeInsets   also reserve space for the on-screen keyboard.
     */
    public static void applyBottomSheetContentInsets(View contentRoot, boolean addImeInsets) {
        if (contentRoot == null || !isEdgeToEdgeAvailable()) return;

        final int baseLeft   = contentRoot.getPaddingLeft();
        final int baseTop    = contentRoot.getPaddingTop();
        final int baseRight  = contentRoot.getPaddingRight();
        // Captured once, so every inset pass starts from the same base and padding does not pile
        // up. For example, base 16 and nav 48 gives 64 on every pass, not 112 on the second.
        final int baseBottom = contentRoot.getPaddingBottom();

        ViewCompat.setOnApplyWindowInsetsListener(contentRoot, (v, windowInsets) -> {
            Insets system = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets nav    = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
            Insets gesture= windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures());

            // The largest bottom area wins. For example, system 0, nav 48 and gesture 60 gives 60.
            int bottomInset = Math.max(system.bottom, Math.max(nav.bottom, gesture.bottom));
            if (addImeInsets) {
                Insets ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime());
                // The keyboard inset replaces the bar inset rather than adding to it.
                bottomInset = Math.max(bottomInset, ime.bottom);
            }

            v.setPadding(baseLeft, baseTop, baseRight, baseBottom + bottomInset);
            return windowInsets;
        });
        // Asks for a fresh dispatch so the listener runs without waiting for the next inset
        // change.
        ViewCompat.requestApplyInsets(contentRoot);
    }
}
