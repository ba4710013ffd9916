/*
 * Runs one small task chosen by kind against first and second: building and showing a floating
 * autofill button at a saved or default position, passing a held value to a callback, restoring a
 * web view's scroll and scale and then hiding a progress overlay, replacing a password history
 * list, or setting a typeface. Case 4 builds the button at most once, keeping the pieces in the
 * FabManager passed as first, and ends by posting the caller's runnable to the main handler even
 * when building throws an exception. The other cases act at once on the objects passed in.
 */
package unnamed;

import com.cyvatro.android.R;
import com.cyvatro.android.exim.EximManager;
import com.cyvatro.android.activity.exim.ImportProgressFragment;
import com.cyvatro.android.license.LicenseWaitSnapshot;
import com.cyvatro.android.license.PostPurchaseLicenseWaitCoordinator;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.model.acc.AccountLogin;
import android.app.Activity;
import android.app.Application;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.credentials.providerevents.exception.ImportCredentialsException;
import androidx.credentials.providerevents.transfer.ProviderImportCredentialsResponse;
import androidx.fragment.app.FragmentActivity;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyvatro.android.activity.exim.ImportActivity;
import com.cyvatro.android.activity.frw.FrwActivity_6;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.autofill.apis.oreo.OreoUnlockActivity;
import com.cyvatro.android.fab.FloatingActionButtonFrame;
import com.cyvatro.android.fontviews.AssetsFontTextView;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.misc.webview.oreocompatible.internal.RenderCrashSafeWebView;
import com.cyvatro.android.spexim.api.ifc.EximSourceId;
import com.cyvatro.android.spexim.api.ifc.EximSourceInfo;
import com.cyvatro.android.spph.api.ifc.Credential;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

/**
 * Runs one of many small tasks picked by kind. The types of first and second depend on kind, and a
 * mismatched pair fails with ClassCastException inside run. The kinds nothing in the build
 * creates (their only creators are second copies left out, or none) stand in
 * DispatchRunnable5Uncalled; any other kind does nothing.
 */
public final class DispatchRunnable5 implements Runnable {

    public final Object first;
    public final Object second;
    public final int kind;

    public DispatchRunnable5(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int i = 0;
        ImportActivity importActivity = null;
        switch (this.kind) {
            case 4: {
                // Case 4: first holds the button's state and handlers, and second is the callback
                // posted once setup is over.
                FabManager fabManager = (FabManager) this.first;
                Runnable runnable = (Runnable) this.second;
                Application application = fabManager.application;
                Handler handler = fabManager.mainHandler;
                SpLog.logInfo("FabManager showFabImpl: started");
                try {
                    // floatingView is assigned only after the button and its manager exist, so a
                    // run after a successful build skips straight to posting the callback, while
                    // an exception before that point leaves it null and lets a later run build
                    // again.
                    if (fabManager.floatingView == null) {
                        fabManager.foregroundState.accept(Boolean.TRUE);
                        // The real display size and density feed the default position and the over
                        // margin below.
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        ((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
                        fabManager.anchorView = fabManager.createIconView(DrawableResources.icon_autofill);
                        int buttonSize = application.getResources().getDimensionPixelSize(R.dimen.action_button_size);
                        int buttonMargin = application.getResources().getDimensionPixelSize(R.dimen.action_button_margin);
                        // The button is a square of action_button_size, pinned to the bottom end
                        // with the same margin on every side.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.END);
                        layoutParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
                        View anchorView = fabManager.anchorView;
                        Drawable background = DrawableUtils.loadDrawable(application, DrawableResources.button_action_blue_selector);
                        FloatingActionButtonFrame floatingActionButtonFrame = new FloatingActionButtonFrame(application, layoutParams, background, anchorView);
                        fabManager.mainFab = floatingActionButtonFrame;
                        floatingActionButtonFrame.setAlpha(0.75f);
                        View mainFab = fabManager.mainFab;
                        if (mainFab != null) {
                            // Nothing in this block makes the button visible again.
                            mainFab.setVisibility(View.INVISIBLE);
                        }
                        View touchFab = fabManager.mainFab;
                        if (touchFab != null) {
                            touchFab.setOnTouchListener(new TouchToggleListener(fabManager, 1));
                        }
                        jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager floatingViewManager =
                                new jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager(application, fabManager);
                        fabManager.floatingView = floatingViewManager;
                        // The stand-in sizes the trash icons from the images it is given.
                        floatingViewManager.setFixedTrashIconImage(DrawableResources.ic_trash_fixed);
                        floatingViewManager.setActionTrashIconImage(DrawableResources.ic_trash_action);
                        jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager.Options options = new jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager.Options();
                        // These minimum values hold only until the saved or default coordinates
                        // replace them below, before the options reach the window.
                        options.floatingViewX = Integer.MIN_VALUE;
                        options.floatingViewY = Integer.MIN_VALUE;
                        options.shape = 1.0f;
                        // Sixteen density-independent pixels converted to screen pixels; at
                        // density 2.0 this is 32.
                        options.overMargin = (int) (16.0f * displayMetrics.density);
                        SharedPreferences preferences = KeyParameters.getPreferences(application);
                        int widthPixels = displayMetrics.widthPixels;
                        // The key carries the current screen orientation, so each orientation
                        // keeps its own saved position.
                        String xKey = "fab_x_orientation-" + fabManager.getScreenOrientation();
                        View widthFab = fabManager.mainFab;
                        // Measuring with an unspecified spec gives the button a measured size
                        // before it is attached to any window, which the default needs.
                        widthFab.measure(FabManager.UNSPECIFIED_MEASURE_SPEC, FabManager.UNSPECIFIED_MEASURE_SPEC);
                        // Without a saved value x is the screen width less the button width, flush
                        // with the right edge: 1080 wide and 168 measured gives 912.
                        options.floatingViewX = preferences.getInt(xKey, widthPixels - widthFab.getMeasuredWidth());
                        String yKey = "fab_y_orientation-" + fabManager.getScreenOrientation();
                        int heightPixels = displayMetrics.heightPixels;
                        View heightFab = fabManager.mainFab;
                        heightFab.measure(FabManager.UNSPECIFIED_MEASURE_SPEC, FabManager.UNSPECIFIED_MEASURE_SPEC);
                        // Without a saved value y is a quarter of the height left after the button
                        // and scratchRect; with 1920, 168 and 72 this is (1920 - 168 - 72) / 4 =
                        // 420, integer division dropping any remainder.
                        int positionY = preferences.getInt(yKey, ((heightPixels - heightFab.getMeasuredHeight()) - FabManager.scratchRect.height()) / 4);
                        options.floatingViewY = positionY;
                        SpLog.logInfo("FabManager showFabImpl: restore " + options.floatingViewX + "x" + positionY);
                        jp.co.recruit_lifestyle.android.floatingview.FloatingViewManager targetManager = fabManager.floatingView;
                        if (targetManager != null) {
                            targetManager.addViewToWindow(fabManager.mainFab, options);
                        }
                        // The follow-up task runs on the main handler 100 milliseconds after the
                        // button is added to the window.
                        handler.postDelayed(new FabManagerTask(fabManager, 6), 100L);
                    }
                } catch (Exception e) {
                    SpLog.logException(e);
                }
                handler.post(runnable);
                return;
            }
            case 13:
                ((CallbackDispatcher) this.first).invoke(((Holder) this.second).value);
                return;
            case 17: {
                RenderCrashSafeWebView webView = (RenderCrashSafeWebView) this.first;
                SavedViewState state = (SavedViewState) this.second;
                // The saved scroll fraction and scale are applied first, so they take effect even
                // if hiding the overlay below fails.
                UiHelper.scrollToFraction(webView, state.scrollFraction);
                webView.setScaleX(state.scaleX);
                webView.setScaleY(state.scaleY);
                try {
                    // The parent must be a ViewGroup; a detached view's null parent or another
                    // parent type throws here, and the catch below logs it and leaves the overlay
                    // showing.
                    ViewParent parent = webView.getParent();
                    Activity activity = UiHelper.findActivity(((ViewGroup) parent).getContext());
                    // With no Activity found or no window, the overlay is left as it is.
                    if (activity != null) {
                        Window window = activity.getWindow();
                        if (window != null) {
                            UiHelper.hideProgressOverlay(window);
                        }
                    }
                } catch (Throwable th) {
                    SpLog.logException(th);
                }
                return;
            }
            case 20: {
                PasswordHistoryFragment fragment = (PasswordHistoryFragment) this.first;
                Holder recentPasswords = (Holder) this.second;
                // The selection is cleared before the items are replaced; second's value must be a
                // List or the cast fails.
                fragment.clearSelection();
                fragment.refreshHistoryItems((List) recentPasswords.value);
                return;
            }
            case 23:
                ((CompatUtils) this.first).setTypeface((Typeface) this.second);
                return;
        }
    }
}
