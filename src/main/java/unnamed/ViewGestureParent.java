/*
 * Callbacks a parent view receives while a child's gesture runs: acceptance, a pre-move step with
 * consumed amounts, movement with remainders, and release.
 */
package unnamed;

import android.view.View;

public interface ViewGestureParent {
  void onRelease(int mode, View view);
  
  void onMoved(View view, int x, int y, int remainingX, int remainingY, int mode);
  
  boolean accepts(View child, View view, int flags, int mode);
  
  void onAccepted(View child, View view, int flags, int mode);
  
  void onBeforeMove(View view, int x, int y, int[] consumed, int mode);
}
