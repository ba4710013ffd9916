/*
 * Manages a plus and a sync floating action button taken from a fragment layout. The constructor
 * styles each button it finds, attaches click listeners and hides it, and applyStateToFab later
 * shows or hides them to match isPlusVisible. The plus button's tag holds the target state as the
 * string "true" or "false", set before any fade starts so that applyStateToFab can compare the
 * wanted state with the current one. isPlusVisible returns false unless a subclass overrides it,
 * and sync visibility is derived from it plus sync and account checks. resetButton, shakeButton
 * and setSyncFabVisible handle short-lived motion on a single button.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyvatro.android.activity.mydata.MyDataActivity;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.securitydashboard.SecurityDashboardService;
import com.cyvatro.android.spc.account.StickyAccountInfo;

public abstract class FabController {

    public final MyDataActivity activity;

    public final Context appContext;
    public final Resources resources;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the controller; resetButton clears every task pending on it, for both buttons.
     */
    public final Handler handler = new Handler();
    /**
     * Always posts to the main thread; setSyncFabVisible uses it, and resetButton does not clear
     * it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final FloatingActionButton syncFab;
    public final FloatingActionButton plusFab;
    /**
     * Cancelled by resetButton when it is still running.
     */
    public AnimatorSet fabAnimator;
    public boolean animationRunning;

    public FabController(MyDataActivity activity, View mainFragmentLayout) {

        this.appContext = activity.getApplicationContext();
        this.resources = activity.getResources();
        this.activity = activity;
        // Either button may be missing from the layout; each is set up only when found.
        plusFab = mainFragmentLayout.findViewById(R.id.plus_fab);

        if (plusFab != null) {
            ActivityInitializer.initialize(plusFab);

            // Tag "false" marks the plus button as not meant to be shown; applyStateToFab reads
            // this string back.
            plusFab.setTag(Boolean.FALSE.toString());

            styleButton(plusFab, R.drawable.ic_plus,
                ColorResources.fab_main_background, ColorResources.fab_main_icon);

            plusFab.setOnClickListener(new ClickActionListener2(this, 0));
            // Starts hidden; applyStateToFab or updatePlusFab shows it later.
            plusFab.setVisibility(View.GONE);

        }

        syncFab = mainFragmentLayout.findViewById(R.id.sync_fab);

        if (syncFab != null) {
            ActivityInitializer.initialize(syncFab);

            syncFab.setTag(Boolean.FALSE.toString());

            // Clears translation, rotation and any RotateDrawable level, and drops pending handler
            // tasks, before the icon is set.
            resetButton(syncFab);

            styleButton(syncFab, R.drawable.icon_sync,
                ColorResources.fab_main_background, ColorResources.fab_main_icon);

            syncFab.setOnClickListener(new ClickActionListener2(this, 1));
            syncFab.setVisibility(View.GONE);

        }
    }

    public void refresh() {
        this.activity.syncManager.attach(this.activity);
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    public void onInit() {}

    public final void applyStateToFab() {
        SpLog.logInfo("applyStateToFab");
        boolean shouldSeePlus = isPlusVisible();
        if(!ValueAnimator.areAnimatorsEnabled()) { // Animations disabled in Developer preferences
            // With animators off, the tag is set straight to the target and visibility is applied
            // at once, with no fade.
            plusFab.setTag(Boolean.toString(shouldSeePlus));
            updatePlusFab();
            if(syncFab != null) {
                updateSyncFab();
            }
            return;
        }

        // Counts as shown only when the tag says "true" and the view is visible. Because the tag
        // flips before each fade, a repeated call while hiding sees the target already reached:
        // tag "false" and isPlusVisible false, so nothing restarts.
        boolean isSeeingPlus = "true".equals(plusFab.getTag()) && plusFab.getVisibility() == View.VISIBLE;

        if (shouldSeePlus != isSeeingPlus) {
            // Duration in milliseconds from the platform's medium animation time, shared by both
            // fades.
            long duration = resources.getInteger(android.R.integer.config_mediumAnimTime);
            if (isSeeingPlus) { // hide fabs
                SpLog.logInfo("applyStateToFab: hide fab");
                plusFab.setTag(Boolean.FALSE.toString());
                DispatchTask listener = new DispatchTask(this, 28);
                // Sampled before the fades start, so the sync button fades out only if it was on
                // screen.
                boolean syncOn = syncFab != null && syncFab.getVisibility() == View.VISIBLE;


                // Only the plus fade carries a completion listener, so its follow-up task runs
                // once per hide, not once per button.
                YoYo
                    .with(Techniques.FadeOut)
                    .duration(duration)
                    .withListener(new AnimatorDispatcher(listener, 7))
                    .playOn(plusFab);
                if (syncOn){
                    YoYo
                        .with(Techniques.FadeOut)
                        .duration(duration)
                        .playOn(syncFab);
                }
            } else { // show fabs
                plusFab.setTag(Boolean.TRUE.toString());
                YoYo
                    .with(Techniques.FadeIn)
                    .duration(duration)
                    .withListener(new VisibilityAnimatorListener(this, 0))
                    .playOn(plusFab);
                // isSyncVisible already requires isPlusVisible, so this adds only the sync-method
                // and account checks.
                if (syncFab != null && isSyncVisible()) {
                    YoYo
                        .with(Techniques.FadeIn)
                        .duration(duration)
                        .withListener(new VisibilityAnimatorListener(this, 1))
                        .playOn(syncFab);
                }
            }
        }
    }

    public final void updatePlusFab() {
        if (isPlusVisible()) {
            // Alpha goes back to 1 in case a fade left it lowered.
            plusFab.setAlpha(1f);
            plusFab.setVisibility(View.VISIBLE);
        } else {
            plusFab.setVisibility(View.GONE);
        }
    }

    public void updateSyncFab() {
        if (isSyncVisible()) {
            syncFab.setAlpha(1f);
            syncFab.setVisibility(View.VISIBLE);
        } else {
            syncFab.setVisibility(View.GONE);
        }
    }

    public boolean isPlusVisible(){
        // The default keeps the plus button hidden, and through isSyncVisible the sync button too.
        return false;
    }

    public boolean isSyncVisible(){
        MyDataActivity activity = this.activity;
        StickyAccountInfo accountInfo = activity.spAppManager.getStickyAccountInfo();
        // All four must hold: plus visible, a sync method other than 0, account info present, and
        // an account neither free nor expired. A null accountInfo gives false rather than an
        // exception, since the null check comes before isFreeOrExpired.
        return isPlusVisible() && (activity.syncManager.getBrandSyncDetails().getSyncMethod() != 0) && accountInfo != null && !accountInfo.isFreeOrExpired();
    }

    public final void styleButton(FloatingActionButton button, int icon, int colorBackground,
                             int colorIcon) {
        // The ripple color is fixed; only background and icon colors come from the arguments. The
        // icon is loaded through the button's own context, the colors through the application
        // context.
        int ripple = appContext.getColor(ColorResources.fab_main_ripple);
        button.setRippleColor(ripple);
        button.setImageDrawable(button.getContext().getDrawable(icon));
        button.setBackgroundTintList(ColorStateList.valueOf(appContext.getColor(colorBackground)));
        button.setImageTintList(ColorStateList.valueOf(appContext.getColor(colorIcon)));
    }

    public final void shakeButton(final FloatingActionButton button) {
        final int translatePx = 8;
        final int shakesPerAnimation = 7;
        final int durationPerAnimation = 50;
        FabAnimationTask shakeTask = new FabAnimationTask(this,button, 1);
        // Moves between -8 and +8 raw pixels, not dp.
        final ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(button, "translationX", -translatePx, translatePx);
        shakeAnimator.setDuration(durationPerAnimation);
        // Repeat count 14 in REVERSE mode gives 15 passes of 50 ms, so one shake lasts about 750
        // ms.
        shakeAnimator.setRepeatCount(2 * shakesPerAnimation);
        shakeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        shakeAnimator.addListener(new ShakeAnimatorListener(1, button, shakeTask));
        shakeAnimator.start();

    }

    public final void resetButton(FloatingActionButton button) {
        // Cleared first so the state reads as idle even if the animator below is not running.
        animationRunning = false;
        if (fabAnimator != null && fabAnimator.isRunning()) {
            fabAnimator.cancel();
        }
        handler.removeCallbacksAndMessages(null); // all tasks
        button.setTranslationX(0);
        button.setRotation(0);
        Drawable drawable = button.getDrawable();
        // Only a RotateDrawable has its level reset; other drawables are left as they are.
        if(drawable instanceof RotateDrawable) {
            ((RotateDrawable)drawable).setLevel(0);
        }
    }

    public final void setSyncFabVisible(Boolean visible) {
        // A hidden sync button is left alone, so this never brings it back from GONE.
        if (syncFab.getVisibility() == View.GONE) {
            return;
        }
        // While SecurityDashboardService.running is set the button is only reset; otherwise the
        // change is posted to the main thread with the visible flag.
        if(SecurityDashboardService.running) {
            resetButton(syncFab);
        } else {
            uiHandler.post(new DispatchRunnable4(3, this, visible));
        }
    }
}
