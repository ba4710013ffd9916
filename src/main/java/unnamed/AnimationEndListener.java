package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cyvatro.android.activity.mydata.MyDataActivity;

public final class AnimationEndListener extends AnimatorListenerAdapter {
   public final MyDataActivity activity;
   public final int centerX;
   public final int centerY;
   public final DispatchRunnable5 endAction;

   /**
    * Each time the animation ends, this reveals the activity at the stored centre and only then
    * runs endAction.
    */
   @Override
   public final void onAnimationEnd(Animator animator) {
      int centerX = this.centerX;
      int centerY = this.centerY;
      ActivityHelper.reveal(this.activity, centerX, centerY);
      this.endAction.run();
   }

   public AnimationEndListener(MyDataActivity activity, int centerX, int centerY, DispatchRunnable5 endAction) {
      this.activity = activity;
      this.centerX = centerX;
      this.centerY = centerY;
      this.endAction = endAction;
   }
}
