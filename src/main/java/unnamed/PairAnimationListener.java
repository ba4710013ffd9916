/*
 * Animator update listener that drives two views, in a mode fixed by which constructor ran. The
 * ActionMenuView constructor sets mode 0: each frame, ProxyListFactory.fillAlphas turns the
 * animated Float into two alphas in a reused buffer, one per view. The CrossfadeTransition
 * constructor sets mode 1, which hands both views and the animated fraction to the transition's
 * update.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

public final class PairAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final View first;
    public final View second;
    public final Object payload;

    public PairAnimationListener(CrossfadeTransition interpolator, View view1, View view2) {
        this.mode = 1;
        this.payload = interpolator;
        this.first = view1;
        this.second = view2;
    }

    public PairAnimationListener(ActionMenuView actionMenuView, ActionMenuView actionMenuView2) {
        this.mode = 0;
        this.first = actionMenuView;
        this.second = actionMenuView2;
        // Allocated once per listener and overwritten on every frame, so updates allocate nothing.
        this.payload = new float[2];
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int i = this.mode;
        View bitmap = this.second;
        View bitmap2 = this.first;
        Object obj = this.payload;
        switch (i) {
            case 0:
                float floatValue = ((Float) animator.getAnimatedValue()).floatValue();
                float[] fArr = (float[]) obj;
                ProxyListFactory.fillAlphas(floatValue, fArr);
                // Mode 0 skips a null view; mode 1 passes both views to the transition unchecked.
                if (bitmap2 != null) {
                    bitmap2.setAlpha(fArr[0]);
                }
                if (bitmap != null) {
                    bitmap.setAlpha(fArr[1]);
                    return;
                }
                return;
            default:
                ((CrossfadeTransition) obj).update(bitmap2, bitmap, animator.getAnimatedFraction());
                return;
        }
    }
}
