/*
 * Runs one step of a repeating attention animation on a floating action button, chosen by step.
 * Step 0 calls shakeButton, and step 3 does so only while the controller's animationRunning flag
 * is set. Step 1 wobbles the icon and hands a step-2 task to a FabAnimatorListener on the
 * animator. Step 2 posts step 3 on the controller's handler after 5000 ms.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabAnimationTask implements Runnable {
    public final int step;
    public final FabController owner;
    public final FloatingActionButton fab;

    public FabAnimationTask(FabController fabController, FloatingActionButton floatingActionButton, int i) {
        this.step = i;
        this.owner = fabController;
        this.fab = floatingActionButton;
    }

    @Override
    public final void run() {
        int i = this.step;
        FloatingActionButton floatingActionButton = this.fab;
        FabController fabController = this.owner;
        switch (i) {
            case 0:
                fabController.shakeButton(floatingActionButton);
                return;
            case 1:
                FabAnimationTask nextStep = new FabAnimationTask(fabController, floatingActionButton, 2);
                Drawable drawable = floatingActionButton.getDrawable();
                RotateDrawable rotateDrawable;
                // Reuses a RotateDrawable left by an earlier run so the icon is not wrapped again
                // each time.
                if (drawable instanceof RotateDrawable) {
                    rotateDrawable = (RotateDrawable) drawable;
                } else {
                    rotateDrawable = new RotateDrawable();
                    if (drawable != null) {
                        // mutate keeps the rotation from changing other users of the same drawable
                        // state.
                        rotateDrawable.setDrawable(drawable.mutate());
                    }
                    rotateDrawable.setFromDegrees(0.0f);
                    rotateDrawable.setToDegrees(40.0f);
                    rotateDrawable.setPivotX(0.5f);
                    rotateDrawable.setPivotXRelative(true);
                    rotateDrawable.setPivotY(0.5f);
                    rotateDrawable.setPivotYRelative(true);
                    floatingActionButton.setImageDrawable(rotateDrawable);
                }
                // Level 10000 maps to the 40° toDegrees, so the two 200 ms animators turn the icon
                // to 40° about its centre and back, 400 ms in all.
                ObjectAnimator ofInt = ObjectAnimator.ofInt(rotateDrawable, "level", new int[]{0, 10000});
                ObjectAnimator ofInt2 = ObjectAnimator.ofInt(rotateDrawable, "level", new int[]{10000, 0});
                ofInt.setDuration(200L);
                ofInt2.setDuration(200L);
                // Stored on the controller, which holds the set from the latest run.
                fabController.fabAnimator = new AnimatorSet();
                fabController.fabAnimator.playSequentially(ofInt, ofInt2);
                fabController.fabAnimator.addListener(new FabAnimatorListener(fabController, nextStep));
                fabController.fabAnimator.start();
                return;
            case 2:
                fabController.handler.postDelayed(new FabAnimationTask(fabController, floatingActionButton, 3), 5000L);
                return;
            // Any step above 2 lands here; once animationRunning is false the task does nothing.
            default:
                if (fabController.animationRunning) {
                    fabController.shakeButton(floatingActionButton);
                    return;
                }
                return;
        }
    }
}
