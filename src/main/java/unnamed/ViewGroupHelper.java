/*
 * Static pass-throughs, with no added logic, to ViewGroup.suppressLayout and
 * ViewGroup.getChildDrawingOrder for a given view group.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewGroupHelper {


  public static void setLayoutSuppressed(ViewGroup viewGroup, boolean suppress) {
    (viewGroup).suppressLayout(suppress);
	}

  public static int getChildDrawingOrder(ViewGroup viewGroup,int drawingPosition) {
		return viewGroup.getChildDrawingOrder(drawingPosition);
	
	}
	}
