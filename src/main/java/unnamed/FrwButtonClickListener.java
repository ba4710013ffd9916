/*
 * A single click listener serves two first-run buttons. Action 0 starts account creation through
 * the activity's frwInvoker, and any other value starts the connect-account flow. Both calls pass
 * null as the second argument.
 */
package unnamed;

import android.view.View;

import com.cyvatro.android.activity.frw.FrwActivity_2;

public final class FrwButtonClickListener implements View.OnClickListener {
	public final int action;
	public final FrwActivity_2 activity;

	public FrwButtonClickListener(FrwActivity_2 frwActivity, int action) {
		this.action = action;
		this.activity = frwActivity;
	}

	@Override
	public final void onClick(View view) {
		int action = this.action;
		FrwActivity_2 activity = this.activity;
		switch (action) {
			case 0:
				activity.frwInvoker.startCreateAccount(activity, null);
				break;
			default:
				activity.frwInvoker.startConnectAccount(activity, null);
				break;
		}
	}
}
