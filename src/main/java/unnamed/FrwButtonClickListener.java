package unnamed;

import android.view.View;

import com.cyvatro.android.activity.frw.FrwBaseActivity;

public final class FrwButtonClickListener implements View.OnClickListener {
	public final int action;
	public final FrwBaseActivity activity;

	public FrwButtonClickListener(FrwBaseActivity frwActivity, int action) {
		this.action = action;
		this.activity = frwActivity;
	}

	@Override
	public final void onClick(View view) {
		int action = this.action;
		FrwBaseActivity activity = this.activity;
		// Action 0 runs the primary action. Any other value, not just 1, runs the secondary
		// action.
		switch (action) {
			case 0:
				activity.navigator.onPrimaryAction(activity, null, false);
				break;
			default:
				activity.navigator.onSecondaryAction(activity, null);
				break;
		}
	}
}
