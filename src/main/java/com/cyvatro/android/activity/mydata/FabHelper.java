/*
 * Drives two floating action buttons on a MyDataActivity screen: a plus button and a sync button.
 * The constructor looks each one up in rootView and, when it is found, sets its tag to "false",
 * its icon, its click listener and its visibility. The string tag records whether the plus button
 * is meant to be shown, and applyStateToFab reads and flips it as it fades the button out and in.
 * While a sync runs, the sync button loops a shake-then-rotate animation through handler, and
 * stopAnimation ends that loop. Subclasses decide visibility through shouldShowFab and react to
 * the plus button through onPlusFabClick.
 */
package com.cyvatro.android.activity.mydata;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyvatro.android.R;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.securitydashboard.SecurityDashboardService;
import com.cyvatro.android.spc.account.StickyAccountInfo;

public abstract class FabHelper {
    public FloatingActionButton plus_fab;
    public FloatingActionButton sync_fab;

    public Context context;
    public final Resources resources;
    public MyDataActivity myDataActivity;

    /**
     * Either button may be missing from rootView. Methods that use plus_fab or sync_fab without a
     * null check must only be called when that button was found.
     */
    public FabHelper(MyDataActivity myDataActivity, View rootView) {
        context = myDataActivity.getApplicationContext();
        resources = myDataActivity.getResources();
        this.myDataActivity = myDataActivity;

        plus_fab = rootView.findViewById(R.id.plus_fab);
        if (plus_fab != null) {
            plus_fab.setTag("false");

            updatePlusFab();

            plus_fab.setOnClickListener(view -> onPlusFabClick());

            setPlusFabVisibility();

        }

        sync_fab = rootView.findViewById(R.id.sync_fab);
        if (sync_fab != null) {
            sync_fab.setTag("false");

            updateSyncFab();

            sync_fab.setOnClickListener(view -> onSyncFabClick());

            setSyncFabVisibility();

        }
    }

    /**
     * Returns false here, so both buttons stay GONE unless a subclass overrides it.
     */
    public boolean shouldShowFab() {
        return false;
    }

    public void setPlusFabVisibility() {
        if (shouldShowFab()) {
            plus_fab.setVisibility(View.VISIBLE);
        } else {
            plus_fab.setVisibility(View.GONE);
        }
    }

    /**
     * The sync button is shown only when all four hold: shouldShowFab is true, sync is enabled,
     * account info exists, and the account is neither free nor expired.
     */
    public void setSyncFabVisibility() {
        StickyAccountInfo stickyAccountInfo = myDataActivity.spAppManager.getStickyAccountInfo();
        if (shouldShowFab() &&
                myDataActivity.syncManager.isSyncEnabled() &&
                stickyAccountInfo != null &&
                !stickyAccountInfo.isFreeOrExpired()
        ) {
            sync_fab.setVisibility(View.VISIBLE);
        } else {
            sync_fab.setVisibility(View.GONE);
        }
    }

    /**
     * If the tag is "true", the button fades out downward, becomes GONE, and then fades back in if
     * it should still show. If the tag is "false" and shouldShowFab is true, it fades in. If the
     * tag is "false" and shouldShowFab is false, nothing happens. The tag is changed before each
     * animation starts, so a second call during a fade sees the new state.
     */
    public void applyStateToFab() {
        SpLog.log("applyStateToFab");
        if (plus_fab.getTag().equals("true")) {
            SpLog.log("applyStateToFab: hide fab");
            plus_fab.setTag("false");
            YoYo.with(Techniques.FadeOutDown)
                    .duration(resources.getInteger(android.R.integer.config_mediumAnimTime))
                    .withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            plus_fab.setVisibility(View.GONE);

                            // Checked again after the fade-out, because shouldShowFab or the tag
                            // may have changed while the animation played.
                            if (shouldShowFab() && plus_fab.getTag().equals("false")) {
                                plus_fab.setTag("true");
                                YoYo.with(Techniques.FadeInUp)
                                        .duration(resources.getInteger(android.R.integer.config_mediumAnimTime))
                                        .withListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationStart(Animator animation) {
                                                plus_fab.setVisibility(View.VISIBLE);
                                            }
                                        })
                                        .playOn(plus_fab);
                            }
                        }
                    })
                    .playOn(plus_fab);
        } else if (shouldShowFab() && plus_fab.getTag().equals("false")) {
            plus_fab.setTag("true");
            YoYo.with(Techniques.FadeInUp)
                    .duration(resources.getInteger(android.R.integer.config_mediumAnimTime))
                    .withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            plus_fab.setVisibility(View.VISIBLE);
                        }
                    })
                    .playOn(plus_fab);
        }
    }

    /**
     * The ripple and background colours come from the application context, while the drawable is
     * loaded through the button's own context.
     */
    public void setIcon(FloatingActionButton fab, int icon, int background_tint) {
        fab.setRippleColor(ContextCompat.getColor(context, R.color.fab_main_ripple));
        fab.setImageDrawable(ContextCompat.getDrawable(fab.getContext(), icon));
        fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, background_tint)));
    }

    public void setIcon(FloatingActionButton fab, int icon, int background_tint, int fore_tint) {

        setIcon(fab, icon, background_tint);

        fab.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, fore_tint)));

    }

    /**
     * The animation is stopped first so the icon is reset on a button with no leftover translation
     * or rotation.
     */
    public void onSyncFabClick() {
        stopAnimation(sync_fab);
        setIcon(sync_fab, R.drawable.icon_sync, R.color.fab_main_background, R.color.fab_main_icon);
        onSync();
    }

    public void onSync() {
        myDataActivity.startSyncManual();
    }

    public void onPlusFabClick() {
    }


    public void updatePlusFab() {
        setIcon(plus_fab, R.drawable.ic_plus,
                R.color.fab_main_background, R.color.fab_main_icon);
    }

    public void updateSyncFab() {
        stopAnimation(sync_fab);
        setIcon(sync_fab, R.drawable.icon_sync, R.color.fab_main_background, R.color.fab_main_icon);
    }

    /**
     * Hidden buttons are ignored. While SecurityDashboardService is running, the animation is
     * stopped instead of started. Otherwise the start or stop is posted to the main thread.
     */
    public void onSyncStatusChanged(final Boolean isSyncRunning) {
        if (sync_fab.getVisibility() == View.GONE) {
            return;
        }
        if (SecurityDashboardService.isRunning()) {
            stopAnimation(sync_fab);
            return;
        }

        mainHandler.post(() -> {
            if (isSyncRunning) {
                startAnimation(sync_fab);
            } else {
                stopAnimation(sync_fab);
            }
        });
    }

    /**
     * The latest rotation set, kept so stopAnimation can cancel it.
     */
    public AnimatorSet animatorSet;
    /**
     * True from startAnimation until stopAnimation; each step of the loop checks it before
     * continuing.
     */
    public boolean isRunning;

    /**
     * Holds the delayed cycle steps. stopAnimation clears them all with
     * removeCallbacksAndMessages(null), which does not touch mainHandler.
     */
    public final Handler handler = new Handler();

    /**
     * Calls made while the loop is running are ignored. The first cycle starts after one second.
     */
    public final void startAnimation(FloatingActionButton fab) {
        if (isRunning) return;
        isRunning = true;

        handler.postDelayed(() -> {
            runShakeAndRotateCycle(fab);
        }, 1000);
    }

    /**
     * One cycle is a 750 ms shake, then 800 ms of rotation, then a 5000 ms pause, about 6.55 s in
     * all. The next cycle is scheduled only if isRunning is still true.
     */
    public final void runShakeAndRotateCycle(FloatingActionButton fab) {
        startShaking(fab, () -> {
            startRotating(fab, () -> {
                handler.postDelayed(() -> {
                    if (this.isRunning) {
                        runShakeAndRotateCycle(fab);
                    }
                }, 5000);
            });
        });
    }

    public final void startShaking(FloatingActionButton fab, Runnable onShakeEnd) {
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(fab, "translationX", -8f, 8F);
        shakeAnimator.setDuration(50);
        // With 14 repeats in REVERSE mode the shake makes 15 passes of 50 ms, which is 750 ms. The
        // odd pass count ends it at +8, hence the reset to 0 on end.
        shakeAnimator.setRepeatCount(14);
        shakeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        shakeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fab.setTranslationX(0f);
                onShakeEnd.run();
            }
        });

        shakeAnimator.start();
    }

    public final void startRotating(FloatingActionButton fab, Runnable onRotateEnd) {
        ObjectAnimator forwardAnimator = ObjectAnimator.ofFloat(fab, "rotation", 0, 40);
        ObjectAnimator backwardAnimator = ObjectAnimator.ofFloat(fab, "rotation", 40, 0);

        forwardAnimator.setDuration(200);
        backwardAnimator.setDuration(200);

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(forwardAnimator, backwardAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            // Starts at 0 for each new set, so the set restarts once. That gives two 0→40→0 swings
            // of 400 ms each, 800 ms in total.
            public int repeatCount = 0;

            @Override
            public void onAnimationEnd(Animator animation) {
                // After a stop, cancel also reaches onAnimationEnd; returning here keeps
                // onRotateEnd from scheduling another cycle.
                if (!isRunning) return;
                if (repeatCount < 1) {
                    repeatCount++;
                    animatorSet.start();
                } else {
                    onRotateEnd.run();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * isRunning is cleared before the cancel so the end listener it triggers sees the stop.
     * Pending delayed cycles are then dropped, and translation and rotation go back to 0.
     */
    public final void stopAnimation(FloatingActionButton fab) {
        isRunning = false;
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        fab.setTranslationX(0f);
        fab.setRotation(0f);
    }

    /**
     * Bound to the main looper, so onSyncStatusChanged can apply start and stop on the UI thread
     * whatever thread calls it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
}
