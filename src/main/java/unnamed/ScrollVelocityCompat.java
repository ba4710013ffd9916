/*
 * Calls NestedScrollView.setFrameContentVelocity and swallows LinkageError, so a runtime class
 * lacking that method does not crash the caller.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class ScrollVelocityCompat {
   public static void setScrollVelocitySafely(final NestedScrollView nestedScrollView, final float frameContentVelocity) {
      try {
         nestedScrollView.setFrameContentVelocity(frameContentVelocity);
      }
      // Ignored when the method is unavailable at runtime
      catch (final LinkageError linkageError) {
      }
   }
}
