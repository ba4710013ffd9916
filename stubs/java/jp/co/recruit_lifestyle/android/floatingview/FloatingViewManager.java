package jp.co.recruit_lifestyle.android.floatingview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Stand-in for the floatingview library (not served by the registry): only the members the app
 * calls, written from its callers. Shows one view as a draggable overlay window; dropping it on
 * the trash icon at the bottom centre removes it and tells the listener.
 */
public class FloatingViewManager {

    /** Where and how the view is placed; floatingViewY counts from the bottom of the screen. */
    public static class Options {
        /**
         * Never read in this stub; the library uses shape when testing overlap with the trash and
         * overMargin to let the view go past the screen edge.
         */
        public float shape = 1.0f;
        public int overMargin;
        public int floatingViewX;
        public int floatingViewY;
    }

    private final Context context;
    private final FloatingViewListener listener;
    private final WindowManager windowManager;
    private final Rect safeInsetRect = new Rect();
    private int fixedTrashIcon;
    private int actionTrashIcon;
    private View floatingView;
    private ImageView trashView;
    private WindowManager.LayoutParams params;

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.context = context;
        this.listener = listener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setFixedTrashIconImage(int resId) {
        fixedTrashIcon = resId;
    }

    public void setActionTrashIconImage(int resId) {
        actionTrashIcon = resId;
    }

    public void setSafeInsetRect(Rect rect) {
        safeInsetRect.set(rect == null ? new Rect() : rect);
    }

    /** The display cutout insets of the activity's window, empty when there is none. */
    public static Rect findCutoutSafeArea(Activity activity) {
        Rect rect = new Rect();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity.getWindow() != null) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                rect.set(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
            }
        }
        return rect;
    }

    public void addViewToWindow(View view, Options options) {
        // Removes any view already shown, so at most one view is on screen here; the library keeps
        // a list and can show several.
        removeAllViewToWindow();
        floatingView = view;
        params = overlayParams();
        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        params.x = Math.max(options.floatingViewX, 0);
        params.y = Math.max(options.floatingViewY, 0);
        view.setOnTouchListener(new DragListener());
        windowManager.addView(view, params);
    }

    public void removeAllViewToWindow() {
        hideTrash();
        if (floatingView != null) {
            try {
                windowManager.removeViewImmediate(floatingView);
            } catch (IllegalArgumentException ignored) {
                // not attached any more
            }
            floatingView = null;
        }
    }

    private WindowManager.LayoutParams overlayParams() {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
    }

    private void showTrash() {
        if (trashView != null || fixedTrashIcon == 0) return;
        trashView = new ImageView(context);
        trashView.setImageResource(fixedTrashIcon);
        WindowManager.LayoutParams trashParams = overlayParams();
        trashParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        trashParams.y = safeInsetRect.bottom;
        windowManager.addView(trashView, trashParams);
    }

    private void hideTrash() {
        if (trashView != null) {
            try {
                windowManager.removeViewImmediate(trashView);
            } catch (IllegalArgumentException ignored) {
                // not attached any more
            }
            trashView = null;
        }
    }

    private boolean overTrash(MotionEvent event) {
        if (trashView == null) return false;
        int[] location = new int[2];
        trashView.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + trashView.getWidth(), location[1] + trashView.getHeight());
        return bounds.contains((int) event.getRawX(), (int) event.getRawY());
    }

    private final class DragListener implements View.OnTouchListener {
        private float downX, downY;
        private int startX, startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(context).getScaledTouchSlop()) {
                        dragging = true;
                        showTrash();
                    }
                    if (dragging) {
                        params.x = Math.max(startX + (int) dx, 0);
                        params.y = Math.max(startY - (int) dy, 0);
                        windowManager.updateViewLayout(view, params);
                        if (trashView != null && actionTrashIcon != 0) {
                            trashView.setImageResource(overTrash(event) ? actionTrashIcon : fixedTrashIcon);
                        }
                    }
                    return true;
                // On release the view stays where it was dropped, while the library by default
                // slides it to the nearer side edge.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean finishing = dragging && overTrash(event);
                    hideTrash();
                    if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        view.performClick();
                    }
                    if (finishing) {
                        removeAllViewToWindow();
                        listener.onFinishFloatingView();
                    }
                    listener.onTouchFinished(finishing, params.x, params.y);
                    return true;
                default:
                    return false;
            }
        }
    }
}
