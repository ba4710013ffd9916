/*
 * Runs one of two actions chosen by an integer code on a single target object: it either refreshes
 * a search field's popup state or does one frame of an animation driver's loop. The frame pass
 * visits each registered animation, skips those whose start delay has not passed, advances the
 * rest by elapsed time divided by the duration scale, clamps and applies each value, then removes
 * null slots and posts itself again through a Choreographer while any animation remains. The
 * callbacks list, delay map, dirty flag and holders belong to the driver and are read and written
 * in place. A code other than 1 or 26 leaves run without any effect.
 */
package unnamed;

import com.cyvatro.android.fragment.cc.authorization.AuthorizedDialogFragment;
import com.cyvatro.android.misc.SpDialogs;

import com.cyvatro.android.misc.SPDialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.SearchView;
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController;
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController;
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController;
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.CameraPreview;
import com.cyvatro.android.activity.autofill.AutofillEnableActivity;
import com.cyvatro.android.activity.changepassword.ChangeMasterPasswordActivity;
import com.cyvatro.android.autofill.AutofillType;
import com.cyvatro.android.core.async.BackgroundOperation;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;
import com.jakewharton.rxrelay2.BehaviorRelay;

/**
 * The cases of DispatchTask.run() that nothing in the build creates: the frame pass of AndroidX
 * dynamic-animation's AnimationHandler (code 1), created only by the left-out copy AnimationDriver,
 * and Material's dropdown end-icon popup state (code 26). They need renamed library copies that
 * are not in the tree and stand aside from DispatchTask here.
 */
public final class DispatchTaskUncalled implements Runnable {
    /**
     * Fixed at construction, so one task instance always runs the same action each time it is
     * posted.
     */
    public final int code;
    /**
     * Cast on every run to the type for the code: SearchFocusDelegate for 26, AnimationDriver for
     * 1.
     */
    public final Object target;

    /**
     * The constructor takes the target first and the code second, the reverse of the field order.
     */
    public DispatchTaskUncalled(Object obj, int i) {
        this.code = i;
        this.target = obj;
    }

    /**
     * Runs the action chosen by code, casting target to the type that action expects. A target of
     * any other type fails with ClassCastException.
     */
    @Override
    public final void run() {
        // Codes 0 to 28 have their own cases. Any other value, including a negative one, falls to
        // the default device-encryption check.
        switch (this.code) {
            case 26:
                SearchFocusDelegate searchFocusDelegate = (SearchFocusDelegate) this.target;
                // The popup state is read once, so the applied state and the stored popupShown
                // always match.
                boolean isPopupShowing = searchFocusDelegate.autoCompleteView.isPopupShowing();
                // The popup state is applied and recorded in the same pass.
                searchFocusDelegate.applyPopupState(isPopupShowing);
                searchFocusDelegate.popupShown = isPopupShowing;
                return;
            case 1:
                // Frame pass for the animation driver. It advances every registered animation,
                // compacts the list, and reposts itself while animations remain.
                AnimationDriver animationDriver = (AnimationDriver) ((AnimationDriver) this.target).driverHolder.value;
                // One timestamp is the frame time for every animation, so all of them advance in
                // step within a frame.
                long uptimeMillis = SystemClock.uptimeMillis();
                ArrayList callbacks = animationDriver.callbacks;
                // This second reading is only used to test pending start delays.
                long currentTime = SystemClock.uptimeMillis();
                // size() is read again on each pass of the loop, so an entry appended during the
                // loop is visited in this same frame.
                for (int index = 0; index < callbacks.size(); index++) {
                    PropertyAnimation animation = (PropertyAnimation) callbacks.get(index);
                    // Removed animations leave null slots during this loop. They are skipped here
                    // and dropped later, once listDirty is set.
                    if (animation != null) {
                        LookupMap delayedStartTimes = animationDriver.delayedStartTimes;
                        Long l = (Long) delayedStartTimes.get(animation);
                        if (l != null) {
                            // Still delayed: skip this callback for the current frame
                            if (l.longValue() >= currentTime) {
                                continue;
                            }
                            // The delay has passed, so the entry is dropped and the animation
                            // starts this frame.
                            delayedStartTimes.remove(animation);
                        }
                        long lastFrameTime = animation.lastFrameTime;
                        // A lastFrameTime of zero marks the first frame. The time is recorded and
                        // the current value is applied without advancing.
                        if (lastFrameTime == 0) {
                            animation.lastFrameTime = uptimeMillis;
                            animation.applyValue(animation.value);
                        } else {
                            animation.lastFrameTime = uptimeMillis;
                            // The scale comes from PropertyAnimation.currentDriver() and is read
                            // again for each animation, not from animationDriver.
                            float durationScale = PropertyAnimation.currentDriver().durationScale;
                            // Elapsed time is divided by the duration scale; for example, 16 ms at
                            // scale 2.0 gives 8 ms. A scale of 0 passes Integer.MAX_VALUE, so the
                            // animation completes at once.
                            boolean finished = animation.doFrame(durationScale == 0.0f ? Integer.MAX_VALUE : (long) ((uptimeMillis - lastFrameTime) / durationScale));
                            // The value is clamped to [minValue, maxValue] before it is applied,
                            // so an overshoot from doFrame is never shown.
                            animation.value = Math.min(animation.value, animation.maxValue);
                            animation.value = Math.max(animation.value, animation.minValue);
                            animation.applyValue(animation.value);
                            if (finished) {
                                // endAnimation runs only after the final value has been applied.
                                animation.endAnimation(false);
                            }
                        }
                    }
                }
                // Null slots are removed only when the dirty flag is set, so a frame with no
                // removal skips this walk.
                if (animationDriver.listDirty) {
                    // The list is walked backwards so that removing a slot never shifts entries
                    // still to be checked.
                    for (int i = callbacks.size() - 1; i >= 0; i--) {
                        if (callbacks.get(i) == null) {
                            callbacks.remove(i);
                        }
                    }
                    // The duration-scale listener API exists only from API 33. The listener is
                    // unregistered once no animations remain, and its holder is cleared.
                    if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        ValueHolder scaleListenerHolder = animationDriver.scaleListenerHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleWatcher) scaleListenerHolder.value);
                        scaleListenerHolder.value = null;
                    }
                    // The flag is reset only after the removal walk, so the next frame skips the
                    // walk until another removal sets it again.
                    animationDriver.listDirty = false;
                }
                // Reposting only while callbacks remain stops the frame loop when the list becomes
                // empty.
                if (callbacks.size() > 0) {
                    // The same frameTask is posted every frame, each time wrapped in a new
                    // FrameCallbackAdapter, so the driver keeps one task for the whole loop.
                    ValueHolder frameScheduler = animationDriver.frameScheduler;
                    DispatchTaskUncalled frameTask = animationDriver.frameTask;
                    ((Choreographer) frameScheduler.value).postFrameCallback(new FrameCallbackAdapter(frameTask));
                    return;
                }
                return;
        }
    }
}
