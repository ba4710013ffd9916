/*
 * Serves many animation targets with one listener class: the constructor stores a target object
 * and a type number, and each of the four animator callbacks switches on that type, casts the
 * target to the matching class and updates it. Types 6 and 16 forward start, cancel and end to
 * their target. Type 1 notifies a copied listener list at start and at end, and type 2 counts ends
 * down to a single completion. A type that a callback does not list is ignored by that callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.transition.Transition;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

/**
 * The types of AnimatorDispatcher that nothing in the build creates: AppCompat's action-bar overlay,
 * Material's focus ring, bottom and side sheets, search-view focus, transformation behaviour,
 * circular and linear progress indicators, hide-on-scroll translation and transition listeners,
 * animator sets, and the action-target constructor of the left-out ViewPropertyAnimatorCompat copy
 * (WeakViewAnimator), and type 7, which only FabController (second copy of FabHelper) creates.
 * They need renamed library copies or left-out classes that are not in the tree and stand aside
 * from AnimatorDispatcher here.
 */
public final class AnimatorDispatcherUncalled extends AnimatorListenerAdapter {
    /**
     * Chooses the branch in each callback; the target must be of the class that branch casts to,
     * or the callback throws ClassCastException when it fires.
     */
    public final int type;
    public final Object target;


    /**
     * Any target and any type are accepted; the pairing is not checked until a callback runs.
     */
    public AnimatorDispatcherUncalled(Object rippleBackground, int i) {
        this.type = i;
        this.target = rippleBackground;
    }

    /**
     * The view argument is not stored, and the type is always 16.
     */
    public AnimatorDispatcherUncalled(ActionTarget actionTarget, View view) {
        this.type = 16;
        this.target = actionTarget;
    }

    /**
     * Only types 0, 6, 8 and 16 react to a cancel; every other type acts only in the
     * onAnimationEnd call that follows.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        // Animator.cancel() calls onAnimationEnd after this method, so type 0 clears its state
        // twice, and types 6 and 16 get onCancel followed by onEnd.
        switch(this.type) {
            case 0: {
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout)this.target;
                layout.E = null;
                layout.r = false;
                break;
            }
            case 8: {
                super.onAnimationCancel(animator);
                FocusRingDrawable drawable = (FocusRingDrawable)this.target;
                // The value is reset before redrawing, so a cancelled ring is drawn with 1.0 and
                // not a partial value.
                drawable.s = 1.0f;
                drawable.invalidateSelf();
                return;
            }
            case 6: {
                ((ItemsHolder)this.target).onCancel();
                return;
            }
            case 16: {
                ((ActionTarget)this.target).onCancel();
                return;
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ArrayList listeners;
        switch(this.type) {
            case 0: {
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout)this.target;
                layout.E = null;
                layout.r = false;
                return;
            }
            case 1: {
                // At the end each listener gets applyProgressOrTint, while onAnimationStart gives
                // the same listeners applyCheckBoxTint.
                TransitionGroup transitionGroup = (TransitionGroup)this.target;
                // Iterate over a copy so listeners may unregister themselves
                listeners = new ArrayList(transitionGroup.listeners);
                // The size is read once from the copy, so a listener added during the loop is not
                // called this time.
                int count = listeners.size();
                for(int index = 0; index < count; ++index) {
                    ((DrawableApplier)listeners.get(index)).applyProgressOrTint(transitionGroup);
                }
                return;
            }
            case 2: {
                CounterGroup counterGroup = (CounterGroup)this.target;
                // Each end counts down by one, and the callbacks run only on the end that reaches
                // exactly zero. Ends beyond the expected number push the count below zero, and the
                // callbacks do not run again.
                int remaining = counterGroup.pendingCount - 1;
                // With pendingCount 3, ends bring it to 2, 1 and then 0, and only that third end
                // runs the callbacks.
                counterGroup.pendingCount = remaining;
                // The last finished animation notifies all callbacks
                if(remaining == 0) {
                    // Callbacks run in list order; the cast assumes every entry is a Closeable2.
                    for(Closeable2 callback : (ArrayList<Closeable2>)counterGroup.callbacks) {
                        callback.onAllFinished();
                    }
                    // running turns false only after every callback returns; a callback that
                    // throws leaves it true.
                    counterGroup.running = false;
                }
                return;
            }
            case 3: {
                BottomSheetBehavior behavior = (BottomSheetBehavior)this.target;
                behavior.P(5);
                // The sheet is held through a Reference that can be cleared, so the layout request
                // is made only while the view still exists.
                Reference sheetRef = behavior.g0;
                if(sheetRef != null && sheetRef.get() != null) {
                    ((View)behavior.g0.get()).requestLayout();
                }
                return;
            }
            case 4: {
                SearchFocusDelegate searchFocusDelegate = (SearchFocusDelegate)this.target;
                // When this animation ends, the next animator is prepared and then started, so the
                // two run in sequence.
                searchFocusDelegate.prepareAnimation();
                searchFocusDelegate.animator.start();
                return;
            }
            case 5: {
                ((ExpandableTransformationBehavior)this.target).b = null;
                return;
            }
            case 6: {
                ((ItemsHolder)this.target).onEnd();
                return;
            }
            case 7: {
                ((DispatchTask)this.target).run();
                return;
            }
            case 13: {
                TranslationAnimator translationAnimator = (TranslationAnimator)this.target;
                // Both the view translation and the offset go back to zero, so they agree once the
                // animation is over.
                translationAnimator.view.setTranslationY(0.0f);
                translationAnimator.updateOffset(0.0f);
                return;
            }
            case 14: {
                SideSheetBehavior behavior = (SideSheetBehavior)this.target;
                // Same steps as type 3, for a side sheet: x(5) is a method call and behavior.x is
                // the Reference field, two different members that share a name.
                behavior.x(5);
                Reference sheetRef = behavior.x;
                if(sheetRef != null && sheetRef.get() != null) {
                    ((View)behavior.x.get()).requestLayout();
                }
                return;
            }
            case 15: {
                ((Transition)this.target).n();
                // Removing the listener keeps the Transition call from running again if the same
                // animator is reused.
                animator.removeListener(this);
                return;
            }
            case 16: {
                ((ActionTarget)this.target).onEnd();
                return;
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // Only types 11 and 12 track repeats; all other types ignore them.
        switch(this.type) {
            case 11: {
                super.onAnimationRepeat(animator);
                CircularProgressState state = (CircularProgressState)this.target;
                // The index wraps. With 4 values it goes 0, 1, 2, 3, 0. An empty values array
                // throws ArithmeticException.
                state.index = (state.index + 1) % state.spec.values.length;
                state.indexChanged = true;
                return;
            }
            case 12: {
                super.onAnimationRepeat(animator);
                ke2 indicatorState = (ke2)this.target;
                // The pre-increment passes the new value to the callback: a counter at 2 reports
                // 3. The counter never wraps.
                indicatorState.callback.onActiveIndicatorChanged(++indicatorState.activeIndicator);
                return;
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        ArrayList listeners;
        // Types other than 1, 6 and 16 ignore the start.
        switch(this.type) {
            case 1: {
                TransitionGroup transitionGroup = (TransitionGroup)this.target;
                // Iterate over a copy so listeners may unregister themselves
                listeners = new ArrayList(transitionGroup.listeners);
                int count = listeners.size();
                for(int index = 0; index < count; ++index) {
                    ((DrawableApplier)listeners.get(index)).applyCheckBoxTint(transitionGroup);
                }
                return;
            }
            case 6: {
                ((ItemsHolder)this.target).onStart(animator);
                return;
            }
            case 16: {
                ((ActionTarget)this.target).onStart();
                return;
            }
        }
    }
}
