/*
 * Shows and hides a full-screen progress overlay on a window's content view, and reloads a
 * RenderCrashSafeWebView under that overlay when enough of the view is on screen. The overlay is
 * found again by a tag built from the window's hash code, so show and hide must be given the same
 * Window. reloadSafely never hides the overlay itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.webview.oreocompatible.internal.RenderCrashSafeWebView;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class UiHelper {
    public static final void showProgressOverlay(Window window) {
        ViewGroup viewGroup = (ViewGroup) window.findViewById(android.R.id.content);
        // If an overlay is already tagged for this window nothing is added, so repeated calls
        // leave only one.
        if (viewGroup.findViewWithTag("UIHelperView-" + window.hashCode()) == null) {
            Context context = window.getContext();
            LayoutInflater from = LayoutInflater.from(context);
            // Inflated without a parent, so the layout params are set by hand further down.
            View inflate = from.inflate(LayoutIds2.progress_view, null);
            inflate.getClass();
            ViewGroup viewGroup2 = (ViewGroup) inflate;
            viewGroup2.setTag("UIHelperView-" + window.hashCode());
            viewGroup2.setBackground(new ColorDrawable(window.getContext().getColor(ColorResources.lock_ui_overlay_bg)));
            // The layout's first child must be a ProgressBar, which receives a white tint.
            View childAt = viewGroup2.getChildAt(0);
            childAt.getClass();
            ((ProgressBar) childAt).setIndeterminateTintList(ColorStateList.valueOf(window.getContext().getColor(ColorResources.white)));
            // The overlay covers the whole content area.
            viewGroup2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup2.setFocusable(false);
            viewGroup2.setClickable(false);
            viewGroup2.setLongClickable(false);
            viewGroup2.setOnTouchListener(new SwitchingTouchListener(2));
            viewGroup.addView(viewGroup2);
        }
    }

    public static final void reloadSafely(RenderCrashSafeWebView renderCrashSafeWebView) {
        renderCrashSafeWebView.getClass();
        try {
            ViewParent parent = renderCrashSafeWebView.getParent();
            // A null parent, or one that is not a ViewGroup, throws here; the catch logs it, no
            // overlay is shown and the reload still happens.
            parent.getClass();
            ViewGroup viewGroup = (ViewGroup) parent;
            // Hidden or gone views reload without an overlay.
            if (renderCrashSafeWebView.getVisibility() == View.VISIBLE) {
                Rect rect = new Rect();
                if (renderCrashSafeWebView.getGlobalVisibleRect(rect)) {
                    // Areas are computed as long so that a large width times height cannot
                    // overflow int.
                    long visibleArea = (long) rect.height() * rect.width();
                    long totalArea = (long) renderCrashSafeWebView.getHeight() * renderCrashSafeWebView.getWidth();
                    // Show the overlay only when at least a tenth of the view is visible
                    if (totalArea > 0 && 100L * visibleArea >= 10L * totalArea) {
                        Activity findActivity = findActivity(viewGroup.getContext());
                        if (findActivity != null) {
                            Window window = findActivity.getWindow();
                            if (window != null) {
                                showProgressOverlay(window);
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Any failure while deciding on or showing the overlay is logged and swallowed.
            SpLog.logException(th);
        }
        renderCrashSafeWebView.reload();
    }

    /**
     * Unwraps ContextWrapper base contexts recursively until an Activity is found; returns null
     * for a null context or for one that neither is nor wraps an Activity.
     */
    public static final Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static final void hideProgressOverlay(Window window) {
        ViewGroup viewGroup = (ViewGroup) window.findViewById(android.R.id.content);
        // Uses the same tag as showProgressOverlay; when no overlay is present the call does
        // nothing.
        View findViewWithTag = viewGroup.findViewWithTag("UIHelperView-" + window.hashCode());
        if (findViewWithTag != null) {
            Context context = window.getContext();
            Animation loadAnimation = AnimationUtils.loadAnimation(context, com.cyvatro.android.R.anim.fade_out);
            loadAnimation.setAnimationListener(new FadeOutListener(findViewWithTag, viewGroup));
            findViewWithTag.startAnimation(loadAnimation);
        }
    }

    /**
     * Scrolls to top + contentHeight * fraction. For example, top 0, content height 2000 and
     * fraction 0.25 give y 500. An IllegalArgumentException falls back to the top of the page.
     */
    public static final void scrollToFraction(RenderCrashSafeWebView renderCrashSafeWebView, float fraction) {
        renderCrashSafeWebView.getClass();
        try {
            renderCrashSafeWebView.scrollTo(0, kotlin.math.MathKt.roundToInt(renderCrashSafeWebView.getTop() + (renderCrashSafeWebView.getContentHeight() * fraction)));
        } catch (IllegalArgumentException unused) {
            renderCrashSafeWebView.scrollTo(0, 0);
        }
    }

    public static int mixHash(int value) {
        // Multiplies by one constant, rotates left 15 bits and multiplies by a second constant;
        // cutting the long products back to int keeps the same low 32 bits an int multiply would
        // give.
        int mixed = (int) (value * -862048943L);
        return (int) (Integer.rotateLeft(mixed, 15) * 461845907L);
    }

    public static boolean compareAndSetField(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, Object holder, Object expected, Object update) {
        // Retries the compare-and-set while the field still holds expected by reference, and
        // returns false once a read shows another value.
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(holder, expected, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(holder) == expected || atomicReferenceFieldUpdater.get(holder) == expected);
        return false;
    }
}
