/*
 * View contract for expand and selection state, reset, expand animation, view collection and
 * detach cleanup.
 */
package unnamed;

import android.animation.AnimatorSet;

import java.util.List;

public interface ExpandableView {

	void setExpanded(boolean isExpanded);
	void setSelectedState(boolean isSelected);

	void resetState();
	AnimatorSet createExpandAnimator(boolean isExpanding);

	List collectViews(boolean includeChildren);

	void onDetached();
}
