/*
 * Dismiss listener that forwards to the owning pager view's onDismiss, passing that view's stored
 * dialog rather than the interface it receives.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener2
	implements android.content.DialogInterface.OnDismissListener
{

	@Override
	public final void onDismiss(DialogInterface dialoginterface)
	{
		PagerWithArrowsView owner = this.owner;
		Dialog dialog = owner.dialog;
		// Nothing is forwarded when the owner holds no dialog.
		if (dialog != null)
		{
			owner.onDismiss(dialog);
		}
	}

	public final PagerWithArrowsView owner;

	public DialogDismissListener2(PagerWithArrowsView pagerwitharrowsview)
	{
		owner = pagerwitharrowsview;
	}
}
