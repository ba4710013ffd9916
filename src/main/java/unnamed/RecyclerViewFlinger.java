/*
 * Drives fling and smooth-scroll motion for a RecyclerView by posting itself as an animation
 * callback. fling and startScroll reset lastX and lastY, set scroll state 2, configure the
 * OverScroller and call postStep. Each run() then turns the scroller's movement since the last
 * step into a delta, passes it through the view's scroll calls, and reposts until the motion is
 * done. The consumed, nestedConsumed and unconsumed arrays are all the view's B0 array, so each
 * step zeroes it before the call that fills it.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.WeakHashMap;

public final class RecyclerViewFlinger implements Runnable {
   public Interpolator interpolator;
   public OverScroller scroller;
   public final RecyclerView recyclerView;
   public int lastX;
   /**
    * Set by postStep when it is called during run(), so run() reposts itself once at its end
    * instead of posting from inside itself.
    */
   public boolean postedWhileRunning;
   public boolean inRun;
   public int lastY;

   @Override
   public final void run() {
      RecyclerView recyclerView = this.recyclerView;
      int[] consumed = recyclerView.B0;
      if (recyclerView.v == null) {
         recyclerView.removeCallbacks(this);
         this.scroller.abortAnimation();
         return;
      }
      this.postedWhileRunning = false;
      this.inRun = true;
      recyclerView.q();
      OverScroller scroller = this.scroller;
      if (scroller.computeScrollOffset()) {
         int x = scroller.getCurrX();
         int y = scroller.getCurrY();
         // The scroller reports absolute positions measured from the 0,0 start, so the step is the
         // difference from the last position; for example, currX 120 after lastX 80 gives dx 40.
         int dx = x - this.lastX;
         int dy = y - this.lastY;
         this.lastX = x;
         this.lastY = y;
         dx = RecyclerView.p(dx, recyclerView.Q, recyclerView.S, recyclerView.getWidth());
         dy = RecyclerView.p(dy, recyclerView.R, recyclerView.T, recyclerView.getHeight());
         int[] nestedConsumed = recyclerView.B0;
         nestedConsumed[0] = 0;
         nestedConsumed[1] = 0;
         // When this call returns true, the amounts it wrote into B0 are subtracted from the
         // deltas before the view uses them.
         if (recyclerView.w(dx, dy, 1, nestedConsumed, null)) {
            dx -= consumed[0];
            dy -= consumed[1];
         }

         if (recyclerView.getOverScrollMode() != 2) {
            recyclerView.o(dx, dy);
         }

         int consumedX;
         int consumedY;
         if (recyclerView.u != null) {
            consumed[0] = 0;
            consumed[1] = 0;
            recyclerView.h0(dx, dy, consumed);
            consumedX = consumed[0];
            consumedY = consumed[1];
            dx -= consumedX;
            dy -= consumedY;
            ScrollState smoothScroller = recyclerView.v.smoothScroller;
            // Only a running smooth scroller that is past its first run receives progress. With no
            // items it is stopped, and a target at or beyond the item count is clamped first; for
            // example, target 12 with 10 items becomes 9.
            if (smoothScroller != null && !smoothScroller.pendingInitialRun && smoothScroller.running) {
               int itemCount = recyclerView.p0.getItemCount();
               if (itemCount == 0) {
                  smoothScroller.stop();
               } else if (smoothScroller.targetPosition >= itemCount) {
                  smoothScroller.targetPosition = itemCount - 1;
                  smoothScroller.onAnimation(consumedX, consumedY);
               } else {
                  smoothScroller.onAnimation(consumedX, consumedY);
               }
            }
         } else {
            consumedX = 0;
            consumedY = 0;
         }

         if (!recyclerView.x.isEmpty()) {
            recyclerView.invalidate();
         }

         int[] unconsumed = recyclerView.B0;
         unconsumed[0] = 0;
         unconsumed[1] = 0;
         recyclerView.x(consumedX, consumedY, dx, dy, null, 1, unconsumed);
         // B0 was just filled by the x call, so these are the parts of dx and dy that it did not
         // take.
         int unconsumedX = dx - consumed[0];
         int unconsumedY = dy - consumed[1];
         if (consumedX != 0 || consumedY != 0) {
            recyclerView.y(consumedX, consumedY);
         }

         if (!RecyclerView.e(recyclerView)) {
            recyclerView.invalidate();
         }

         boolean fullyConsumedHorizontal = scroller.getCurrX() == scroller.getFinalX();
         boolean fullyConsumedVertical = scroller.getCurrY() == scroller.getFinalY();
         // Motion ends when the scroller finishes, or when each axis has either reached its final
         // coordinate or left some delta unconsumed. For example, x at its final value plus 5 px
         // of dy unconsumed counts as done.
         boolean doneScrolling = scroller.isFinished()
               || (fullyConsumedHorizontal || unconsumedX != 0) && (fullyConsumedVertical || unconsumedY != 0);
         ScrollState smoothScroller = recyclerView.v.smoothScroller;
         if (smoothScroller != null && smoothScroller.pendingInitialRun || !doneScrolling) {
            this.postStep();
            ScrollCallback scrollCallback = recyclerView.n0;
            if (scrollCallback != null) {
               scrollCallback.onScrolled(recyclerView, consumedX, consumedY);
            }
         } else {
            if (recyclerView.getOverScrollMode() != 2) {
               // Each axis gets the scroller's current speed with the sign of its leftover delta,
               // or 0 if nothing was left over, so only axes with a leftover delta pass velocity
               // on.
               int velocity = (int) scroller.getCurrVelocity();
               int velX;
               if (unconsumedX < 0) {
                  velX = -velocity;
               } else if (unconsumedX > 0) {
                  velX = velocity;
               } else {
                  velX = 0;
               }

               int velY;
               if (unconsumedY < 0) {
                  velY = -velocity;
               } else if (unconsumedY > 0) {
                  velY = velocity;
               } else {
                  velY = 0;
               }

               if (velX < 0) {
                  recyclerView.A();
                  if (recyclerView.Q.isFinished()) {
                     recyclerView.Q.onAbsorb(-velX);
                  }
               } else if (velX > 0) {
                  recyclerView.B();
                  if (recyclerView.S.isFinished()) {
                     recyclerView.S.onAbsorb(velX);
                  }
               }

               if (velY < 0) {
                  recyclerView.C();
                  if (recyclerView.R.isFinished()) {
                     recyclerView.R.onAbsorb(-velY);
                  }
               } else if (velY > 0) {
                  recyclerView.z();
                  if (recyclerView.T.isFinished()) {
                     recyclerView.T.onAbsorb(velY);
                  }
               }

               if (velX != 0 || velY != 0) {
                  WeakHashMap tags = ViewUtils.tagMap;
                  recyclerView.postInvalidateOnAnimation();
               }
            }

            if (RecyclerView.O0) {
               ScrollCache prefetch = recyclerView.o0;
               int[] positions = (int[]) prefetch.positions;
               if (positions != null) {
                  Arrays.fill(positions, -1);
               }

               prefetch.count = 0;
            }
         }
      }

      ScrollState pendingScroller = recyclerView.v.smoothScroller;
      if (pendingScroller != null && pendingScroller.pendingInitialRun) {
         pendingScroller.onAnimation(0, 0);
      }

      this.inRun = false;
      // A postStep call made during this run is honoured here, after inRun is cleared; otherwise
      // the scroll state returns to 0.
      if (this.postedWhileRunning) {
         recyclerView.removeCallbacks(this);
         WeakHashMap tags = ViewUtils.tagMap;
         recyclerView.postOnAnimation(this);
         return;
      }
      recyclerView.setScrollState(0);
      recyclerView.o0(1);
   }

   public final void fling(int velocityX, int velocityY) {
      this.recyclerView.setScrollState(2);
      this.lastY = 0;
      this.lastX = 0;
      Interpolator interpolator = this.interpolator;
      DefaultInterpolator defaultInterpolator = RecyclerView.Q0;
      if (interpolator != defaultInterpolator) {
         this.interpolator = defaultInterpolator;
         this.scroller = new OverScroller(this.recyclerView.getContext(), defaultInterpolator);
      }

      // Starts at 0,0 with unbounded limits on both axes, so the scroller itself never stops the
      // motion at an edge; the unconsumed checks in run() end it instead.
      this.scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
      this.postStep();
   }

   public final void postStep() {
      // Inside run() only the flag is set. Outside run(), any queued copy is removed before
      // posting, so at most one step is pending.
      if (this.inRun) {
         this.postedWhileRunning = true;
      } else {
         this.recyclerView.removeCallbacks(this);
         WeakHashMap tags = ViewUtils.tagMap;
         this.recyclerView.postOnAnimation(this);
      }
   }

   public final void startScroll(int dx, int dy, int duration, Interpolator interpolator) {
      if (duration == Integer.MIN_VALUE) {
         // derive the duration from the larger delta relative to the view size
         int absDx = Math.abs(dx);
         int absDy = Math.abs(dy);
         // Equal deltas count as vertical. With dx 500, dy 100 and width 1000, the duration is
         // (500 / 1000 + 1) * 300 = 450 ms, and any result above 2000 is capped at 2000.
         boolean horizontal = absDx > absDy;
         duration = Math.min((int) (((float) (horizontal ? absDx : absDy)
               / (horizontal ? this.recyclerView.getWidth() : this.recyclerView.getHeight()) + 1.0F) * 300.0F), 2000);
      }

      if (interpolator == null) {
         interpolator = RecyclerView.Q0;
      }

      if (this.interpolator != interpolator) {
         this.interpolator = interpolator;
         this.scroller = new OverScroller(this.recyclerView.getContext(), interpolator);
      }

      this.lastY = 0;
      this.lastX = 0;
      this.recyclerView.setScrollState(2);
      this.scroller.startScroll(0, 0, dx, dy, duration);
      this.postStep();
   }

   public RecyclerViewFlinger(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
      DefaultInterpolator defaultInterpolator = RecyclerView.Q0;
      this.interpolator = defaultInterpolator;
      this.inRun = false;
      this.postedWhileRunning = false;
      this.scroller = new OverScroller(recyclerView.getContext(), defaultInterpolator);
   }
}
