/*
 * Glider installs an easing curve as the type evaluator of an existing ValueAnimator or
 * PropertyValuesHolder and returns the same object so calls can be chained. Each call asks the
 * Skill for a fresh BaseEasingMethod sized to the given duration.
 */
package com.daimajia.easing;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

public class Glider {

    public static ValueAnimator glide(Skill skill, float duration, ValueAnimator animator){
        return Glider.glide(skill, duration, animator, null);
    }
    /**
     * Listeners are only attached to the newly created method, so they never carry over to another
     * animator. The three-argument overload passes null, which skips attaching listeners.
     */
    public static ValueAnimator glide(Skill skill, float duration, ValueAnimator animator, BaseEasingMethod.EasingListener... listeners){
        BaseEasingMethod method = skill.getMethod(duration);
        if(listeners != null){
            method.addEasingListeners(listeners);
        }
        animator.setEvaluator(method);
        return animator;
    }

    public static PropertyValuesHolder glide(Skill skill, float duration, PropertyValuesHolder holder){
        holder.setEvaluator(skill.getMethod(duration));
        return holder;
    }
}
