package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.cyvatro.android.activity.mydata.MyDataActivity;

public final class AnimationEndListener extends AnimatorListenerAdapter {
   public final MyDataActivity activity;
   public final int centerX;
   public final int centerY;
   public final DispatchRunnable5 endAction;
   public final View shownView;
   public final View hiddenView;

   /**
    * Each time the animation ends, this reveals the activity at the stored centre and only then
    * runs endAction. Built from two views instead, it leaves only the first one showing once the
    * views have slid past each other.
    */
   @Override
   public final void onAnimationStart(Animator animator) {
      if (this.activity == null) {
         this.shownView.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      if (this.activity == null) {
         this.shownView.setVisibility(View.VISIBLE);
         this.hiddenView.setVisibility(View.GONE);
         return;
      }
      // The reveal at the stored centre (built with a MyDataActivity) stands in
      // AnimationEndListenerUncalled: nothing in the tree creates it.
   }

   /**
    * The direction is given by the order of the views; kind names it (0 towards the second view,
    * 1 back) and changes nothing else.
    */
   public AnimationEndListener(View shownView, View hiddenView, int kind) {
      this.activity = null;
      this.centerX = 0;
      this.centerY = 0;
      this.endAction = null;
      this.shownView = shownView;
      this.hiddenView = hiddenView;
   }
}
