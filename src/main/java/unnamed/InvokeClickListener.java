/*
 * Click listener that invokes its DispatchedCall on every click; both switch branches do the same
 * thing, so kind does not change the outcome.
 */
package unnamed;

import android.view.View;

public final class InvokeClickListener
	implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View view)
	{
		switch (kind)
		{
		case 0:
			action.invoke();
			return;

		default:
			action.invoke();
			return;
		}
	}

	public final int kind;
	public final DispatchedCall action;

	public InvokeClickListener(DispatchedCall dispatchedcall, int i)
	{
		kind = i;
		action = dispatchedcall;
	}
}
