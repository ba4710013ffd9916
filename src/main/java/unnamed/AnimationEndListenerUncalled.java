/*
 * When an animation ends, reveals the activity around the stored centre point and then runs the
 * stored follow-up action.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import com.cyvatro.android.activity.mydata.MyDataActivity;

/**
 * Members moved aside from AnimationEndListener: the activity reveal run when the animation ends,
 * with the MyDataActivity constructor that alone sets it up. Nothing in the tree creates that form
 * (AboutFragment builds it from two views), and ActivityHelper has no reveal.
 */
public final class AnimationEndListenerUncalled {
   public final MyDataActivity activity;
   public final int centerX;
   public final int centerY;
   public final DispatchRunnable5 endAction;
   public final View shownView;
   public final View hiddenView;

   public AnimationEndListenerUncalled(MyDataActivity activity, int centerX, int centerY, DispatchRunnable5 endAction) {
      this.activity = activity;
      this.centerX = centerX;
      this.centerY = centerY;
      this.endAction = endAction;
      // This constructor leaves both views null; onAnimationEnd uses only the activity, the centre
      // and the end action.
      this.shownView = null;
      this.hiddenView = null;
   }

   public final void onAnimationEnd(Animator animator) {
      int centerX = this.centerX;
      int centerY = this.centerY;
      ActivityHelper.reveal(this.activity, centerX, centerY);
      // The end action runs only after the reveal call returns, and not at all if that call
      // throws.
      this.endAction.run();
   }
}
