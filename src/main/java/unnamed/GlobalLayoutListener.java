/*
 * Reacts to global layout passes for several view kinds from one listener class, with kind
 * deciding how target is cast and handled. Popup and menu branches keep a popup in step with its
 * anchor, showing it again after layout or dismissing it once the anchor is hidden or detached.
 * The NavigationView branch measures the view's screen position against the window bounds to
 * decide which inset foregrounds to draw. A ContainerLayoutHelper-built listener sends its view
 * group to ContainerLayoutHelper.handleLayout.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.ActivityChooserView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Iterator;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 0 ActivityChooserView, 1 AppCompatSpinner, 2 PopupSpinnerPopup, 3 CascadingMenuWindow, 4
     * NavigationView, 5 StandardMenuWindow, anything else a ViewGroup; a mismatched target throws
     * ClassCastException on the first layout pass.
     */
    public final int kind;
    public final Object target;

    public GlobalLayoutListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 6 falls through to the default branch, so layout passes go to
     * ContainerLayoutHelper.handleLayout with this view group.
     */
    public GlobalLayoutListener(ContainerLayoutHelper helper, ViewGroup viewGroup) {
        this.kind = 6;
        this.target = viewGroup;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect;
        int navigationBarColor;
        int kind = this.kind;
        boolean hasNavigationBarColor = false;
        Object target = this.target;
        switch (kind) {
            case 0:
                ActivityChooserView activityChooserView = (ActivityChooserView) target;
                // Only when b() holds: the list popup is dismissed if the chooser is no longer
                // shown; otherwise it is shown again and, if every link in the chain is set, the
                // sub-menu callback is told the menu opened.
                if (activityChooserView.b()) {
                    if (!activityChooserView.isShown()) {
                        activityChooserView.getListPopupWindow().dismiss();
                        return;
                    }
                    activityChooserView.getListPopupWindow().show();
                    ToolbarHolder toolbarHolder = activityChooserView.o;
                    if (toolbarHolder != null) {
                        ToolbarMenuPresenter menuPresenter = toolbarHolder.toolbar;
                        if (menuPresenter != null) {
                            MenuPresenterCallback menuPresenterCallback = menuPresenter.callback;
                            if (menuPresenterCallback != null) {
                                menuPresenterCallback.onSubMenuOpened(menuPresenter.menu);
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                AppCompatSpinner appCompatSpinner = (AppCompatSpinner) target;
                if (!appCompatSpinner.getInternalPopup().b()) {
                    appCompatSpinner.n.m(appCompatSpinner.getTextDirection(), appCompatSpinner.getTextAlignment());
                }
                // The listener removes itself after its first pass, so this branch runs once per
                // registration.
                ViewTreeObserver viewTreeObserver = appCompatSpinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            case 2:
                PopupSpinnerPopup popupSpinnerPopup = (PopupSpinnerPopup) target;
                View spinnerView = popupSpinnerPopup.spinner;
                // getGlobalVisibleRect fills the popup's tempRect; a detached or fully off-screen
                // spinner dismisses the popup instead of recomputing width and offset.
                if (!spinnerView.isAttachedToWindow() || !spinnerView.getGlobalVisibleRect(popupSpinnerPopup.tempRect)) {
                    popupSpinnerPopup.dismiss();
                    return;
                } else {
                    popupSpinnerPopup.updateDropDownWidthAndOffset();
                    popupSpinnerPopup.show();
                    return;
                }
            case 3:
                CascadingMenuWindow cascadingWindow = (CascadingMenuWindow) target;
                ArrayList showingMenus = cascadingWindow.showingMenus;
                // Acts only while showing, with at least one menu, and when the first menu
                // window's G is false. A hidden or missing anchor dismisses the whole cascade;
                // otherwise each window is shown again to follow the new layout.
                if (cascadingWindow.isShowing() && showingMenus.size() > 0 && !((CascadingMenuItemInfo) showingMenus.get(0)).window.G) {
                    View anchorView = cascadingWindow.shownAnchorView;
                    if (anchorView == null || !anchorView.isShown()) {
                        cascadingWindow.dismiss();
                        return;
                    }
                    Iterator it = showingMenus.iterator();
                    while (it.hasNext()) {
                        ((CascadingMenuItemInfo) it.next()).window.show();
                    }
                    return;
                }
                return;
            case 4:
                NavigationView navigationView = (NavigationView) target;
                // The location array is reused; getLocationOnScreen writes x into index 0 and y
                // into index 1.
                int[] location = navigationView.s;
                navigationView.getLocationOnScreen(location);
                boolean atTop = location[1] == 0;
                NavMenuPresenter navPresenter = navigationView.q;
                if (navPresenter.atScreenTop != atTop) {
                    navPresenter.atScreenTop = atTop;
                    // The top padding applies only with no header children and the view at the
                    // screen top; with a header present the padding is 0.
                    int topPadding = (navPresenter.headerLayout.getChildCount() > 0 || !navPresenter.atScreenTop) ? 0 : navPresenter.topPadding;
                    View menuView = navPresenter.menuView;
                    menuView.setPadding(0, topPadding, 0, menuView.getPaddingBottom());
                }
                navigationView.setDrawTopInsetForeground(atTop && navigationView.v);
                int atLeftEdge = 1;
                boolean rtl = navigationView.getLayoutDirection() == 1;
                int left = location[0];
                // The left edge counts both at x 0 and when the view ends exactly at 0: left -300
                // with width 300 sums to 0, so atLeftEdge stays 1.
                if (left != 0 && navigationView.getWidth() + left != 0) {
                    atLeftEdge = 0;
                }
                // Left and right use the x and y flags swapped under right-to-left layout.
                navigationView.setDrawLeftInsetForeground(atLeftEdge != 0 && (rtl ? navigationView.y : navigationView.x));
                // Without an activity, the bottom and right foreground flags keep their previous
                // values.
                Activity activity = AccountFilter.findActivity(navigationView.getContext());
                if (activity != null) {
                    WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                    int sdkInt = Build.VERSION.SDK_INT;
                    // API 30 and up use the current window bounds; older versions use the real
                    // display size with the origin at 0,0.
                    if (sdkInt >= 30) {
                        rect = windowManager.getCurrentWindowMetrics().getBounds();
                    } else {
                        Display defaultDisplay = windowManager.getDefaultDisplay();
                        Point point = new Point();
                        defaultDisplay.getRealSize(point);
                        rect = new Rect();
                        rect.right = point.x;
                        rect.bottom = point.y;
                    }
                    // Bottom-aligned means the view's bottom meets the bounds: for example, bounds
                    // height 2000 and view height 1800 need a y of 200.
                    boolean atBottom = rect.height() - navigationView.getHeight() == location[1];
                    Window window = activity.getWindow();
                    // From API 35 the color is taken as 0, which has alpha 0, so no bottom inset
                    // foreground is drawn there.
                    if (sdkInt < 35) {
                        navigationBarColor = window.getNavigationBarColor();
                    } else {
                        navigationBarColor = 0;
                    }
                    if (Color.alpha(navigationBarColor) != 0) {
                        hasNavigationBarColor = true;
                    }
                    navigationView.setDrawBottomInsetForeground(atBottom && hasNavigationBarColor && navigationView.w);
                    // Right edge: x equals the bounds width, or the view's right edge equals it.
                    boolean atRightEdge = (rect.width() == location[0] || rect.width() - navigationView.getWidth() == location[0])
                            && (rtl ? navigationView.x : navigationView.y);
                    navigationView.setDrawRightInsetForeground(atRightEdge);
                    return;
                }
                return;
            case 5:
                StandardMenuWindow menuWindow = (StandardMenuWindow) target;
                ListPopupWindow listPopupWindow = menuWindow.popup;
                // Acts only while showing and while the popup's G is false; a missing or hidden
                // anchor dismisses the menu.
                if (menuWindow.isShowing() && !listPopupWindow.G) {
                    View popupAnchor = menuWindow.shownAnchorView;
                    if (popupAnchor != null && popupAnchor.isShown()) {
                        listPopupWindow.show();
                        return;
                    } else {
                        menuWindow.dismiss();
                        return;
                    }
                } else {
                    return;
                }
            default:
                ContainerLayoutHelper.handleLayout((ViewGroup) target);
                return;
        }
    }
}
