/*
 * Runnable that acts on an editor fragment according to kind, either leaving edit mode or
 * deferring the work through the fragment's runAction.
 */
package unnamed;

public final class ActionRunnable4
	implements Runnable
{

	@Override
	public final void run()
	{
		switch (kind)
		{
		case 0:
			fragment.leaveEditMode();
			return;

		case 1:
			fragment.leaveEditMode();
			return;

		default:
			// Any other kind hands a kind-1 copy to runAction, so the deferred run ends by leaving
			// edit mode.
			fragment.runAction(new ActionRunnable4(fragment, 1));
			return;
		}
	}

	public final int kind;
	public final AbstractItemEditorFragment fragment;

	public ActionRunnable4(AbstractItemEditorFragment abstractitemeditorfragment, int i)
	{
		kind = i;
		fragment = abstractitemeditorfragment;
	}
}
