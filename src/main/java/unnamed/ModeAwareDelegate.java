package unnamed;

import android.content.Context;

/**
 * A {@link ChildMenu} subclass that forwards item changes to its parent menu as well.
 */
public final class ModeAwareDelegate extends ChildMenu {

	public final int mode;

	public ModeAwareDelegate(Context context, ActionMenuPresenter actionMenuPresenter, ActionViewHolder actionViewHolder, int mode) {
		super(context, actionMenuPresenter, actionViewHolder);
		this.mode = mode;
	}

	@Override
	public final void onItemsChanged(boolean expanded) {
		// Both modes do the same thing: notify the superclass first, then parentMenu.
		switch (mode) {
			case 0:
			{
				super.onItemsChanged(expanded);
				parentMenu.onItemsChanged(expanded);
				break;
			}
			default:
			{
				super.onItemsChanged(expanded);
				parentMenu.onItemsChanged(expanded);
				break;
			}
		}
	}
}
