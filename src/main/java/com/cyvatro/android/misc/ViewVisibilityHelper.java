/*
 * Fades views in and out with the YoYo animation library at the platform's medium animation
 * duration, changing visibility around the animation.
 */
package com.cyvatro.android.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class ViewVisibilityHelper {
    public static void hideView(final View v) {
        // Only a VISIBLE view fades out. It becomes GONE when the animation ends, so it keeps its
        // space in the layout until then.
        if (v != null && v.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.FadeOut)
                    .duration(v.getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime))
                    .withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            v.setVisibility(View.GONE);
                        }
                    }).playOn(v);
        }
    }

    public static void showView(final View v) {
        // Only GONE views are shown; INVISIBLE ones are left alone. A view that is still fading
        // out is VISIBLE, so it is ignored until the fade ends.
        if (v != null && v.getVisibility() == View.GONE) {
            YoYo.with(Techniques.FadeIn)
                    .duration(v.getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime))
                    .withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Alpha 0 and VISIBLE are set at the start so the view fades in from
                            // transparent without first flashing at full opacity.
                            v.setAlpha(0f);
                            v.setVisibility(View.VISIBLE);
                        }
                    }).playOn(v);
        }
    }
}
